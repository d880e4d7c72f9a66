/*
 * Lays out withdrawal amount options four to a grid row, each labelled with its amount and 元. The
 * row at selectIndex is highlighted. Every other row is compared with canWithdrawMoney and shown
 * as unavailable when its amount is larger. Both setters rebind every row.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * -1 matches no layout position, so nothing is highlighted until a selection is set.
     */
    private int selectIndex = -1;
    /**
     * Parsed with BigDecimal for each unselected row, so it must hold a decimal string before such
     * rows bind; new BigDecimal("") throws NumberFormatException.
     */
    private String canWithdrawMoney="";

    public void setCanWithdrawMoney(String canWithdrawMoney) {
        this.canWithdrawMoney = canWithdrawMoney;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public WithdrawAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_withdraw, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        // The cast requires the parent RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) itemLayout.getLayoutParams();
        // Screen width minus 105dp, split four ways. On a 1080px screen at density 3, 105dp is
        // 315px, so the width is (1080−315)/4 = 191 after integer division.
        param.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 105.0F)) / 4;

        TextView tvMoney = helper.getView(R.id.tvMoney);
        ImageView ivJB = helper.getView(R.id.ivJB);
        tvMoney.setText(item + "元");
        if (selectIndex == helper.getLayoutPosition()) {
            itemLayout.setBackgroundResource(R.drawable.withdraw_item_sel);
            ivJB.setVisibility(View.VISIBLE);
            tvMoney.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            ivJB.setVisibility(View.GONE);
            // compareTo below zero means the balance is less than the option. With a balance of
            // "50", the option "100" is greyed out and "50" stays selectable.
            if ((new BigDecimal(canWithdrawMoney)).compareTo(new BigDecimal(item))<0){
                itemLayout.setBackgroundResource(R.drawable.withdraw_item_unable);
                tvMoney.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else {
                itemLayout.setBackgroundResource(R.drawable.withdraw_item_def);
                tvMoney.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        }
    }
}
