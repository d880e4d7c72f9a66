/*
 * Lets the user send energy to another phone number after confirming with an SMS code. Text
 * watchers on the four inputs recompute the bottom button's state, and the sender-phone watcher
 * also controls the code button. canSendCode is shared by the countdown timer, the code request
 * and that watcher, so the button is left alone while a countdown runs. On start the screen
 * queries the user's transfer limits and may lock the sender phone. The bottom button opens a
 * confirm dialog whose buttons call back into onClick, and confirming posts the transfer, opens
 * the result screen on success and closes this one.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.EneryGiveAwayModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.StyleFreedomDialog;
import com.valritix.sourcelife.widget.TextViewCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 *能量转赠
 */
public class EneryGiveAwayActivity extends BaseToolbarActivity  implements StyleFreedomDialog.DialogViewListener,View.OnClickListener{
    @BindView(R.id.etPhone)
    DelEditText etPhone;
    @BindView(R.id.etEneryNum)
    DelEditText etEneryNum;
    @BindView(R.id.etCheckPhone)
    DelEditText etCheckPhone;
    @BindView(R.id.etVerCode)
    DelEditText etVerCode;
    @BindView(R.id.tvGetVerCode)
    TextView tvGetVerCode;
    @BindView(R.id.btnBottom)
    Button btnBottom;
    @BindView(R.id.tvNumRange)
    TextView tvNumRange;

    /**
     * Created in initContent. It runs for 60000 ms in 1000 ms steps, so the code button counts
     * down over 60 ticks before canSendCode is set back to true.
     */
    private TextViewCountDownTimer countDownTimer;
    private TextView                tvDialogTitle;
    private TextView                tvDialogContent;
    private TextView                tvDialogBottomLeft;
    private TextView                tvDialogBottomRight;
    private TextView                tvContentTip;
    private ImageView               ivDialogCancel;

