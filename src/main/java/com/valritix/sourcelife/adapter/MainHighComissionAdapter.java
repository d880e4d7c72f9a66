/*
 * Binds goods records to item_main_high_goods_info cards for the high-commission list. It fills
 * the cover, seller badge, name, prices, a coupon chip at the card's top, the rebate chip and the
 * sales count. The field rules match MainGoodsAdapter, except that no margins are set and the list
 * price is not struck through here.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class MainHighComissionAdapter extends BaseQuickAdapter<GoodsListInfo, BaseViewHolder> {
    private Context context;

    public MainHighComissionAdapter(@Nullable List<GoodsListInfo> data, Context context) {
        super(R.layout.item_main_high_goods_info, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListInfo item) {
        ImageView imgBg = helper.getView(R.id.ivGoodsBg);
        ImageView imgType = helper.getView(R.id.ivGoodsType);
        TextView tvName = helper.getView(R.id.tvGoodsName);
        TextView tvQhPrice = helper.getView(R.id.tvQhPrice);
        TextView tvOriPrice = helper.getView(R.id.tvOriPrice);
        TextView tvSaleNum = helper.getView(R.id.tvSaleNum);
        TextView tvTopQuan = helper.getView(R.id.tvTopQuan);
        TextView tvReturnMoney = helper.getView(R.id.tvReturnMoney);
        // The cover image uses ImageUtils.loadImage without the disk-cache variant.
        ImageUtils.loadImage(imgBg, item.imgUrl);
        // "0" shows the tb badge and "1" shows the tm badge. An empty value hides the badge, and
        // the visibility is reset on each bind.
        if (!TextUtils.isEmpty(item.sellerType)) {
            imgType.setVisibility(View.VISIBLE);
            if (item.sellerType.equals("0")) {
                imgType.setImageResource(R.drawable.tb);
            } else if (item.sellerType.equals("1")) {
                imgType.setImageResource(R.drawable.tm);
            }
        } else {
            imgType.setVisibility(View.GONE);
        }

        tvName.setText(!TextUtils.isEmpty(item.goodsName) ? item.goodsName : "");
        tvQhPrice.setText(!TextUtils.isEmpty(item.afterPrice) ? item.afterPrice : "");
        // The original price gets a "￥" prefix. Unlike the other goods adapters, no strike-through
        // paint flag is set here, so any styling must come from the layout.
        tvOriPrice.setText(!TextUtils.isEmpty(item.discountPriceWap) ? "￥" + item.discountPriceWap : "");

        //优惠券
        if (!TextUtils.isEmpty(item.couponAmount) && AppUtils.isPositiveNumber(item.couponAmount)) {
            tvTopQuan.setVisibility(View.VISIBLE);
            tvTopQuan.setText(!TextUtils.isEmpty(item.couponAmount) ? item.couponAmount + "元券" : "");
        } else {
            tvTopQuan.setVisibility(View.GONE);
        }

        //返利
        if (!TextUtils.isEmpty(item.commission) && AppUtils.isPositiveNumber(item.commission)
                && !TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission)) {
            tvReturnMoney.setVisibility(View.VISIBLE);
            tvReturnMoney.setText("返" + item.commission + "元+" + item.beanCommission + "金豆");
        } else if (!TextUtils.isEmpty(item.commission) && AppUtils.isPositiveNumber(item.commission)) {
            tvReturnMoney.setVisibility(View.VISIBLE);
            tvReturnMoney.setText("返" + item.commission + "元");
        } else if (!TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission)) {
            tvReturnMoney.setVisibility(View.VISIBLE);
            tvReturnMoney.setText(item.beanCommission + "金豆");
        } else {
            tvReturnMoney.setVisibility(View.GONE);
        }


        // The sales volume is formatted by AppUtils.formatCount and shown with the "已购" prefix.
        tvSaleNum.setText("已购" + AppUtils.formatCount(item.salesVolume));

    }
}
