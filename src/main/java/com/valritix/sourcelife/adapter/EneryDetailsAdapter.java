/*
 * Shows EneryItemInfo records in item_enery_list_details rows: the memo, the formatted transTime,
 * a tvStateFlag mark for any status other than "S", and the amount signed and colored by debit.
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
import com.valritix.sourcelife.model.EneryListDetailModel;
import com.valritix.sourcelife.utils.AppUtils;

import java.util.List;

public class EneryDetailsAdapter extends BaseQuickAdapter<EneryListDetailModel.ListPageInfo.EneryItemInfo, BaseViewHolder> {
    private Context context;

    public EneryDetailsAdapter(@Nullable List<EneryListDetailModel.ListPageInfo.EneryItemInfo> data, Context mContext) {
        super(R.layout.item_enery_list_details, data);
        this.context = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EneryListDetailModel.ListPageInfo.EneryItemInfo item) {
        TextView tvState = helper.getView(R.id.tvState);
        TextView tvStateFlag = helper.getView(R.id.tvStateFlag);
        TextView tvTime = helper.getView(R.id.tvTime);

        TextView tvNum = helper.getView(R.id.tvNum);

        tvState.setText(!TextUtils.isEmpty(item.memo) ? item.memo : "");
        // transTime must be a whole-number string. It is parsed to a long and passed to
        // formatDateTime. A null or non-numeric value makes parseLong throw, and the bind stops
        // there.
        tvTime.setText(AppUtils.formatDateTime(Long.parseLong(item.transTime)));


        // Null or empty status also shows the flag. Only the exact "S" hides it.
        if (!TextUtils.isEmpty(item.status) && (item.status.equals("S"))) {
            tvStateFlag.setVisibility(View.GONE);
        } else {
            tvStateFlag.setVisibility(View.VISIBLE);
        }

        // debit true prefixes "+" and uses color_theme, so amount "5" shows "+5". False shows "-5"
        // in color_1e1e1e. The amount is printed as given, with no formatting.
        if (item.debit) {
            tvNum.setText("+" + item.amount);
            tvNum.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            tvNum.setText("-" + item.amount);
            tvNum.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));

        }


    }
}
