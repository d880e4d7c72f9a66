/*
 * Binds each order row of a list, choosing one of three layouts by the bizType string fixed at
 * construction: "025", "027-047" or "048". convert looks up every row view through the holder and
 * sets title and image for all rows. The branch for the current bizType then shows or hides the
 * money and bottom blocks, formats price, quantity, paid amount, commission and bean commission,
 * and maps the status code to a label and colour. Missing amounts show "- -". If bizType matches
 * none of the three, every other view keeps whatever the recycled holder last showed.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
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
import com.valritix.sourcelife.model.OrderModel;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

/**
 * 订单列表
 */

public class OrderAdapter extends BaseQuickAdapter<OrderModel.OrderInfo, BaseViewHolder> {

    /**
     * Picks the convert branch for every row; the constructor replaces the empty default, and
     * equals is called on it per row, so it must not be null.
     */
    private String bizType="";
    /**
     * Used only to look up colour resources for the status label.
     */
    private Context context;

    public OrderAdapter(@Nullable List<OrderModel.OrderInfo> data, Context context, String bizType) {
        super(R.layout.item_order_list, data);
        this.context = context;
        this.bizType = bizType;
    }

    /**
     * All views are fetched up front even though each branch touches only some of them; anything a
     * branch leaves untouched keeps its previous bind.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderModel.OrderInfo item) {
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        TextView tvOrderState = helper.getView(R.id.tvOrderState);
        ImageView ivGoodsType = helper.getView(R.id.ivGoodsType);
        ImageView ivGoodsBg = helper.getView(R.id.ivGoodsBg);
        TextView tvGoodsPrice = helper.getView(R.id.tvGoodsPrice);
        TextView tvGoodsNum = helper.getView(R.id.tvGoodsNum);

        TextView tvFinallyPayMoney = helper.getView(R.id.tvFinallyPayMoney);
        TextView tvEstimateMoney = helper.getView(R.id.tvEstimateMoney);
        TextView tvReturnIntegral = helper.getView(R.id.tvReturnIntegral);

        TextView tvTotalNum = helper.getView(R.id.tvTotalNum);
        TextView tvBottomGoPay = helper.getView(R.id.tvBottomGoPay);

        LinearLayout llExchangeContent = helper.getView(R.id.llExchangeContent);
        LinearLayout llThreeMoneyContent = helper.getView(R.id.llThreeMoneyContent);

        ImageView ivDiamondLogo = helper.getView(R.id.ivDiamondLogo);

        LinearLayout llBomLeft = helper.getView(R.id.llBomLeft);
        LinearLayout llBomcenter = helper.getView(R.id.llBomcenter);

        LinearLayout llBomRight = helper.getView(R.id.llBomRight);
        TextView tvBomLeft = helper.getView(R.id.tvBomLeft);

        LinearLayout llBomLeftAdd = helper.getView(R.id.llBomLeftAdd);
        TextView tvFinallyPayMoneyAdd = helper.getView(R.id.tvFinallyPayMoneyAdd);

        // Title and image are the only fields set regardless of bizType.
        tvGoodsName.setText(TextUtils.isEmpty(item.goodsTitle) ? "" : item.goodsTitle);
        ImageUtils.loadImage(ivGoodsBg, item.imageUrl);
        // "025" hides the pay button and the exchange block and always shows the three-money
        // block.
        if (bizType.equals("025")){
            tvBottomGoPay.setVisibility(View.GONE);
            llExchangeContent.setVisibility(View.GONE);
            llThreeMoneyContent.setVisibility(View.VISIBLE);
            tvTime.setText(TextUtils.isEmpty(item.gmtCreate) ? "" : item.gmtCreate);

            // Unit price is AppUtils.divide of the total amount by the item count; only a null
            // amount object gives "- -".
            tvGoodsPrice.setText(item.amount == null ? "- -" : "￥" + AppUtils.divide(item.amount.amount, item.number));
            // Concatenating with "" never yields an empty string, so this always shows "x"
            // followed by the number.
            tvGoodsNum.setText(TextUtils.isEmpty(item.number + "") ? "" : "x" + item.number);
            // For the same reason only a null amount reaches "- -" here; otherwise the raw total
            // is shown.
            if (item.amount == null || TextUtils.isEmpty(item.amount.amount +"")) {
                tvFinallyPayMoney.setText("- -");
            } else {
                tvFinallyPayMoney.setText(!TextUtils.isEmpty(item.amount.amount +"") ? item.amount.amount +"" : "- -");
            }
            if (item.commission == null || TextUtils.isEmpty(item.commission.amount)) {
                tvEstimateMoney.setText("- -");
            } else {
                tvEstimateMoney.setText(!TextUtils.isEmpty(item.commission.amount) ? item.commission.amount : "- -");
            }

            tvReturnIntegral.setText(TextUtils.isEmpty(item.beanCommission) ? "- -" : item.beanCommission);

            // "C" shows 已付款 and "H" shows 待收货, both orange; every other code shows 已完成 in grey.
            // status must be non-null.
            if (item.status.equals("C")) {
                tvOrderState.setText("已付款");
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF7245));
            } else if (item.status.equals("H")) {
                tvOrderState.setText("待收货");
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF7245));
            }else {
                tvOrderState.setText("已完成");
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
            }

        }else if (bizType.equals("027-047")){
            // "027-047" splits on channel: "050" is the energy-point layout, and everything else
            // is the bean-and-cash layout.
            tvTime.setText(TextUtils.isEmpty(item.gmtCreate) ? "" : item.gmtCreate);
            tvGoodsNum.setText(TextUtils.isEmpty(item.number + "") ? "" : "x" + item.number);
            // Energy-point orders show only the left bottom block, labelled 实付能量分, with price from
            // extInfo.ED and totals from edAmount. Commission fields are not set here. extInfo
            // must be non-null.
            if ("050".equals(item.channel)){
                llThreeMoneyContent.setVisibility(View.VISIBLE);
                llBomLeft.setVisibility(View.VISIBLE);
                llBomcenter.setVisibility(View.GONE);
                llBomRight.setVisibility(View.GONE);
                llBomLeftAdd.setVisibility(View.GONE);
                tvBomLeft.setText("实付能量分");
                tvGoodsPrice.setText(TextUtils.isEmpty(item.extInfo.ED) ? "" : item.extInfo.ED);
                tvTotalNum.setText(TextUtils.isEmpty(item.edAmount) ? "" : item.edAmount+"能量分");
                ivDiamondLogo.setVisibility(View.VISIBLE);
                tvFinallyPayMoney.setText(TextUtils.isEmpty(item.edAmount) ? "" : item.edAmount);
            }else {
                // Other channels show all three bottom blocks, labelled 实付金额, along with
                // commission and bean commission.
                ivDiamondLogo.setVisibility(View.GONE);
                llThreeMoneyContent.setVisibility(View.VISIBLE);
                llBomLeft.setVisibility(View.VISIBLE);
                llBomcenter.setVisibility(View.VISIBLE);
                llBomRight.setVisibility(View.VISIBLE);
                tvBomLeft.setText("实付金额");
                if (item.commission == null || TextUtils.isEmpty(item.commission.amount)) {
                    tvEstimateMoney.setText("- -");
                } else {
                    tvEstimateMoney.setText(!TextUtils.isEmpty(item.commission.amount) ? item.commission.amount : "- -");
                }
                tvReturnIntegral.setText(TextUtils.isEmpty(item.beanCommission) ? "- -" : item.beanCommission);
                // For a unit price with YXB_POINT "100" and CNY "9.9", the text is "100金豆+¥9.9".
                // With beans only, it is "100金豆". Otherwise it falls back to "¥" plus CNY, even
                // when CNY is not positive.
                if (AppUtils.isPositiveNumber(item.extInfo.YXB_POINT)&&AppUtils.isPositiveNumber(item.extInfo.CNY)){
                    tvGoodsPrice.setText(item.extInfo.YXB_POINT +"金豆+¥" + item.extInfo.CNY);
                }else if (AppUtils.isPositiveNumber(item.extInfo.YXB_POINT)){
                    tvGoodsPrice.setText(item.extInfo.YXB_POINT +"金豆");
                }else {
                    tvGoodsPrice.setText("¥" + item.extInfo.CNY);
                }

                // The same rule applies to the order totals and also picks the bottom blocks:
                // llBomLeftAdd carries the bean amount and llBomLeft the cash amount. Beans-only
                // hides the cash block, and cash-only hides the bean block.
                if (AppUtils.isPositiveNumber(item.yxbPoint)&&AppUtils.isPositiveNumber(item.cny)){
                    tvTotalNum.setText(item.yxbPoint +"金豆+¥" + item.cny);
                    llBomLeftAdd.setVisibility(View.VISIBLE);
                    llBomLeft.setVisibility(View.VISIBLE);
                    tvFinallyPayMoney.setText(item.cny);
                    tvFinallyPayMoneyAdd.setText(item.yxbPoint);
                }else if (AppUtils.isPositiveNumber(item.yxbPoint)){
                    llBomLeftAdd.setVisibility(View.VISIBLE);
                    llBomLeft.setVisibility(View.GONE);
                    tvTotalNum.setText(item.yxbPoint +"金豆");
                    tvFinallyPayMoneyAdd.setText(item.yxbPoint);
                }else {
                    llBomLeft.setVisibility(View.VISIBLE);
                    tvTotalNum.setText("¥" + item.cny);
                    tvFinallyPayMoney.setText(item.cny);
                    llBomLeftAdd.setVisibility(View.GONE);
                }
            }

            // "W" (待支付) is the only status that can show the pay button, and only for channels
            // "0241", "0242" or "050".
            if (item.status.equals("W")) {
                tvOrderState.setText("待支付");
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_theme));
                if (!TextUtils.isEmpty(item.channel) && (item.channel.equals("0241") || item.channel.equals("0242")||item.channel.equals("050"))){
                    tvBottomGoPay.setVisibility(View.VISIBLE);
                }else {
                    tvBottomGoPay.setVisibility(View.GONE);
                }
            }else if (item.status.equals("S") && (!TextUtils.isEmpty(item.extInfo.productType) && item.extInfo.productType.equals("1"))) {
                // "S" splits on extInfo.productType: "1" means 已完成.
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvOrderState.setText("已完成");
                tvBottomGoPay.setVisibility(View.GONE);
            } else if (item.status.equals("S") && ((!TextUtils.isEmpty(item.extInfo.productType) && item.extInfo.productType.equals("0")) || TextUtils.isEmpty(item.extInfo.productType))) {
                // "0" or an empty productType shows 待发货 in orange. "D" shows 已发货, and any other
                // status shows 已过期.
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF7245));
                tvOrderState.setText("待发货");
                tvBottomGoPay.setVisibility(View.GONE);
            } else if (item.status.equals("D")) {
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvOrderState.setText("已发货");
                tvBottomGoPay.setVisibility(View.GONE);
            } else {
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvOrderState.setText("已过期");
                tvBottomGoPay.setVisibility(View.GONE);
            }

        }else  if (bizType.equals("048")){
            // "048" fills the money fields the same way as "025".
            tvBottomGoPay.setVisibility(View.GONE);
            llExchangeContent.setVisibility(View.GONE);
            llThreeMoneyContent.setVisibility(View.VISIBLE);
            tvTime.setText(TextUtils.isEmpty(item.gmtCreate) ? "" : item.gmtCreate);

            tvGoodsPrice.setText(item.amount == null ? "- -" : "￥" + AppUtils.divide(item.amount.amount, item.number));
            tvGoodsNum.setText(TextUtils.isEmpty(item.number + "") ? "" : "x" + item.number);
            if (item.amount == null || TextUtils.isEmpty(item.amount.amount +"")) {
                tvFinallyPayMoney.setText("- -");
            } else {
                tvFinallyPayMoney.setText(!TextUtils.isEmpty(item.amount.amount +"") ? item.amount.amount +"" : "- -");
            }
            if (item.commission == null || TextUtils.isEmpty(item.commission.amount)) {
                tvEstimateMoney.setText("- -");
            } else {
                tvEstimateMoney.setText(!TextUtils.isEmpty(item.commission.amount) ? item.commission.amount : "- -");
            }

            tvReturnIntegral.setText(TextUtils.isEmpty(item.beanCommission) ? "- -" : item.beanCommission);

            // Here "H" shows 待收货, "S" shows 已完成, and every other code shows 已失效.
            if (item.status.equals("H")) {
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF7245));
                tvOrderState.setText("待收货");
            }else  if (item.status.equals("S")) {
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvOrderState.setText("已完成");
            }else {
                tvOrderState.setTextColor(context.getResources().getColor(R.color.color_666666));
                tvOrderState.setText("已失效");
            }

        }
    }
}
