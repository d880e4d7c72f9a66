/*
 * Binds goods records to item_main_goods_info cells in a two-column grid. Each cell's side margins
 * depend on whether its layout position is even or odd and on the fromType passed in, so the wide
 * outer margin falls on the screen edge. The rest fills the cover image, seller badge, name,
 * prices, coupon and rebate chips, and the sales count. Each chip's visibility is set on every
 * bind.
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class MainGoodsAdapter extends BaseQuickAdapter<GoodsListInfo, BaseViewHolder> {
    private Context context;
    /**
     * Chooses the margin layout: 0 mirrors the left and right margins relative to any other value.
     */
    private int fromType = 1;

    public MainGoodsAdapter(@Nullable List<GoodsListInfo> data, Context context,int fromType) {
        super(R.layout.item_main_goods_info, data);
        this.context = context;
        this.fromType=fromType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListInfo item) {
        LinearLayout llItemContent = helper.getView(R.id.llItemContent);
        GridLayoutManager.LayoutParams itemparams = (GridLayoutManager.LayoutParams) llItemContent.getLayoutParams();
        // 按奇偶位置设置左右间距
        if (helper.getLayoutPosition() % 2 == 0) {
            if (fromType==0){
                itemparams.rightMargin = DensityUtils.dp2px(context, 15.0F);
                itemparams.leftMargin = DensityUtils.dp2px(context, 5.0F);
            }else{
                itemparams.leftMargin = DensityUtils.dp2px(context, 15.0F);
                itemparams.rightMargin = DensityUtils.dp2px(context, 5.0F);
            }

        } else {
            if (fromType==0){
                itemparams.leftMargin = DensityUtils.dp2px(context, 15.0F);
                itemparams.rightMargin = DensityUtils.dp2px(context, 5.0F);
            }else{
                itemparams.rightMargin = DensityUtils.dp2px(context, 15.0F);
                itemparams.leftMargin = DensityUtils.dp2px(context, 5.0F);
            }
        }
        ImageView imgBg = helper.getView(R.id.ivGoodsBg);
        ImageView imgType = helper.getView(R.id.ivGoodsType);
        TextView tvName = helper.getView(R.id.tvGoodsName);
        TextView tvQhPrice = helper.getView(R.id.tvQhPrice);
        TextView tvOriPrice = helper.getView(R.id.tvOriPrice);
        TextView tvSaleNum = helper.getView(R.id.tvSaleNum);
        TextView tvQuan = helper.getView(R.id.tvQuan);
        TextView tvReturnMoney = helper.getView(R.id.tvReturnMoney);
        // The cover image goes through the disk-cache loader, unlike GoodsAdapter.
        ImageUtils.loadImageDiskCache(imgBg, item.imgUrl);


        // sellerType "0" shows the tb badge and "1" shows the tm badge. An empty sellerType hides
        // the badge. Unlike GoodsAdapter, the name here is never indented.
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
        tvOriPrice.setText(!TextUtils.isEmpty(item.discountPriceWap) ? "￥" + item.discountPriceWap : "");
        // setFlags clears antialiasing along with every other flag, so setAntiAlias must come
        // after it.
        tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        tvOriPrice.getPaint().setAntiAlias(true);//抗锯齿

        //优惠券
        if (!TextUtils.isEmpty(item.couponAmount) && AppUtils.isPositiveNumber(item.couponAmount)) {
            tvQuan.setVisibility(View.VISIBLE);
            tvQuan.setText(!TextUtils.isEmpty(item.couponAmount) ? item.couponAmount + "元券" : "");
        } else {
            tvQuan.setVisibility(View.GONE);
        }

        //返利
        if (!TextUtils.isEmpty(item.commission) && AppUtils.isPositiveNumber(item.commission)
                && !TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission)){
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
