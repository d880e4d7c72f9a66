/*
 * Binds each Acctrans transaction to an item_cashier row, showing its title, time and amount
 * exactly as stored, with no formatting or empty-value checks.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.Acctrans;

import java.util.List;

public class MineCashierAdapter extends BaseQuickAdapter<Acctrans, BaseViewHolder> {
    private int selectIndex = -1;
    private Context context;

    public MineCashierAdapter(@Nullable List<Acctrans> data, Context context) {
        super(R.layout.item_cashier, data);
        this.context = context;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Acctrans item) {
        TextView cashier_title = helper.getView(R.id.cashier_title);
        TextView cashier_time = helper.getView(R.id.cashier_time);
        TextView cashier_amount = helper.getView(R.id.cashier_amount);

        // TextView shows a null value as empty text, so missing fields give blank cells rather
        // than an error. Amounts appear with no currency sign or sign formatting added here, so
        // any such text must already be in the model.
        cashier_title.setText(item.title);
        cashier_time.setText(item.time);
        cashier_amount.setText(item.amount);

    }
}
