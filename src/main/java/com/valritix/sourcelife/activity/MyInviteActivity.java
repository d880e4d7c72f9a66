/*
 * Screen for changing the user's inviter. The user enters a code and confirms in a dialog, and the
 * code is then posted to the changeInvite endpoint, with the screen closing on success. One
 * onClick handles the submit button bound by @OnClick and the dialog's cancel icon and two bottom
 * buttons. putOutDialogView wires those dialog views to this activity after StyleFreedomDialog
 * inflates its layout.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.core.util.StringUtil;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.StyleFreedomDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class MyInviteActivity extends BaseToolbarActivity implements StyleFreedomDialog.DialogViewListener, View.OnClickListener {
    @BindView(R.id.editText)
    DelEditText editText;

    /**
     * Filled by putOutDialogView and overwritten each time a dialog is shown.
     */
    private TextView dialogTitle, dialogContent, bottomLeftText, bottomRightText;
    private ImageView dialogCancelView;

    private void submitInviteCode() {
        String inviteCode = editText.getText().toString().trim();
        // A blank code shows a toast and sends nothing.
        if (StringUtil.isBlank(inviteCode)) {
            ToastUtils.showCenteredToast(this, "请填写邀请码");
            return;
        }
        // Upper bound only. For example, 16 characters are rejected and 15 accepted; anything
        // non-blank up to that is sent.
        if (inviteCode.length() > 15) {
            ToastUtils.showCenteredToast(this, "请填写正确的邀请码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("inviteCode", inviteCode);

        // No loading dialog here; onBefore and onAfter only call through to the base callback.
        ApiManager.post(ApiPath.changeInvite, map, new BaseResponseCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(BaseModel<String> data, int id) {
                // Closes only on success; a failure leaves the screen open with the entered code.
                finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // Server error code and message go to the shared parser using the base context.
                ApiManager.APiErrorParse(getBaseContext(), code, msg);
            }
        });
    }

    private void showConfirmDialog(int type) {

        // The type value is passed through and comes back to putOutDialogView with the inflated
        // view.
        StyleFreedomDialog.GetInstance().showDialog(this, R.layout.dialog_order_any_state, this, R.style.dialgShow,
                0, true, true, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected String getToolbarTitle() {
        return "我的邀请人";
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
    }

    /**
     * Serves both as the bound submit handler and as the View.OnClickListener given to the
     * dialog's views, so the view id decides which path runs.
     */
    @Override
    @OnClick(R.id.confirm_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_submit:
                showConfirmDialog(0);
                break;
            case R.id.iv_order_dialog_cancel:
            case R.id.tv_order_bottom_left:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.tv_order_bottom_right:
                // The request is sent and the dialog dismissed right away, without waiting for the
                // response; validation toasts appear after the dialog closes.
                submitInviteCode();
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void putOutDialogView(View view, int type) {
        dialogTitle = view.findViewById(R.id.tv_order_dialog_title);
        dialogContent = view.findViewById(R.id.tv_order_dialog_content);
        bottomLeftText = view.findViewById(R.id.tv_order_bottom_left);
        bottomRightText = view.findViewById(R.id.tv_order_bottom_right);
        dialogCancelView = view.findViewById(R.id.iv_order_dialog_cancel);
        dialogCancelView.setOnClickListener(this);
        bottomLeftText.setOnClickListener(this);
        bottomRightText.setOnClickListener(this);

        bottomLeftText.setText(getResources().getString(R.string.txt_cancel));
        bottomRightText.setText(getResources().getString(R.string.txt_sure));
        dialogTitle.setText("提示");
        dialogContent.setText("每个用户只能换绑一次，是否确定换绑？");
    }

}