    /**
     * Stays null until the limits query succeeds with a non-null object, and refreshExchangeInfo
     * reads it only after that check.
     */
    private EneryGiveAwayModel exchangeInfo=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enery_give_away;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "赠送";
    }

    /**
     * True while a new code may be requested. It is set false only after a code request succeeds
     * and set true again when the countdown ends.
     */
    private boolean canSendCode = true;
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The finish callback only flips the flag, while the timer itself is given tvGetVerCode to
        // update.
        countDownTimer = new TextViewCountDownTimer(this, tvGetVerCode, 60 * 1000, 1000, new TextViewCountDownTimer.OnCountDownTimerFinish() {
            @Override
            public void onCountDownFinish() {
                canSendCode = true;
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // input is done
                updateBottomButton();
            }
        });
        etEneryNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // input is done
                updateBottomButton();
            }
        });
        etCheckPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // input is done
                String phone = s.toString().trim();
                // Enables the code button only for exactly 11 trimmed characters when no countdown
                // is running. For example "13800000000" enables it, while "1380000000" (10
                // characters) falls to the else branch.
                if(!TextUtils.isEmpty(phone) && phone.length()==11 &&canSendCode){
                    tvGetVerCode.setEnabled(true);
                    tvGetVerCode.setTextColor(getResources().getColor(R.color.color_theme));
                }else {
                    //倒计时期间不改动获取验证码按钮
                    if(canSendCode){
                        tvGetVerCode.setEnabled(false);
                        tvGetVerCode.setTextColor(getResources().getColor(R.color.color_666666));
                        // Restores the default label whenever the button is disabled outside a
                        // countdown.
                        tvGetVerCode.setText("获取验证码");
                    }
                }
                // Runs after the code-button update so the bottom button also reflects the new
                // sender phone.
                updateBottomButton();
            }
        });
        etVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // input is done
                updateBottomButton();
            }
        });

        // Runs after all watchers are attached, so text that refreshExchangeInfo fills into the
        // sender phone also triggers its watcher.
        queryExchangeInfo();
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen's views; it ends with the screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Enables the bottom button only when all four trimmed fields are non-empty, and it checks no
     * format, length or range. For example an amount of "5" with the other three fields blank
     * leaves the button gray and disabled.
     */
    private void updateBottomButton(){
        String phone= etPhone.getText().toString().trim();
        String energy= etEneryNum.getText().toString().trim();
        String checkPhone= etCheckPhone.getText().toString().trim();
        String code= etVerCode.getText().toString().trim();

        if(!TextUtils.isEmpty(phone) &&!TextUtils.isEmpty(energy) && !TextUtils.isEmpty(checkPhone) && !TextUtils.isEmpty(code)){
            btnBottom.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
            btnBottom.setEnabled(true);
        }else {
            btnBottom.setBackgroundResource(R.drawable.gradient_gray_btn_bg);
            btnBottom.setEnabled(false);
        }

    }

    // 获取验证码
    private void requestVerCode(){
        // Sends the sender phone from etCheckPhone, not the recipient phone, together with a fixed
        // area code and scene.
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", etCheckPhone.getText().toString().trim());
        params.put("areaCode", "86");
        params.put("scene", "GIVE");

        ApiManager.post(ApiPath.getCaptcha, params, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> model, int requestCode) {
                // The countdown starts only after the server accepts the request, so a failure
                // leaves canSendCode true and the user can retry at once.
                countDownTimer.start();
                canSendCode = false;
            }

            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
                // Pairs with onBefore to hide the loading dialog shown for this request.
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int requestCode) {
                super.onBefore(request, requestCode);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int requestCode) {
                ApiManager.APiErrorParse(context,code, msg);
            }
        });
    }
    //当前用户能量转赠信息查询
    private void queryExchangeInfo(){
        // Shows no loading dialog, so the form stays usable while the limits load.
        ApiManager.getCommonRequest(ApiPath.exchangeInfoQuery, new BaseResponseCallback<BaseModel<EneryGiveAwayModel>>(this) {
            @Override
            public void onSuccess(BaseModel<EneryGiveAwayModel> model, int requestCode) {
                // Stores the limits for refreshExchangeInfo. A null object leaves the screen's
                // layout defaults in place.
                exchangeInfo=model.result.object;
                if(exchangeInfo!=null){
                    refreshExchangeInfo();
                }
            }

            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
            }

            @Override
            public void onBefore(Request request, int requestCode) {
                super.onBefore(request, requestCode);
            }

            @Override
            public void onFailed(String code, String msg, int requestCode) {
                ApiManager.APiErrorParse(context,code, msg);
            }
        });
    }

    private void giveAwayEnergy(){
        // The values are read once here, and the callback below uses these captured strings rather
        // than the fields' later contents.
        String phone= etPhone.getText().toString().trim();
        String energy= etEneryNum.getText().toString().trim();
        String checkPhone= etCheckPhone.getText().toString().trim();
        String code= etVerCode.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        // The amount goes as trimmed text, toMobileNo is the recipient from etPhone, and mobileNo
        // is the verifying sender from etCheckPhone.
        params.put("amount", energy);
        params.put("toMobileNo", phone);
        params.put("mobileNo", checkPhone);
        params.put("verifyCode", code);

        ApiManager.post(ApiPath.givingDiamond, params, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> model, int requestCode) {
                // Passes the recipient phone and amount under the result screen's own extra keys,
                // which it reads in initContent.
                Intent intent = new Intent(EneryGiveAwayActivity.this, EneryGiveAwayResultActivity.class);
                intent.putExtra(EneryGiveAwayResultActivity.EXTRA_SEND_PHONE, phone);
                intent.putExtra(EneryGiveAwayResultActivity.EXTRA_SEND_NUM, energy);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                // Finishing after startActivity removes this form from the back stack, so Back
                // from the result screen skips it.
                EneryGiveAwayActivity.this.finish();
            }

            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int requestCode) {
                super.onBefore(request, requestCode);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int requestCode) {
                ApiManager.APiErrorParse(context,code, msg);
            }
        });
    }

    private void refreshExchangeInfo(){
        //刷新界面数据
        tvNumRange.setText(exchangeInfo.minAmount+"~"+exchangeInfo.maxAmount);
        // An empty remainAmount shows 0 in the hint instead of leaving the number blank.
        etEneryNum.setHint(!TextUtils.isEmpty( exchangeInfo.remainAmount)? "今日还可转"+ exchangeInfo.remainAmount:"今日还可转"+"0");
        // A known sender phone is filled in and locked, so codes go to that number. Otherwise the
        // user types it.
        if(!TextUtils.isEmpty(exchangeInfo.mobileNo)){
            etCheckPhone.setText(!TextUtils.isEmpty(exchangeInfo.mobileNo) ? exchangeInfo.mobileNo : "");
            etCheckPhone.setEnabled(false);
            // Drops the field's drawable as well as disabling it.
            etCheckPhone.removeDrawable();
        }else {
            etCheckPhone.setEnabled(true);
        }
    }

    //显示dialog
    private void showConfirmDialog(int ruleId) {
        //对话框框里的样式（默认）
        int layoutRid = R.layout.dialog_order_any_state;
        int styleId = R.style.dialgShow;

        // Passes this activity as the dialog's view listener, whose putOutDialogView fills the
        // dialog. ruleId is passed along as given.
        StyleFreedomDialog.GetInstance().showDialog(this, layoutRid, this, styleId, 0, false, false, ruleId);
    }

    /**
     * Serves both the bound views and the dialog's views, which putOutDialogView wires to this
     * same listener.
     */
    @OnClick({R.id.tvGetVerCode,R.id.btnBottom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerCode:
                String phone=etCheckPhone.getText().toString().trim();
                // Also guards direct taps. For example a 10-character number shows a toast and
                // sends no request.
                if(phone.length()!=11){
                    ToastUtils.showCenteredToast(context,"请输入正确的手机号");
                    return;
                }
                requestVerCode();//获取验证码
                break;
            case R.id.btnBottom:
                showConfirmDialog(0);
                break;
            // The cancel icon and the left button only close the dialog and leave the form as it
            // was.
            case R.id.iv_order_dialog_cancel:
            case R.id.tv_order_bottom_left:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.tv_order_bottom_right:
                // The transfer request starts before the dialog closes, and its own loading dialog
                // and callbacks follow.
                giveAwayEnergy(); //赠送
                StyleFreedomDialog.GetInstance().dismiss();
                break;
        }
    }

    @Override
    public void putOutDialogView(View view, int ruleId) {
        tvDialogTitle = view.findViewById(R.id.tv_order_dialog_title);
        tvDialogContent = view.findViewById(R.id.tv_order_dialog_content);
        tvDialogBottomLeft = view.findViewById(R.id.tv_order_bottom_left);
        tvDialogBottomRight = view.findViewById(R.id.tv_order_bottom_right);
        ivDialogCancel = view.findViewById(R.id.iv_order_dialog_cancel);
        tvContentTip = view.findViewById(R.id.tvContentTip);
        view.findViewById(R.id.view_bottom_line);
        ivDialogCancel.setOnClickListener(this);
        tvDialogBottomLeft.setOnClickListener(this);
        tvDialogBottomRight.setOnClickListener(this);
        tvDialogTitle.setVisibility(View.VISIBLE);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.color_333333));
        tvDialogContent.setTextColor(getResources().getColor(R.color.color_333333));
        tvContentTip.setVisibility(View.GONE);
        // Reads the form again at dialog time, matching what giveAwayEnergy reads when confirm is
        // pressed, as long as nothing changes in between.
        String phone=etPhone.getText().toString().trim();
        String energy=etEneryNum.getText().toString().trim();

        // Only the masked phone is shown and highlighted in the title, and only the amount is
        // highlighted in the content line.
        String showPhoneTip=AppUtils.maskPhone(phone);
        AppUtils.highlightText(tvDialogTitle, "向"+showPhoneTip+"赠送", showPhoneTip, getResources().getColor(R.color.color_1e1e1e), 20, true);
        AppUtils.highlightText(tvDialogContent, "能量分"+energy, energy, getResources().getColor(R.color.color_theme), 28, true);

        tvDialogBottomLeft.setText(getResources().getString(R.string.txt_cancel));
        tvDialogBottomRight.setText(getResources().getString(R.string.txt_sure));
        tvDialogBottomRight.setTextColor(getResources().getColor(R.color.white));
        tvDialogBottomRight.setBackgroundResource(R.drawable.gradient_theme_btn_bg_cor_rightbottom_co_12);
    }


}
