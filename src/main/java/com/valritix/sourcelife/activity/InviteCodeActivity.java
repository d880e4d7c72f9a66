/*
 * Lets the user enter a six-character invite code and binds it to the account. A PasswordInputView
 * feeds a text watcher that posts the code to the bind endpoint once its trimmed text reaches six
 * characters. On start, six-character alphanumeric clipboard text is offered in a confirmation
 * dialog instead. The back icon, the skip link and the back key all open a second dialog that
 * warns before skipping. Both dialogs use one layout shown through StyleFreedomDialog, which
 * passes the type to putOutDialogView; the type is kept in dialogType and decides what the shared
 * onClick does for the dialog buttons.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.model.request.InviteCodeBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.widget.PasswordInputView;
import com.valritix.sourcelife.widget.StyleFreedomDialog;

import okhttp3.Request;

/**
 * 绑定邀请码页面
 */
public class InviteCodeActivity extends BaseActivity implements StyleFreedomDialog.DialogViewListener, View.OnClickListener {


    /**
     * Six character slots and six underline views, filled left to right by showInviteCodeDigits:
     * slot n shows character n-1 of the text it is given.
     */
    @BindView(R.id.tv1)
    TextView tvOne;
    @BindView(R.id.tv2)
    TextView tvSecond;
    @BindView(R.id.tv3)
    TextView tvThird;
    @BindView(R.id.tv4)
    TextView tvFourth;
    @BindView(R.id.tv5)
    TextView tvFifth;
    @BindView(R.id.tv6)
    TextView tvSixth;

    /**
     * An underline takes the theme colour once its slot holds a character and color_ccc otherwise.
     */
    @BindView(R.id.line1)
    View lineOne;
    @BindView(R.id.line2)
    View lineSecond;
    @BindView(R.id.line3)
    View lineThird;
    @BindView(R.id.line4)
    View lineFourth;
    @BindView(R.id.line5)
    View lineFifth;
    @BindView(R.id.line6)
    View lineSixth;

    /**
     * Its trimmed text is what showInviteCodeDigits submits once all six slots are filled.
     */
    @BindView(R.id.etVerCode)
    EditText etVerCode;

