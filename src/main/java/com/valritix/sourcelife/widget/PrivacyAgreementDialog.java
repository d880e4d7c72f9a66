/*
 * A dialog that asks the user to accept the user service agreement and the privacy policy.
 * onCreate inflates the layout and builds the message. In the message, two character ranges become
 * tappable red links that open the agreement or the policy page in a web view through AppUtils.
 * Agreeing calls the optional OnDialogAgreeClickListener and then dismisses; disagreeing reports
 * the refusal to the application object and then dismisses. The two-argument constructor also
 * centres the window and blocks cancelling by back press or outside touch, while the one-argument
 * constructor keeps the default window settings and has no listener.
 */
package com.valritix.sourcelife.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.utils.AppUtils;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {
    /**
     * This Activity is used both to open the web pages from the link spans and to read the
     * transparent highlight colour.
     */
    private Activity context;

    private TextView tvContent;
    private Button btnAgreed, btnDisagreed;
    private OnDialogAgreeClickListener onDialogAgreeClickListener;

    public PrivacyAgreementDialog(Activity context) {
        super(context, R.style.dialgShow);
        this.context = context;
    }

    public PrivacyAgreementDialog(Activity context, OnDialogAgreeClickListener onDialogAgreeClickListener) {
        super(context, R.style.dialgShow);
        this.onDialogAgreeClickListener = onDialogAgreeClickListener;
        Window window = getWindow();
        // The attributes are read here and written back unchanged after the gravity and cancel
        // settings are applied.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setAttributes(wl);
        this.context = context;

    }

    /**
     * The fixed offsets must match the tip text. In the string built by initView, indices 34 to 42
     * cover 《用户服务协议》 and 43 to 49 cover 《隐私政策》, brackets included. Any edit before or inside those
     * titles means recounting them.
     */
    private void changeTipTxtStyle(TextView tv, String tip) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tip);

        ClickableSpan contractClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                AppUtils.openWebview(context, ApiPath.Web_Login_Agreement_Url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The default link styling is applied first, and then the colour is forced to the
                // same red that the colour spans use.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FB3B36"));
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                AppUtils.openWebview(context, ApiPath.Web_Login_Privacy_Url);
            }
        };
        spannableStringBuilder.setSpan(contractClickSpan, 34, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyClickSpan, 43, 49, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan contractColorSpan = new ForegroundColorSpan(Color.parseColor("#FB3B36"));
        spannableStringBuilder.setSpan(contractColorSpan, 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#FB3B36"));
        spannableStringBuilder.setSpan(privacyColorSpan, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan
        // onClick handlers. The transparent highlight hides the tap background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(context.getResources().getColor(R.color.totle_transparent));
        tv.setText(spannableStringBuilder);
    }

    private void initView() {
        tvContent = findViewById(R.id.tvContent);
        btnAgreed = findViewById(R.id.btnAgreed);
        btnDisagreed = findViewById(R.id.btnDisagreed);
        btnAgreed.setOnClickListener(this);
        btnDisagreed.setOnClickListener(this);
        // The offsets in changeTipTxtStyle depend on the exact characters of the first line of
        // this text.
        String content = "感谢您的信任并使用源来生活，我们依据最新的监管要求，更新了源来生活的《用户服务协议》和《隐私政策》\n" +
                "特向您说明如下：\n" +
                "1、为向您提供交易相关的基本功能，我们会收集，使用必要的信息；\n" +
                "2、基于您提供的授权，我们可能会获取您的手机设备号等信息，您\n" +
                "有权拒绝或取消授权\n" +
                "3、我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4、未经您的同意，我们不会从第三方处获取、共享或\n" +
                "向其提供您的信息；\n" +
                "5、您可以查询、更正、删除您的个人信息";
        changeTipTxtStyle(tvContent, content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAgreed:
                if (onDialogAgreeClickListener != null) {
                    onDialogAgreeClickListener.onAgreementClick();
                }
                dismiss();
                break;
            case R.id.btnDisagreed:
                // On refusal, the listener is not called; only the application singleton is told
                // before the dialog closes.
                SourceLifeApplication.instance.refuseAgreement();

                dismiss();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to come after setContentView, because its findViewById calls look in this
        // inflated layout.
        setContentView(R.layout.dialog_privacy_agreement);

        initView();
    }

    /**
     * This is called only when the user taps the agree button, just before the dialog dismisses
     * itself.
     */
    public interface OnDialogAgreeClickListener {
        void onAgreementClick();
    }
}
