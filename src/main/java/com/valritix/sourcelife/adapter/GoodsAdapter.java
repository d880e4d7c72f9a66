/*
 * Binds each goods record to an item_new_goods_list row: the cover image, a seller badge, a name
 * that is indented when a badge is shown, the after-coupon price, a struck-through list price, a
 * coupon chip, a rebate chip, the sales count and an optional store line. Every optional chip is
 * set to VISIBLE or GONE on each bind, so a recycled row never shows a chip left over from the
 * previous item. The coupon and rebate chips appear only when AppUtils.isPositiveNumber accepts
 * their amounts.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class GoodsAdapter extends BaseQuickAdapter<GoodsListInfo, BaseViewHolder> {
    private Context context;

    public GoodsAdapter(@Nullable List<GoodsListInfo> data, Context context) {
        super(R.layout.item_new_goods_list, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListInfo item) {

        ImageView imgBg = helper.getView(R.id.ivGoodsBg);
        TextView tvName = helper.getView(R.id.tvGoodsName);
        ImageView imgType = helper.getView(R.id.ivGoodsType);
        TextView tvQuan = helper.getView(R.id.tvQuan);
        TextView tvReturnMoney = helper.getView(R.id.tvReturnMoney);
        TextView tvAfterPrice = helper.getView(R.id.tvAfterPrice);
        TextView tvPrice = helper.getView(R.id.tvLinePrice);
        TextView tvSaleNum = helper.getView(R.id.tvSaleNum);
        LinearLayout llStoreContent = helper.getView(R.id.llStoreContent);
        ImageView img_store_Type = helper.getView(R.id.ivStoreLogo);
        TextView tvStoreName = helper.getView(R.id.tvStoreName);
        TextView tvDsj = helper.getView(R.id.tvDSJ);
        LinearLayout llRightContent = helper.getView(R.id.llBottomRightContent);
        TextView tvRightText = helper.getView(R.id.tvBottomRight);
        ImageView ivSjRight = helper.getView(R.id.ivSjRight);
        TextView tvHb = helper.getView(R.id.tvHb);
        // The cover image goes through ImageUtils.loadImage, while the sibling grid adapter uses
        // the disk-cache variant.
        ImageUtils.loadImage(imgBg, item.imgUrl);


        // Only "0" and "1" pick a badge image. Any other sellerType, or none, hides the badge.
        if (!TextUtils.isEmpty(item.sellerType)) {
            imgType.setVisibility(View.VISIBLE);
            if (item.sellerType.equals("0")) {
                imgType.setImageResource(R.drawable.tb);
            } else if (item.sellerType.equals("1")) {
                imgType.setImageResource(R.drawable.tm);
            } else {
                imgType.setVisibility(View.GONE);
            }
        } else {
            imgType.setVisibility(View.GONE);
        }

        // The indent given to AppUtils.createIndentSpan depends on the badge: 16 for sellerType
        // "0" and 21 for "1". Any other sellerType, or none, gets plain text. This follows the
        // same cases as the badge block above, so the two blocks must change together.
        if (!TextUtils.isEmpty(item.goodsName)) {
            if (!TextUtils.isEmpty(item.sellerType)) {
                if (item.sellerType.equals("0")) {
                    tvName.setText(AppUtils.createIndentSpan(context, 16, item.goodsName));
                } else if (item.sellerType.equals("1")) {
                    tvName.setText(AppUtils.createIndentSpan(context, 21, item.goodsName));
                } else {
                    tvName.setText(item.goodsName);
                }
            } else {
                tvName.setText(item.goodsName);
            }
        } else {
            tvName.setText("");
        }

        // The after-coupon price is shown exactly as received, with no currency sign. The list
        // price gets a "￥" prefix, so "39.9" shows as "￥39.9".
        tvAfterPrice.setText(!TextUtils.isEmpty(item.afterPrice) ? item.afterPrice : "");
        tvPrice.setText(!TextUtils.isEmpty(item.discountPriceWap) ? "￥" + item.discountPriceWap : "");
        // Paint.setFlags replaces the whole flag set with strike-through alone, which also drops
        // antialiasing. That is why setAntiAlias runs afterwards and must stay after it.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        tvPrice.getPaint().setAntiAlias(true);//抗锯齿

        //优惠券
        if (!TextUtils.isEmpty(item.couponAmount) && AppUtils.isPositiveNumber(item.couponAmount)) {
            tvQuan.setVisibility(View.VISIBLE);
            tvQuan.setText(!TextUtils.isEmpty(item.couponAmount) ? item.couponAmount + "元券" : "");
        } else {
            tvQuan.setVisibility(View.GONE);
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



        // The sales volume passes through AppUtils.formatCount before the "已购" prefix is added.
        tvSaleNum.setText("已购" + AppUtils.formatCount(item.salesVolume));

        // The whole store row collapses when shopTitle is empty, so no blank store name is left
        // taking up space.
        if (!TextUtils.isEmpty(item.shopTitle)) {
            llStoreContent.setVisibility(View.VISIBLE);
            tvStoreName.setText(item.shopTitle);
        } else {
            llStoreContent.setVisibility(View.GONE);
        }


    }
}
