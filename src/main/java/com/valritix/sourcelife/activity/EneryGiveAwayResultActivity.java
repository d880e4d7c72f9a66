/*
 * Shows the outcome of an energy transfer, using the recipient phone and amount passed in the
 * starting intent. initContent builds two lines from them and masks the phone in each.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.utils.AppUtils;

/**
 *能量转赠结果页面
 */
public class EneryGiveAwayResultActivity extends BaseToolbarActivity {
    @BindView(R.id.tvTopState)
    TextView tvTopState;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvBottomState)
    TextView tvBottomState;
    @BindView(R.id.tvAcceptor)
    TextView tvAcceptor;
    /**
     * Extra keys shared with EneryGiveAwayActivity, which fills them before finishing itself.
     */
    public static final String EXTRA_SEND_PHONE = "sendphone";
    public static final String EXTRA_SEND_NUM = "sendnum";
    public String  sendPhone="";
    public String  sendNum="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enery_give_away_result;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "赠送结果";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getStringExtra overwrites the empty defaults and returns null when an extra is absent.
        sendPhone=getIntent().getStringExtra(EXTRA_SEND_PHONE);
        sendNum=getIntent().getStringExtra(EXTRA_SEND_NUM);
        // For example an amount of "100" appears in both lines next to the same masked number.
        tvSend.setText("赠送给"+ AppUtils.maskPhone(sendPhone)+"账户"+sendNum+"能量钻");
        tvAcceptor.setText(AppUtils.maskPhone(sendPhone)+"账户"+"接收"+sendNum+"能量钻");
    }
}
