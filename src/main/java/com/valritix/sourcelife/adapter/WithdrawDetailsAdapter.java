/*
 * Binds each withdrawal record: a status chip and text colours chosen from the status code, a
 * channel label, the amount with a leading minus, and a formatted update time. An empty status
 * hides the chip. "S" hides it and uses dark text. "F" shows statusName on a grey chip with grey
 * text. Any other code shows 处理中 on a theme chip.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.WithDrawDetailModel;
import com.valritix.sourcelife.utils.AppUtils;

import java.util.List;

/**
 * 提现详情
 */

public class WithdrawDetailsAdapter extends BaseQuickAdapter<WithDrawDetailModel.WithDrawInfo, BaseViewHolder> {

    private Context context;

    public WithdrawDetailsAdapter(@Nullable List<WithDrawDetailModel.WithDrawInfo> data, Context context) {
        super(R.layout.item_withdraw_details, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithDrawDetailModel.WithDrawInfo item) {
        TextView tvState = helper.getView(R.id.tvState);
        TextView tvStateFlag = helper.getView(R.id.tvStateFlag);
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvTime = helper.getView(R.id.tvTime);
        // With no status there is no chip, and the state text is grey while the amount stays dark.
        if (TextUtils.isEmpty(item.status)){
            tvStateFlag.setVisibility(View.GONE);
            tvState.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvNum.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
        }else {
            // Any code other than "S" and "F" counts as in progress.
            if (!item.status.equals("S") && !item.status.equals("F")){
                tvStateFlag.setVisibility(View.VISIBLE);
                tvStateFlag.setText("处理中");
                tvStateFlag.setBackgroundResource(R.drawable.shape_bg_theme_cor_9);
                tvState.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                tvNum.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
            }else if (!item.status.equals("S")) {
                if(!TextUtils.isEmpty(item.statusName)){
                    tvStateFlag.setVisibility(View.VISIBLE);
                    tvStateFlag.setText(TextUtils.isEmpty(item.statusName) ? "":item.statusName);
                }else {
                    tvStateFlag.setVisibility(View.GONE);
                }
                tvStateFlag.setBackgroundResource(R.drawable.shape_bg_gray_cor_9);
                tvState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvNum.setTextColor(context.getResources().getColor(R.color.color_666666));
            }else {
                tvStateFlag.setVisibility(View.GONE);
                tvState.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                tvNum.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
            }
        }
        // "W" gives the WeChat label and any other value the Alipay label. withdrawChannel must be
        // non-null.
        tvState.setText(item.withdrawChannel.equals("W") ? "提现到微信零钱":"提现到支付宝");
        // item.amount must be non-null. An empty amount string leaves the field blank rather than
        // showing "-".
        tvNum.setText(TextUtils.isEmpty(item.amount.amount) ? "":"-"+item.amount.amount);
        // Formatting of updateTime is left entirely to AppUtils.formatDateTime.
        tvTime.setText(AppUtils.formatDateTime(item.updateTime));
    }
}
