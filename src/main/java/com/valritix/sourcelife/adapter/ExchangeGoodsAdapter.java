/*
 * Binds ExchangeListModel items to item_exchange_goods_info grid cells. Each cell shows the first
 * cover image, the goods name and the asset amount formatted by AppUtils.formatNumber. It also
 * sets the cell's side margins from whether its position is even or odd.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.ExchangeListModel;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseQuickAdapter<ExchangeListModel, BaseViewHolder> {
    private Context context;

    public ExchangeGoodsAdapter(@Nullable List<ExchangeListModel> data, Context mContext) {
        super(R.layout.item_exchange_goods_info, data);
        this.context = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExchangeListModel item) {
        ImageView ivGoodsBg = helper.getView(R.id.ivGoodsBg);
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        TextView tvPrice = helper.getView(R.id.tvPrice);

        // The cast requires llItemContent's layout params to be GridLayoutManager.LayoutParams, or
        // it throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) ((LinearLayout) helper.getView(R.id.llItemContent)).getLayoutParams();
        // Position 0 gets 15dp on the left and 5dp on the right, and position 1 the reverse. With
        // two cells per row, the outer edges get 15dp and the middle gap 10dp. Parity comes from
        // the adapter position, not the span index.
        if (helper.getLayoutPosition() % 2 == 0) {
            params.leftMargin = DensityUtils.dpToPx(context, 15.0F);
            params.rightMargin = DensityUtils.dpToPx(context, 5.0F);
        } else {
            params.rightMargin = DensityUtils.dpToPx(context, 15.0F);
            params.leftMargin = DensityUtils.dpToPx(context, 5.0F);
        }
        if (item.covers != null && item.covers.size() > 0) {
            ImageUtils.loadImage( ivGoodsBg, item.covers.get(0));
        } else {
            // With no covers, an empty string is still passed so ImageUtils updates the recycled
            // view instead of leaving the previous item's image.
            ImageUtils.loadImage( ivGoodsBg, "");

        }
        tvGoodsName.setText(!TextUtils.isEmpty(item.goodsName) ? item.goodsName : "");
        if (item.asset != null) {
            // A non-empty amount must parse as a double, or parseDouble throws. An empty amount or
            // a null asset leaves the price blank.
            tvPrice.setText(!TextUtils.isEmpty(item.asset.amount) ? AppUtils.formatNumber(Double.parseDouble(item.asset.amount)) : "");

        } else {
            tvPrice.setText("");
        }
    }
}
