/*
 * Shows AddressModel items in item_address_list rows with contact name, the encryMobileNo text, a
 * default badge and the joined address. Taps on the edit area are reported through
 * OnModificationItemClickListener with the row's position. Missing text fields are shown as empty.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    private OnModificationItemClickListener onModificationItemClickListener;

    public void setOnModificationItemClickListener(OnModificationItemClickListener onModificationItemClickListener) {
        this.onModificationItemClickListener = onModificationItemClickListener;
    }

    public AddressAdapter(@Nullable List<AddressModel> data, Context mContext) {
        super(R.layout.item_address_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddressModel item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_def_flag = helper.getView(R.id.tv_def_flag);
        TextView tv_address = helper.getView(R.id.tv_address);
        LinearLayout ll_ad_modi = helper.getView(R.id.ll_ad_modi);


        tv_name.setText(!TextUtils.isEmpty(item.linkMan) ? item.linkMan : "");
        tv_phone.setText(!TextUtils.isEmpty(item.encryMobileNo) ? item.encryMobileNo : "");

        // Only the exact string "1" shows the badge. Null, empty or any other value hides it with
        // GONE, so it takes up no space.
        if (!TextUtils.isEmpty(item.isDefault) && item.isDefault.equals("1")) {
            //默认
            tv_def_flag.setVisibility(View.VISIBLE);
        } else {
            tv_def_flag.setVisibility(View.GONE);

        }

        // The address shows only when all four parts are present; province "A", city "B", area
        // "C", address "D" shows "ABCD". Otherwise it is left empty.
        if (!TextUtils.isEmpty(item.province) && !TextUtils.isEmpty(item.city) && !TextUtils.isEmpty(item.area) && !TextUtils.isEmpty(item.address)) {
            tv_address.setText(item.province + item.city + item.area + item.address);
        } else {
            tv_address.setText("");
        }

        // A new listener is set on every bind, replacing the one from the row's previous item. It
        // reads the adapter's listener field at click time, so a listener set after binding still
        // receives the click.
        ll_ad_modi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModificationItemClickListener != null) {
                    // getLayoutPosition is read when the click happens, so the position matches
                    // where the row is now, even if rows have moved since binding.
                    onModificationItemClickListener.onModificationItemClick(helper.getLayoutPosition());
                }
            }
        });

    }

    /**
     * Implemented by the screen to open editing for the address at the given adapter position.
     */
    public interface OnModificationItemClickListener {
        void onModificationItemClick(int position);
    }

}
