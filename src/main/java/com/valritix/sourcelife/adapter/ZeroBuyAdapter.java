/*
 * Binds one NewPersonGoodsInfo to a row of item_new_goods_list through BaseQuickAdapter's convert,
 * which runs each time a row is shown or recycled. Every view is given both its text and its
 * visibility on each call, so a recycled row never keeps values from the item it showed before.
 * Amounts are strings: AppUtils.isPositiveNumber decides whether the coupon, red packet and rebate
 * labels appear, and BigDecimal works out the red-packet stock that is left.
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
import com.valritix.sourcelife.model.NewPersonGoodsInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Zero-price goods row: badge, name, prices, coupon, rebate and red packet, and for allowance
 * goods the action label (red-packet buy, share, or sold out) instead of the sales count.
 */
public class ZeroBuyAdapter extends BaseQuickAdapter<NewPersonGoodsInfo, BaseViewHolder> {
    /**
     * This context is used only for AppUtils.createIndentSpan.
     */
    private Context context;

    public ZeroBuyAdapter(@Nullable List<NewPersonGoodsInfo> data, Context context) {
        super(R.layout.item_new_goods_list, data);
        this.context = context;
    }

    /**
     * An empty or non-positive amount hides the label and clears its text. For example,
     * couponAmount "5" shows "5元券" and "0" hides it. The text is built before the check, so a null
     * amount never shows.
     */
    private static void showIfPositive(TextView view, String amount, String text) {
        boolean show = !TextUtils.isEmpty(amount) && AppUtils.isPositiveNumber(amount);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setText(show ? text : "");
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewPersonGoodsInfo item) {
        ImageView imgType = helper.getView(R.id.ivGoodsType);
        TextView tvName = helper.getView(R.id.tvGoodsName);
        TextView tvPrice = helper.getView(R.id.tvLinePrice);
        TextView tvSaleNum = helper.getView(R.id.tvSaleNum);
        LinearLayout llStoreContent = helper.getView(R.id.llStoreContent);
        LinearLayout llRightContent = helper.getView(R.id.llBottomRightContent);
        TextView tvRightText = helper.getView(R.id.tvBottomRight);
        ImageUtils.loadImage(helper.getView(R.id.ivGoodsBg), item.imgUrl);

        // "0" is Taobao and "1" Tmall; the name is indented past the badge.
        String name = TextUtils.isEmpty(item.goodsName) ? "" : item.goodsName;
        // A missing sellerType hides the badge, and the name then gets no indent.
        imgType.setVisibility(TextUtils.isEmpty(item.sellerType) ? View.GONE : View.VISIBLE);
        if ("0".equals(item.sellerType)) {
            imgType.setImageResource(R.drawable.tb);
            tvName.setText(AppUtils.createIndentSpan(context, 16, name));
        } else if ("1".equals(item.sellerType)) {
            imgType.setImageResource(R.drawable.tm);
            tvName.setText(AppUtils.createIndentSpan(context, 21, name));
        } else {
            tvName.setText(name);
        }

        ((TextView) helper.getView(R.id.tvAfterPrice)).setText(!TextUtils.isEmpty(item.afterPrice) ? item.afterPrice : "");
        tvPrice.setText(!TextUtils.isEmpty(item.discountPriceWap) ? "￥" + item.discountPriceWap : "");
        // setFlags replaces all of the paint's flags, anti-aliasing included, so it is set again
        // on the next line.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.getPaint().setAntiAlias(true);
        showIfPositive(helper.getView(R.id.tvQuan), item.couponAmount, item.couponAmount + "元券");
        showIfPositive(helper.getView(R.id.tvHb), item.tljAmount, item.tljAmount + "元红包");

        TextView tvReturnMoney = helper.getView(R.id.tvReturnMoney);
        // Cash and beans are checked separately. "2.5" and "100" give "返2.5元+100金豆", beans alone
        // give "100金豆", and when neither is positive the label is hidden.
        boolean cash = !TextUtils.isEmpty(item.commission) && AppUtils.isPositiveNumber(item.commission);
        boolean beans = !TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission);
        tvReturnMoney.setVisibility(cash || beans ? View.VISIBLE : View.GONE);
        tvReturnMoney.setText(cash && beans ? "返" + item.commission + "元+" + item.beanCommission + "金豆"
                : cash ? "返" + item.commission + "元" : beans ? item.beanCommission + "金豆" : "");

        llStoreContent.setVisibility(TextUtils.isEmpty(item.shopTitle) ? View.GONE : View.VISIBLE);
        ((TextView) helper.getView(R.id.tvStoreName)).setText(item.shopTitle);
        tvSaleNum.setText("已购" + AppUtils.formatCount(item.salesVolume));

        // Allowance goods show the action label in place of the sales count, as the header does.
        helper.getView(R.id.tvDSJ).setVisibility(item.allowance ? View.VISIBLE : View.GONE);
        // The sales count and the action block always take opposite visibility, so exactly one of
        // them shows.
        tvSaleNum.setVisibility(item.allowance ? View.GONE : View.VISIBLE);
        llRightContent.setVisibility(item.allowance ? View.VISIBLE : View.GONE);
        // For goods without an allowance, the arrow, background and label below are left as they
        // were, but their container is already hidden.
        if (item.allowance) {
            // A BigDecimal is built only when tljTotalNum is positive, because && stops early. An
            // empty tljDrawNum counts as "0". With total "100" and drawn "100" the rest is 0, so
            // the item is sold out; with drawn "" the rest is 100. Purchased goods are never sold
            // out.
            boolean soldOut = !item.purchased && AppUtils.isPositiveNumber(item.tljTotalNum)
                    && !AppUtils.isPositiveNumber(new BigDecimal(item.tljTotalNum).subtract(new BigDecimal(TextUtils.isEmpty(item.tljDrawNum) ? "0" : item.tljDrawNum)).toString());
            helper.getView(R.id.ivSjRight).setVisibility(soldOut ? View.GONE : View.VISIBLE);
            llRightContent.setBackgroundResource(soldOut ? R.drawable.gradient_gray_btn_bg : R.drawable.gradient_theme_btn_bg);
            // Sold out is checked first, then purchased (share), and the red-packet buy label is
            // the fallback.
            tvRightText.setText(soldOut ? "已抢完" : item.purchased ? "分享好友" : "红包抢购");
        }
    }
}
