/*
 * Phone-number login screen. The user types a number, and the send button turns on only when the
 * trimmed text is exactly 11 characters. A tap posts the number to the captcha endpoint, and on
 * success the screen hands the number and its login-source code to VerificationCodeActivity, then
 * closes itself. initContent reads the source code from the launching Intent, sets up the status
 * bar, the clickable agreement text and the input watcher, then focuses the phone field with the
 * keyboard forced open. The back arrow and the send button both route into onClick.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.model.request.LoginBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.widget.DelEditText;

import okhttp3.Request;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.llQh)
    LinearLayout llQh;
    @BindView(R.id.etPhone)
    DelEditText etPhone;
    @BindView(R.id.phoneLine)
    View phoneLine;
    @BindView(R.id.btnGetVerCode)
    Button btnGetVerCode;
    @BindView(R.id.tvLoginTip)
    TextView tvLoginTip;

    /**
     * Intent extra key used both to read the source on launch and to forward it to the
     * verification screen, so the two screens share this one key.
     */
    public static final String loginFromCodeExtra = "loginfromcode";//登录来源
    /**
     * Stays -1 when the launching Intent carries no such extra; the value is only forwarded, never
     * interpreted here.
     */
    private int loginFromCode = -1;//登录来源

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /*
     * 获取验证码
     * */
    private void requestVerificationCode() {
        Gson gson = new GsonBuilder().create();
        LoginBean loginBean = new LoginBean();
        // Trimmed before it is serialized; onSuccess reads the field again rather than reusing
        // this value.
        loginBean.mobileNo = etPhone.getText().toString().trim();
        // Fixed scene value sent alongside mobileNo in the Gson-built JSON body.
        loginBean.scene = "APP";
        String jsonStr = gson.toJson(loginBean);
        // Request lifecycle: onBefore shows the loading dialog, onAfter hides it, and onFailed
        // hands the server code and message to APiErrorParse without leaving the screen.
        ApiManager.postStringCommonRequest(ApiPath.getCaptchaCode, jsonStr, new BaseResponseCallback<BaseModel<Object>>(LoginActivity.this) {
            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                Intent intent = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                intent.putExtra(loginFromCodeExtra, loginFromCode);
                intent.putExtra("phonenum", etPhone.getText().toString().trim());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                // Finishing after starting the verification screen drops login from the back
                // stack, so going back from the code screen does not land here again.
                finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after the request ends, whatever the outcome, so the dialog opened in
                // onBefore is always closed.
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                ApiManager.APiErrorParse(context, code, msg);
            }
        });
    }

    /**
     * Both ids are wired by the binding class through a debouncing listener, so rapid double taps
     * on the send button are filtered before reaching here.
     */
    @OnClick({R.id.iv_back, R.id.btnGetVerCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnGetVerCode:
                requestVerificationCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Read first so the forwarded value is set before any click can reach
        // requestVerificationCode.
        loginFromCode = getIntent().getIntExtra(loginFromCodeExtra, -1);

        StatusBarUtils.initStatusBar(this);
        // Translucent status bar is applied only on API 19 and above; older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上系统支持沉浸式状态栏
            setTranslucentStatus(true);
        }

        // The tail of this text must match the fixed offsets in setAgreementText, or the links
        // land on the wrong characters.
        setAgreementText(tvLoginTip, "登录源来生活APP即表示阅读并同意《用户服务协议》和《隐私政策》");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strPhone = s.toString().trim();
                // Only the length is checked. For example, 10 or 12 characters disable the button
                // and grey the underline, while exactly 11 enable it and switch to the theme
                // colour.
                if (strPhone.length() == 11) {
                    phoneLine.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
                    btnGetVerCode.setBackgroundResource(R.drawable.phone_login_btn_sel);
                    btnGetVerCode.setEnabled(true);
                } else {
                    phoneLine.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
                    btnGetVerCode.setBackgroundResource(R.drawable.phone_login_btn_def);
                    btnGetVerCode.setEnabled(false);
                }
            }
        });

        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        // Focus is requested first so the forced-visible keyboard set below opens on the phone
        // field.
        etPhone.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Builds clickable links by counting back from the end of msg, so it assumes msg ends with the
     * agreement title, one connector character, then the privacy title.
     */
    private void setAgreementText(TextView agreementText, String msg) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(msg);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.openWebUrl(LoginActivity.this, ApiPath.Web_Login_Agreement_Url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The super call sets up the link drawing state; the colour is then overridden
                // here to #333333.
                ds.setColor(Color.parseColor("#333333"));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.openWebUrl(LoginActivity.this, ApiPath.Web_Login_Privacy_Url);
            }
        };
        // For the message passed in initContent, the last 6 characters are the privacy title with
        // its brackets. The 8 before the connector are the agreement title, so length-15 to
        // length-7 spans 8 characters and length-6 to length spans 6, leaving the connector at
        // length-7 unlinked.
        spannable.setSpan(agreementSpan, msg.length() - 15, msg.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, msg.length() - 6, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Separate colour spans over the same two ranges fix the text colour of both titles.
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannable.setSpan(privacyColorSpan, msg.length() - 6, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannable.setSpan(agreementColorSpan, msg.length() - 15, msg.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the TextView dispatch taps to the ClickableSpans;
        // without it the links do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash the TextView would otherwise draw on
        // a tapped link.
        agreementText.setHighlightColor(context.getResources().getColor(R.color.totle_transparent));
        agreementText.setText(spannable);
    }
}
