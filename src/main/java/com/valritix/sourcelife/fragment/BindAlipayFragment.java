/*
 * Collects an Alipay account number and holder name, which newInstance can prefill, and submits
 * them to the AddOrUpdate endpoint. Text watchers on both fields keep the submit button enabled
 * only while both trimmed values are non-empty. A click on the button posts the values with a
 * progress dialog shown around the request. On success the fragment is replaced with
 * BindAlipayResultFragment, which is told whether an account was already given when the screen
 * opened.
 */
package com.valritix.sourcelife.fragment;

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
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.widget.DelEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 作用：绑定支付宝
 */
public class BindAlipayFragment extends BaseProgressFragment {
    public static final String TAG = "BindAlipayFragment";
    @BindView(R.id.iv_actionbar_back)
    ImageView ivActionbarBack;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.etName)
    DelEditText etName;
    @BindView(R.id.etAccount)
    DelEditText etAccount;
    @BindView(R.id.btnSure)
    Button btnSure;

    /**
     * 1、已绑定的支付宝账号 若为空 ，则显示空数据
     * 2、已绑定的支付宝账户名 若为空 ，则显示空数据
     */
    private String accountNum = "";
    private String accountHolderName = "";

    /**
     * Both fields are trimmed, so input of only spaces counts as empty and keeps the button gray
     * and disabled.
     */
    private void updateSubmitButton() {
        String name = etName.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            btnSure.setBackgroundResource(R.drawable.gradient_gray_btn_bg);
            btnSure.setEnabled(false);
        } else {
            btnSure.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
            btnSure.setEnabled(true);
        }
    }


    @Override
    protected void initView(View view) {
        tvActionbarTitle.setText(getResources().getString(R.string.txt_bind_alipay));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        // The watchers are added before these setText calls, so prefilling fires
        // updateSubmitButton and the button starts enabled when both values are given. With no
        // prefill the button keeps the state the layout declares until the user types.
        if (!TextUtils.isEmpty(accountNum)) {
            etAccount.setText(accountNum);
        }
        if (!TextUtils.isEmpty(accountHolderName)) {
            etName.setText(accountHolderName);
        }
    }

    @OnClick({R.id.iv_actionbar_back, R.id.btnSure})
    public void onClick(View v) {
        // Rapid repeat clicks are dropped here, on top of the debouncing listener that the view
        // binding installs.
        if (AppUtils.isFastClick()) {
            return;
        }
        String name = etName.getText().toString().trim();
        String account = etAccount.getText().toString().trim();

        switch (v.getId()) {

            case R.id.iv_actionbar_back:
                activity.finish();
                break;
            case R.id.btnSure:
                submitAlipayAccount(account, name);
                break;
            default:
                break;
        }
    }

    /**
     * Must be used before the fragment's view is created, since initView reads these fields. Null
     * is accepted because initView and onSuccess test the values with TextUtils.isEmpty.
     */
    public static BindAlipayFragment newInstance(String accountNum, String accountHolderName) {
        BindAlipayFragment fragment = new BindAlipayFragment();
        fragment.accountNum = accountNum;
        fragment.accountHolderName = accountHolderName;
        return fragment;
    }

    /**
     * 提交绑定支付宝---AddOrUpdate
     */
    private void submitAlipayAccount(final String accountNo, String accountHolderName) {
        Map<String, String> params = new HashMap();
        params.put("accountNo", accountNo);
        params.put("accountHolderName", accountHolderName);
        // channel and accountType are the same fixed values on every request from this screen.
        params.put("channel", "APP");
        params.put("accountType", "AW");

        ApiManager.post(ApiPath.AddOrUpdate_alipay_Account, params, new BaseResponseCallback<BaseModel<Object>>(activity) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opened here is closed in onAfter, not in onSuccess or onFailed.
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // Error display is left to ApiManager.APiErrorParse; nothing navigates away, so
                // the form stays filled in.
                ApiManager.APiErrorParse(activity, code, msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                // True when newInstance received a non-empty account, which makes the result
                // screen show its success text. For example, newInstance("123", "x") gives true
                // and newInstance("", "") gives false.
                boolean isBindNow = !TextUtils.isEmpty(accountNum);
                // accountNo is the submitted value, so the result screen shows the typed account,
                // not the prefilled one.
                AppUtils.switchFragmentAnimatedTag(BindAlipayFragment.this.getFragmentManager(), BindAlipayFragment.this, BindAlipayResultFragment.newInstance(isBindNow, accountNo), true, BindAlipayResultFragment.TAG);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_alipay;
    }
}