    /**
     * The field whose text changes drive binding; initContent limits it to six characters.
     */
    @BindView(R.id.inviteCodeEdit)
    PasswordInputView inviteCodeEdit;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tvJump)
    TextView tvJump;

    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;

    View placeholderView;
    /**
     * Views of the dialog currently shown. putOutDialogView looks them up again from the content
     * view it receives, so they refer to the latest dialog.
     */
    private TextView dialogTitleView, dialogContentView, dialogLeftButton, dialogRightButton;
    private ImageView dialogCancelButton;

    /**
     * Stays -1 until the first dialog is shown. The left button acts only for 0 or 1, while the
     * right button treats every value other than 0 as the skip prompt.
     */
    private int dialogType = -1;//0：确认剪贴板中的邀请码 1：确认是否跳过
    /**
     * Holds the clipboard code shown and bound by the type-0 dialog; it stays empty when the
     * clipboard held no qualifying text.
     */
    private String inviteCode = "";


    /**
     * Serialises the code into an InviteCodeBean JSON body and posts it. The callback shows the
     * loading dialog before the request, closes the screen on success and reports failures through
     * APiErrorParse; onAfter dismisses both the shared dialog and the loading indicator.
     */
    private void bindInviteCode(String inviteCode) {
        Gson gson = new GsonBuilder().create();
        InviteCodeBean inviteCodeBean = new InviteCodeBean();
        inviteCodeBean.inviteCode = inviteCode;
        String jsonString = gson.toJson(inviteCodeBean);

        ApiManager.postStringCommonRequest(ApiPath.bindInviteCode, jsonString, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                // Finishing here ends the flow without calling setResult.
                InviteCodeActivity.this.finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Also dismisses the shared dialog, because a bind started from the clipboard
                // confirmation leaves that dialog open while the request runs.
                StyleFreedomDialog.GetInstance().dismiss();
                InviteCodeActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                InviteCodeActivity.this.showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                ApiManager.APiErrorParse(InviteCodeActivity.this.context, code, msg);
            }
        });

    }


    /**
     * Handles both the bound back and skip views and the dialog buttons, because putOutDialogView
     * registers this activity as the buttons' listener. The switch tells them apart by id.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tvJump})
    public void onClick(View v) {
        //是否禁止快速点击
        if (AppUtils.isFastClick())
            return;
        // A click that AppUtils.isFastClick reports as too fast returns before any case runs,
        // including clicks on the dialog buttons.
        switch (v.getId()) {
            // The back icon and the skip link both open the skip prompt (type 1) rather than
            // leaving directly.
            case R.id.iv_back:
                showOrderDialog(1);
                break;
            case R.id.tvJump:
                showOrderDialog(1);

                break;
            // Finishes the screen for either dialog type. Type 0 hides this button, so the branch
            // is reached from the skip prompt, where the button reads 跳过.
            case R.id.tv_order_bottom_left:
                if (dialogType == 0) {
                    StyleFreedomDialog.GetInstance().dismiss();
                    finish();
                } else if (dialogType == 1) {
                    StyleFreedomDialog.GetInstance().dismiss();
                    finish();
                }
                break;
            // In the clipboard dialog this confirms: it starts the bind with the stored code and
            // then sets the clipboard to an empty string, which fails the length check in
            // initContent on a later visit. In the skip prompt it only closes the dialog, and the
            // user stays on the screen.
            case R.id.tv_order_bottom_right:
                if (dialogType == 0) {
                    bindInviteCode(inviteCode);
                    AppUtils.copyToClipboard("");
                } else {
                    StyleFreedomDialog.GetInstance().dismiss();
                }
                break;
            // The close icon only closes the dialog.
            case R.id.iv_order_dialog_cancel:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the skip prompt instead of leaving, and returning true stops the
        // default back handling. Other keys fall through to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showOrderDialog(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * StyleFreedomDialog calls this with the inflated dialog view. The type must be recorded here,
     * because onClick reads dialogType to decide what each button does.
     */
    @Override
    public void putOutDialogView(View contentView, int type) {
        //0：确认剪贴板中的邀请码 1：确认是否跳过
        dialogType = type;
        dialogTitleView = contentView.findViewById(R.id.tv_order_dialog_title);
        dialogContentView = contentView.findViewById(R.id.tv_order_dialog_content);
        dialogLeftButton = contentView.findViewById(R.id.tv_order_bottom_left);
        dialogRightButton = contentView.findViewById(R.id.tv_order_bottom_right);
        dialogCancelButton = contentView.findViewById(R.id.iv_order_dialog_cancel);
        View viewLine = contentView.findViewById(R.id.view_bottom_line);
        dialogCancelButton.setOnClickListener(this);
        dialogLeftButton.setOnClickListener(this);

        dialogRightButton.setOnClickListener(this);
        // Clipboard confirmation: the title, left button and divider are hidden, and the content
        // shows inviteCode, so that field must be set before showOrderDialog(0) is called.
        if (type == 0) {
            dialogTitleView.setVisibility(View.GONE);
            dialogLeftButton.setText(getResources().getString(R.string.txt_cancel));
            dialogRightButton.setText(getResources().getString(R.string.txt_sure));
            dialogLeftButton.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            dialogContentView.setText("确定输入以下邀请码:" + "\n" + inviteCode);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
            dialogTitleView.setText("提示");
            dialogLeftButton.setText("跳过");
            dialogRightButton.setText("再想想");
            dialogContentView.setText("不填写邀请码会导致您和您的邀请人失去联系，是否确定跳过？");
        }

    }

    /**
     * Runs when the screen is set up. Typed input is bound as soon as it reaches six characters,
     * while a clipboard code is only offered through the type-0 dialog and bound if the user
     * confirms.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        inviteCodeEdit.setPasswordLength(6);
        StatusBarUtils.setStatusBar(this);
        inviteCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString().trim();
                // Trims before measuring, so "ab12cd" starts a bind but five characters plus a
                // trailing space do not; the value bound is re-read from the field and trimmed the
                // same way.
                if (newText.length() == 6) {
                    bindInviteCode(inviteCodeEdit.getText().toString().trim());
                }
            }
        });

        //判断是否存在邀请码
        if (AppUtils.getClipboardText().trim().length() == 6 && AppUtils.isAlphanumeric(AppUtils.getClipboardText().trim())) {
            // Clipboard text " Ab12Cd " trims to six characters and is stored and offered if it
            // also passes AppUtils.isAlphanumeric; "Ab12C" has five characters and shows no
            // dialog.
            inviteCode = AppUtils.getClipboardText().trim();
            showOrderDialog(0);
        }


    }

    /**
     * Fills the first newText.length() slots with its characters and clears the rest, colouring
     * that many underlines with the theme colour and the others with color_ccc. For example, "ab1"
     * fills slots one to three and leaves four to six blank and grey. At length six it also starts
     * a bind with etVerCode's text; longer text matches no branch and changes nothing.
     */
    private void showInviteCodeDigits(String newText) {

        char[] codeChars = newText.toCharArray();
        if (newText.length() == 0) {
            tvOne.setText("");
            tvSecond.setText("");
            tvThird.setText("");
            tvFourth.setText("");
            tvFifth.setText("");
            tvSixth.setText("");

            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));

        } else if (newText.length() == 1) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("");
            tvThird.setText("");
            tvFourth.setText("");
            tvFifth.setText("");
            tvSixth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));

        } else if (newText.length() == 2) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("" + codeChars[1]);
            tvThird.setText("");
            tvFourth.setText("");
            tvFifth.setText("");
            tvSixth.setText("");

            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (newText.length() == 3) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("" + codeChars[1]);
            tvThird.setText("" + codeChars[2]);
            tvFourth.setText("");
            tvFifth.setText("");
            tvSixth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));

        } else if (newText.length() == 4) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("" + codeChars[1]);
            tvThird.setText("" + codeChars[2]);
            tvFourth.setText("" + codeChars[3]);
            tvFifth.setText("");
            tvSixth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (newText.length() == 5) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("" + codeChars[1]);
            tvThird.setText("" + codeChars[2]);
            tvFourth.setText("" + codeChars[3]);
            tvFifth.setText("" + codeChars[4]);
            tvSixth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (newText.length() == 6) {
            tvOne.setText("" + codeChars[0]);
            tvSecond.setText("" + codeChars[1]);
            tvThird.setText("" + codeChars[2]);
            tvFourth.setText("" + codeChars[3]);
            tvFifth.setText("" + codeChars[4]);
            tvSixth.setText("" + codeChars[5]);
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFifth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSixth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            bindInviteCode(etVerCode.getText().toString().trim());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }


    /**
     * description：显示提示弹框
     *
     * @param type 0：确认剪贴板中的邀请码 1：确认是否跳过
     */
    private void showOrderDialog(int type) {
        // Shows the shared dialog layout with this activity as the view listener and passes the
        // type through, so StyleFreedomDialog can hand it back in putOutDialogView.
        StyleFreedomDialog.GetInstance().showDialog(this, R.layout.dialog_order_any_state, this, R.style.dialgShow, 0, false, false, type);
    }
}
