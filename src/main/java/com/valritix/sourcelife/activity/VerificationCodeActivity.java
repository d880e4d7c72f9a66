/*
 * Drives a login screen where the user types a four-digit code for the phone number passed in the
 * launching intent. initContent reads the intent extras, starts a 60-second countdown on the
 * resend label and watches the code field; once four characters are present, loginByVerCode posts
 * the number and code as JSON. A non-null login result is stored in LoginInfo, sets a JPush alias,
 * triggers loadTaoBaoInfo, routes to the invite-code screen, MainActivity or back, and posts a
 * LoginSuccessNotificationEvent. Tapping the countdown label calls sendVerificationCode, which
 * restarts the timer only when the request succeeds.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.LoginSuccessNotificationEvent;
import com.valritix.sourcelife.model.TaoBaoTuiGuangModel;
import com.valritix.sourcelife.model.request.LoginBean;
import com.valritix.sourcelife.model.request.VerCodeBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.widget.PasswordInputView;
import com.valritix.sourcelife.widget.TextViewCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv1)
    TextView tvOne;
    @BindView(R.id.line1)
    View lineOne;
    @BindView(R.id.tv2)
    TextView tvSecond;
    @BindView(R.id.line2)
    View lineSecond;
    @BindView(R.id.tv3)
    TextView tvThird;
    @BindView(R.id.line3)
    View lineThird;
    @BindView(R.id.tv4)
    TextView tvFourth;
    @BindView(R.id.line4)
    View lineFourth;
    @BindView(R.id.etVerCode)
    EditText etVerCode;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.verCodeEdit)
    PasswordInputView verCodeEdit;
    private List<TextView> textViews = new ArrayList<>();
    private List<View> lineViews = new ArrayList<>();
    /**
     * Created in initContent with a 60000 ms total and a 1000 ms tick on tvCountDown, started
     * there and after each successful resend, and cancelled in onDestroy, so it must exist before
     * either of those paths runs.
     */
    private TextViewCountDownTimer countDownTimer;
    public static final String EXTRA_PHONE_NUM="phonenum";
    /**
     * Replaced in initContent by getStringExtra, which yields null when the extra is absent; the
     * value is sent as mobileNo when resending and as username when logging in.
     */
    private String phoneNum = "";
    /**
     * Stays -1 when the "loginfromcode" extra is missing, and is read only when choosing where to
     * go after a successful login.
     */
    private int loginFromCode = -1;

    /**
     * Sends a GET with platformCode "YXB", tagged with this activity, and on success copies pId
     * and adzoneId into LoginInfo when the result object is non-null. It runs asynchronously after
     * login, so it can complete after this screen has already finished.
     */
    private void loadTaoBaoInfo() {
        GetRequest<BaseOkGoResponse<TaoBaoTuiGuangModel>> request = OkGo.<BaseOkGoResponse<TaoBaoTuiGuangModel>>get(ApiPath.TaoBao_TuiGuang_Url)
                .tag(this)
                .params("platformCode", "YXB");
        request.execute(new JsonCallback<BaseOkGoResponse<TaoBaoTuiGuangModel>>() {

            @Override
            public void onSuccess(Response<BaseOkGoResponse<TaoBaoTuiGuangModel>> response) {
                TaoBaoTuiGuangModel taoBaoTuiGuangModel = response.body().result.object;
                if (taoBaoTuiGuangModel != null) {
                    LoginInfo.setTaoBaoAuthorizatonPid(taoBaoTuiGuangModel.pId);
                    LoginInfo.setTaoBaoAdzoneid(taoBaoTuiGuangModel.adzoneId);
                }

            }

            // A failure leaves the previously stored pid and adzone values unchanged.
            @Override
            public void onFailed(String msgCode, String msg) {

            }

        });
    }


    /**
     * Serializes a LoginBean holding only mobileNo and scene "APP" and posts it to the captcha
     * endpoint, showing a loading dialog for the duration of the request.
     */
    private void sendVerificationCode() {
        Gson gson = new GsonBuilder().create();
        LoginBean loginBean = new LoginBean();
        loginBean.mobileNo = phoneNum;
        loginBean.scene = "APP";
        String requestJson = gson.toJson(loginBean);
        ApiManager.postStringCommonRequest(ApiPath.getCaptchaCode, requestJson, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                // The countdown restarts only after the server accepts the request, so a failed
                // resend does not restart the countdown.
                countDownTimer.start();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Paired with showLoadingDialog in onBefore so the dialog opened for this request
                // is closed again.
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                // Server error codes and messages are handed to ApiManager.APiErrorParse with this
                // screen's context.
                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reached through the debouncing listeners that VerificationCodeActivity_ViewBinding attaches;
     * back closes the screen and the countdown label requests a new code.
     */
    @OnClick({R.id.iv_back, R.id.tvCountDown})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvCountDown:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * The typed code travels in the password field with method "VERIFY_CODE". registerFrom and
     * register are built identically, e.g. a channel name of "abc" gives "YXB|APP-ANDROID|abc" for
     * both.
     */
    private void loginByVerCode(String code) {
        Gson gson = new GsonBuilder().create();
        VerCodeBean verCodeBean = new VerCodeBean();
        verCodeBean.username = phoneNum;
        verCodeBean.password = code;
        verCodeBean.platformCode = "YXB";
        verCodeBean.method = "VERIFY_CODE";
        verCodeBean.scene = "APP";
        verCodeBean.registerFrom = "YXB|APP-ANDROID" + "|" + AppUtils.getChannelName();
        verCodeBean.register = "YXB|APP-ANDROID" + "|" + AppUtils.getChannelName();
        String requestJson = gson.toJson(verCodeBean);

        ApiManager.postStringCommonRequest(ApiPath.phoneLogin, requestJson, new BaseResponseCallback<BaseModel<LoginInfo>>(this) {

            @Override
            public void onSuccess(BaseModel<LoginInfo> response, int id) {
                // With a null result object nothing is stored, no navigation happens and no event
                // is posted, though the loading dialog still closes in onAfter.
                if (response.result.object != null) {
                    // Started before the login fields are stored; its result lands in LoginInfo
                    // independently of the navigation below.
                    loadTaoBaoInfo();
                    LoginInfo.setPid(response.result.object.pId);
                    LoginInfo.setPhone(response.result.object.mobileNo);
                    LoginInfo.setInviteCode(response.result.object.inviteCode);
                    LoginInfo.setTaoBaoAuthorizatonState(response.result.object.thirdAuthStatus.taoBaoMember);
                    // The push alias is set only when pId is non-empty, using sequence 0 and the
                    // application context so it does not depend on this activity.
                    if (!TextUtils.isEmpty(response.result.object.pId)) {
                        JPushInterface.setAlias(SourceLifeApplication.context, 0, response.result.object.pId);
                    }
                    //  isRegister：新注册用户先进入邀请码页面
                    if (response.result.object.isRegister) {
                        Intent inviteIntent = new Intent(VerificationCodeActivity.this, InviteCodeActivity.class);
                        startActivity(inviteIntent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        finish();
                    } else if (loginFromCode == 300014) {
                        // For launches with loginFromCode 300014, MainActivity is opened and this
                        // screen is not finished, so it stays on the back stack.
                        Intent intent = new Intent(VerificationCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else {
                        // Any other existing user simply returns to the screen that opened this
                        // one.
                        finish();
                    }
                    // Reached in all three branches once the result object is non-null, so
                    // subscribers learn of the login whichever screen comes next.
                    EventBus.getDefault().post(new LoginSuccessNotificationEvent());
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_code;
    }

    /**
     * Order matters here: the input length is fixed at 4 to match the check in afterTextChanged,
     * the phone number is read before it is displayed (null shows as empty), and the countdown is
     * built before anything can start or cancel it.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        verCodeEdit.setPasswordLength(4);
        loginFromCode = getIntent().getIntExtra("loginfromcode", -1);
        StatusBarUtils.setStatusBar(this);
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        tvPhoneNum.setText(!TextUtils.isEmpty(phoneNum) ? phoneNum : "");
        countDownTimer = new TextViewCountDownTimer(this, tvCountDown, 1000 * 60, 1000);
        verCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only leading and trailing whitespace is trimmed; "1234" triggers a login, "123"
                // does nothing, and every later edit that brings the text back to four characters
                // sends another login request.
                String code = s.toString().trim();
                if (code.length() == 4) {
                    loginByVerCode(verCodeEdit.getText().toString().trim());
                }
            }
        });
        // The countdown starts as soon as the screen opens, without this screen sending a code
        // itself.
        countDownTimer.start();
        verCodeEdit.setFocusable(true);
        verCodeEdit.setFocusableInTouchMode(true);
        verCodeEdit.requestFocus();
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard appear immediately for the
        // code field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen's views; it ends with the screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void showDigits(String digit) {
        char[] chars = digit.toCharArray();
        if (digit.length() == 0) {
            tvOne.setText("");
            tvSecond.setText("");
            tvThird.setText("");
            tvFourth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (digit.length() == 1) {
            tvOne.setText(chars[0] + "");
            tvSecond.setText("");
            tvThird.setText("");
            tvFourth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (digit.length() == 2) {
            tvOne.setText(chars[0] + "");
            tvSecond.setText(chars[1] + "");
            tvThird.setText("");
            tvFourth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (digit.length() == 3) {
            tvOne.setText(chars[0] + "");
            tvSecond.setText(chars[1] + "");
            tvThird.setText(chars[2] + "");
            tvFourth.setText("");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        } else if (digit.length() == 4) {
            tvOne.setText(chars[0] + "");
            tvSecond.setText(chars[1] + "");
            tvThird.setText(chars[2] + "");
            tvFourth.setText(chars[3] + "");
            lineOne.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineSecond.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineThird.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            lineFourth.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            //发起网络请求
            loginByVerCode(etVerCode.getText().toString().trim());
        }
    }
}
