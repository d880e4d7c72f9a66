/*
 * Shows a list of NewPersonGoodsInfo goods as stacked rows, each inflated from
 * item_new_goods_list, inside one vertical inner container. setData stores the list, clears the
 * container and calls getItem once per index; getItem binds that entry's image, seller icon, name,
 * prices, coupon, rebate, red packet and allowance button to the new row's views. A row tap goes
 * to the listener set through setOnReservingListener, unless a fast-click check drops it. The view
 * fields are reassigned by every getItem call, so after setData they point at the last row built.
 */
package com.valritix.sourcelife.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.NewPersonGoodsInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 类描述：限免商品列表适用范围
 *
 */
public class ZeroGoodsListItemLay extends LinearLayout {
    private Context context;
    private LinearLayout ContentLay;
    private List<NewPersonGoodsInfo> goodsList;
    private LayoutInflater inflater;
    /**
     * These row view fields are scratch slots filled by getItem; each call overwrites them, so
     * they are only meaningful while one row is being bound.
     */
    private RelativeLayout itemLayout;
    private TextView tvAfterPrice, tvDSJ, tvGoodsName, tvStoreName, tvSaleNum, tvXRBQ, tvLinePrice, tvQuan, tvHb, tvBottomRight, tvReturnMoney;
    private ImageView ivGoodsBg, ivGoodsType, ivSjRight;
    private LinearLayout llStoreContent, llBottomRightContent;

    /**
     * Stays null until setOnReservingListener is called; it is read at tap time, so a listener set
     * after setData still applies to rows already built.
     */
    private OnReservingListener onReservingListener = null;

