/*
 * Shows the outcome of an Alipay binding, chosen by the flag and account passed to newInstance. It
 * also offers a button that opens WithdrawActivity and closes the current host activity.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.WithdrawActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;

/**
 * 作用：绑定支付宝
 */
public class BindAlipayResultFragment extends BaseProgressFragment {
    public static final String TAG = "BindAlipayResultFragment";
    @BindView(R.id.iv_actionbar_back)
    ImageView ivActionbarBack;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.tvAccountNum)
    TextView tvAccountNum;
    @BindView(R.id.tvBindTip)
    TextView tvBindTip;
    @BindView(R.id.btnModification)
    Button btnModification;

    @Override
    protected void initView(View view) {
        tvActionbarTitle.setText(getResources().getString(R.string.txt_bind_alipay));
        // true gives the success text with the new account. false, the default, shows the current
        // account and the note that withdrawals go only to the bound account.
        if (bindSuccess) {
            tvAccountNum.setText("绑定成功");
            tvBindTip.setText("您的绑定支付宝账号修改为："+alipayAccount);
        }else{
            tvAccountNum.setText("您的支付宝账号："+alipayAccount);
            tvBindTip.setText("提现时只能使用绑定支付宝账号，如果您需要更换提现账号，需修改绑定支付宝账号");
        }
    }

    /**
     * 绑定成功---显示绑定结果
     */
    private boolean bindSuccess = false;
    private String alipayAccount = "";

    /**
     * Sets the fields directly, so it must run before the view is created, because initView relies
     * on them.
     */
    public static BindAlipayResultFragment newInstance(boolean bindSuccess,String account) {
        BindAlipayResultFragment fragment = new BindAlipayResultFragment();
        fragment.bindSuccess = bindSuccess;
        fragment.alipayAccount = account;
        return fragment;
    }

    @OnClick({R.id.iv_actionbar_back,R.id.btnModification})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_actionbar_back:
                activity.finish();
                break;
            case R.id.btnModification:
                openActivity(WithdrawActivity.class);
                // The host is finished after WithdrawActivity starts, so going back from there
                // does not return to this screen.
                activity.finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_alipay_result;
    }


}
