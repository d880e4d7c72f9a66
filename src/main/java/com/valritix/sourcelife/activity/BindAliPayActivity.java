/*
 * Hosts BindAlipayFragment in a container, passing the Alipay account and name from the intent.
 * initContent sets up the status bar, reads both extras and swaps the fragment into
 * fragment_content under a fixed tag.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.fragment.BindAlipayFragment;
import com.valritix.sourcelife.utils.StatusBarUtils;

public class BindAliPayActivity extends BaseActivity {
    public static final String EXTRA_ALIPAY_ACCOUNT = "alipayaccount";
    public static final String EXTRA_ALIPAY_NAME = "alipayname";
    private BaseProgressFragment fragment = null;
    private String alipayAccount = "";  //支付宝号
    private String alipayName = "";     //支付宝姓名
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trader;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        alipayAccount = getIntent().getStringExtra(EXTRA_ALIPAY_ACCOUNT);
        alipayName = getIntent().getStringExtra(EXTRA_ALIPAY_NAME);

        fragment = BindAlipayFragment.newInstance(alipayAccount, alipayName);
        // replace removes any fragment already in the container; commit schedules the change
        // instead of running it at once.
        fragmentManager.beginTransaction().replace(R.id.fragment_content, fragment, "OrderConfirmationFragment").commit();
    }
}