    public ZeroGoodsListItemLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // init must run here so ContentLay exists before setData adds rows to it.
        init();
    }

    /**
     *  获取商品列Item
     */
    @SuppressLint("SetTextI18n")
    private View getItem(int i) {
        // Inflated with a null parent, so layout_ attributes on the item root are not applied; the
        // row takes ContentLay's default params when it is added.
        View view = inflater.inflate(R.layout.item_new_goods_list, null);
        itemLayout = view.findViewById(R.id.itemLayout);
        ivGoodsBg = view.findViewById(R.id.ivGoodsBg);//商品图片
        ivGoodsType = view.findViewById(R.id.ivGoodsType);//店铺类型
        ivSjRight = view.findViewById(R.id.ivSjRight);
        tvGoodsName = view.findViewById(R.id.tvGoodsName);//商品名称
        tvQuan = view.findViewById(R.id.tvQuan);//优惠券
        tvReturnMoney = view.findViewById(R.id.tvReturnMoney);//返金额
        tvAfterPrice = view.findViewById(R.id.tvAfterPrice);//实付价格(券后)
        tvLinePrice = view.findViewById(R.id.tvLinePrice);//划线价格
        tvBottomRight = view.findViewById(R.id.tvBottomRight);//底部右边标签
        llBottomRightContent = view.findViewById(R.id.llBottomRightContent);//底部右边标签
        tvHb = view.findViewById(R.id.tvHb);//红包
        tvDSJ = view.findViewById(R.id.tvDSJ);//定时开抢
        tvSaleNum = view.findViewById(R.id.tvSaleNum);//销量
        tvStoreName = view.findViewById(R.id.tvStoreName);//店铺名称
        llStoreContent = view.findViewById(R.id.llStoreContent);
        tvXRBQ = view.findViewById(R.id.tvXRBQ);//新人补齐大礼包
        /**
         *
         * 实例化设置数据
         *
         */
        final NewPersonGoodsInfo flashBean = goodsList.get(i);
        ImageUtils.loadImage(ivGoodsBg, flashBean.imgUrl);//商品图片
        if (!TextUtils.isEmpty(flashBean.sellerType)) {//店铺类型
            ivGoodsType.setVisibility(VISIBLE);
            // A non-empty sellerType other than "0" or "1" keeps the icon visible without setting
            // an image here.
            if (flashBean.sellerType.equals("0")) {//0=淘宝,1=天猫
                ivGoodsType.setImageResource(R.drawable.tb);
            } else if (flashBean.sellerType.equals("1")) {
                ivGoodsType.setImageResource(R.drawable.tm);
            }
        } else {
            ivGoodsType.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(flashBean.goodsName)) {//商品名称
            if (!TextUtils.isEmpty(flashBean.sellerType)) {
                if (flashBean.sellerType.equals("0")) {//0=淘宝,1=天猫
                    // The name gets a different indent for each seller type; any other type, or an
                    // empty one, shows the name with no indent.
                    tvGoodsName.setText(AppUtils.createIndentSpan(context, 16, flashBean.goodsName));
                } else if (flashBean.sellerType.equals("1")) {
                    tvGoodsName.setText(AppUtils.createIndentSpan(context, 21, flashBean.goodsName));
                }else {
                    tvGoodsName.setText(flashBean.goodsName);
                }
            } else {
                tvGoodsName.setText(flashBean.goodsName);
            }
        } else {
            tvGoodsName.setText("");
        }
        if (!TextUtils.isEmpty(flashBean.afterPrice)){
            // compareTo ignores scale, so "0.00" counts as zero and shows tvXRBQ while "9.9" hides
            // it; a non-numeric afterPrice makes the BigDecimal constructor throw.
            if (new BigDecimal(flashBean.afterPrice).compareTo(BigDecimal.ZERO) == 0){
                tvXRBQ.setVisibility(VISIBLE);
            }else {
                tvXRBQ.setVisibility(GONE);
            }
        }else {
            tvXRBQ.setVisibility(GONE);
        }
        tvAfterPrice.setText(!TextUtils.isEmpty(flashBean.afterPrice) ? flashBean.afterPrice : "");//券后价格
        tvLinePrice.setText(!TextUtils.isEmpty(flashBean.discountPriceWap) ? "￥" + flashBean.discountPriceWap : "");
        //添加删除线
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tvLinePrice.getPaint().setAntiAlias(true);

        if (!TextUtils.isEmpty(flashBean.couponAmount) && AppUtils.isPositiveNumber(flashBean.couponAmount)) {//优惠券
            tvQuan.setVisibility(VISIBLE);
            tvQuan.setText(!TextUtils.isEmpty(flashBean.couponAmount) ? flashBean.couponAmount + "元券" : "");
        } else {
            tvQuan.setVisibility(GONE);
        }
        // Rebate text by priority: both amounts positive gives "返X元+Y金豆", only commission gives
        // "返X元", only beanCommission gives "Y金豆", otherwise the label is hidden; e.g. commission
        // "1.5" with an empty beanCommission yields "返1.5元".
        if (!TextUtils.isEmpty(flashBean.commission) && AppUtils.isPositiveNumber(flashBean.commission) && !TextUtils.isEmpty(flashBean.beanCommission) && AppUtils.isPositiveNumber(flashBean.beanCommission)) {
            tvReturnMoney.setVisibility(VISIBLE);
            tvReturnMoney.setText("返" + flashBean.commission + "元+" + flashBean.beanCommission + "金豆");
        } else if (!TextUtils.isEmpty(flashBean.commission) && AppUtils.isPositiveNumber(flashBean.commission)) {
            tvReturnMoney.setVisibility(VISIBLE);
            tvReturnMoney.setText("返" + flashBean.commission + "元");
        } else if (!TextUtils.isEmpty(flashBean.beanCommission) && AppUtils.isPositiveNumber(flashBean.beanCommission)) {
            tvReturnMoney.setVisibility(VISIBLE);
            tvReturnMoney.setText(flashBean.beanCommission + "金豆");
        } else {
            tvReturnMoney.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(flashBean.shopTitle)) {//店铺名称
            llStoreContent.setVisibility(VISIBLE);
            tvStoreName.setText(flashBean.shopTitle);
        } else {
            llStoreContent.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(flashBean.tljAmount) && AppUtils.isPositiveNumber(flashBean.tljAmount)) {//红包
            tvHb.setVisibility(VISIBLE);
            tvHb.setText(!TextUtils.isEmpty(flashBean.tljAmount) ? flashBean.tljAmount + "元红包" : "");
        } else {
            tvHb.setVisibility(GONE);
        }
        // Set on every row, but it only shows on non-allowance rows, because the allowance branch
        // hides it.
        tvSaleNum.setText("已购" + AppUtils.formatCount(flashBean.salesVolume));//销量
        // Allowance rows swap the sales count for tvDSJ and show the bottom-right button, whose
        // state is chosen below.
        if (flashBean.allowance) {
            tvDSJ.setVisibility(VISIBLE);
            tvSaleNum.setVisibility(GONE);
            llBottomRightContent.setVisibility(VISIBLE);
            //判断是否领取
            if (!flashBean.purchased && AppUtils.isPositiveNumber(flashBean.tljTotalNum) &&
                    !AppUtils.isPositiveNumber(new BigDecimal(flashBean.tljTotalNum).subtract(new BigDecimal(TextUtils.isEmpty(flashBean.tljDrawNum) ? "0" : flashBean.tljDrawNum)).toString())) {
                // Sold out when not purchased, tljTotalNum is positive and total minus drawn is
                // not positive, with an empty tljDrawNum read as "0"; e.g. total "10", drawn "10"
                // leaves "0", so the grey "已抢完" button shows.
                ivSjRight.setVisibility(GONE);
                llBottomRightContent.setBackgroundResource(R.drawable.gradient_gray_btn_bg);
                tvBottomRight.setText("已抢完");
            } else {
                // Otherwise the themed button reads "红包抢购" before purchase and "分享好友" after it.
                if (!flashBean.purchased) {
                    ivSjRight.setVisibility(VISIBLE);
                    llBottomRightContent.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
                    tvBottomRight.setText("红包抢购");
                } else {
                    ivSjRight.setVisibility(VISIBLE);
                    llBottomRightContent.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
                    tvBottomRight.setText("分享好友");
                }
            }
        } else {
            tvDSJ.setVisibility(GONE);
            tvSaleNum.setVisibility(VISIBLE);
            llBottomRightContent.setVisibility(GONE);
        }

        // The listener sits on itemLayout, so taps on the inflated root outside it do not trigger
        // it.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppUtils.isFastClick reports true, the tap is dropped before the listener
                // is consulted.
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (onReservingListener != null) {
                    onReservingListener.onReserving(flashBean);
                }
            }
        });

        return view;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        ContentLay = initParentLay();
        addView(ContentLay);
    }

    /**
     *  获取整体布局
     */
    private LinearLayout initParentLay() {
        LinearLayout ContentLay = new LinearLayout(context);
        LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ContentLay.setLayoutParams(Params);
        ContentLay.setOrientation(LinearLayout.VERTICAL);
        return ContentLay;
    }

    /**
     *  赋值
     */
    public void setData(List<NewPersonGoodsInfo> data) {
        // Null or empty input only hides the view; earlier rows and the stored list stay in place.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
        } else {
            // Stored by reference; getItem reads entries by index from it during the loop below.
            goodsList = data;
            setVisibility(VISIBLE);
            // Clears the previous rows so calling setData again replaces the list instead of
            // appending to it.
            ContentLay.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                ContentLay.addView(getItem(i));
            }
        }
    }

    /**
     *  适用商品点击回调
     */
    public interface OnReservingListener {
        /**
         * Receives the goods item that was bound to the tapped row.
         */
        void onReserving(NewPersonGoodsInfo flashBean);
    }

    public void setOnReservingListener(OnReservingListener onReservingListener) {
        // Replaces any earlier listener; passing null turns row taps into no-ops.
        this.onReservingListener = onReservingListener;
    }

}
