/*
 * Shows the result of an order lookup in one of three modes chosen by showType. Mode 1 means the
 * order can be bound and shows cancel and confirm buttons. Mode 2 means another user has bound it
 * and shows a single acknowledge button. Any other value shows the not-found panel. When a
 * BindOrderSearch is given, its fields are copied into the order views. The confirm button passes
 * tradeId to the listener without closing the dialog.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.BindOrderSearch;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.widget.NiceImageView.NiceImageView;

public class BindOrderDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitleTip, tvOrderNum, tvOrderState, tvGoodsName, tvGoodsNum, tvGoodsPrice, tvCreateOrderTime, tvOrderPayTime, tvBottomLeft, tvBottomRight, tvBottomKnow;
    private LinearLayout llOrderBindContent, llOrderContentNotFound, llOrderPayContent;
    private NiceImageView ivGoodsBg;

    private Context context;
    /**
     * Only 1 and 2 have their own branches in initView; 0 and any other value fall to the
     * not-found branch.
     */
    private int showType = 0;
    private BindOrderSearch searchOrderModel;
    private OnBindOrderClickListener onBindOrderClickListener;

    /**
     * Leaves context null and showType 0, so initView takes the not-found branch. That is the only
     * branch that does not read context for colors.
     */
    public BindOrderDialog(Context context) {
        super(context, R.style.dialgShow);
    }

    public BindOrderDialog(Context context, int showType, BindOrderSearch model, OnBindOrderClickListener listener) {
        super(context, R.style.dialgShow);
        this.context = context;
        this.showType = showType;
        this.searchOrderModel = model;
        this.onBindOrderClickListener = listener;
        // The window is configured in the constructor, before onCreate, and tapping outside or
        // pressing back closes the dialog.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        window.setAttributes(lp);
    }

    private void initView() {
        llOrderBindContent = this.findViewById(R.id.llOrderBindContent);
        llOrderContentNotFound = this.findViewById(R.id.llOrderContentNotFound);
        tvTitleTip = this.findViewById(R.id.tvTitleTip);
        tvOrderNum = this.findViewById(R.id.tvOrderNum);
        tvOrderState = this.findViewById(R.id.tvOrderState);
        ivGoodsBg = this.findViewById(R.id.ivGoodsBg);
        tvGoodsName = this.findViewById(R.id.tvGoodsName);
        tvGoodsNum = this.findViewById(R.id.tvGoodsNum);
        tvGoodsPrice = this.findViewById(R.id.tvGoodsPrice);
        tvCreateOrderTime = this.findViewById(R.id.tvCreateOrderTime);
        tvOrderPayTime = this.findViewById(R.id.tvOrderPayTime);
        tvBottomLeft = this.findViewById(R.id.tvBottomLeft);
        tvBottomRight = this.findViewById(R.id.tvBottomRight);
        tvBottomKnow = this.findViewById(R.id.tvBottomKnow);
        llOrderPayContent = this.findViewById(R.id.llOrderPayContent);

        tvBottomLeft.setOnClickListener(this);
        tvBottomRight.setOnClickListener(this);
        tvBottomKnow.setOnClickListener(this);

        // In mode 1 the payment block and the confirm button are visible, and the left button
        // becomes a grey "cancel" with its own background.
        if (showType == 1) { // 可以绑定
            llOrderBindContent.setVisibility(View.VISIBLE);
            llOrderContentNotFound.setVisibility(View.GONE);
            tvTitleTip.setText("确认以下信息并绑定订单，之后可以在我的订单中直接查看此订单");

            llOrderPayContent.setVisibility(View.VISIBLE);
            tvBottomRight.setVisibility(View.VISIBLE);

            tvBottomLeft.setText("取消");
            tvBottomLeft.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvBottomLeft.setBackgroundResource(R.drawable.dialog_bind_order_bottom_left_content_bg);
        } else if (showType == 2) { // 已被其他用户绑定
            llOrderBindContent.setVisibility(View.VISIBLE);
            llOrderContentNotFound.setVisibility(View.GONE);
            tvTitleTip.setText("该订单已被其他用户绑定");

            llOrderPayContent.setVisibility(View.GONE);
            tvBottomRight.setVisibility(View.GONE);

            tvBottomLeft.setText("我知道了");
            tvBottomLeft.setTextColor(context.getResources().getColor(R.color.color_theme));
            tvBottomLeft.setBackgroundResource(R.drawable.dialog_bind_order_bottom_content_bg);
        } else {
            // Only the panels are switched here. Title text, bottom buttons and the payment block
            // keep their layout defaults.
            llOrderBindContent.setVisibility(View.GONE);
            llOrderContentNotFound.setVisibility(View.VISIBLE);
        }

        // Order fields are filled whenever a model is present, even when the not-found panel hides
        // them.
        if (searchOrderModel != null) {
            tvOrderNum.setText(searchOrderModel.tradeId);
            // status is dereferenced with equals, so it must be non-null. Codes other than "3",
            // "12" and "13" all show the completed label.
            if (searchOrderModel.status.equals("3")) { // 订单已付款
                tvOrderState.setText("已付款");
            } else if (searchOrderModel.status.equals("12")) { // 卖家已发货
                tvOrderState.setText("待收货");
            } else if (searchOrderModel.status.equals("13")) { // 订单失效
                tvOrderState.setText("已失效");
            } else {
                tvOrderState.setText("已完成");
            }

            ImageUtils.loadImage(ivGoodsBg, searchOrderModel.itemImg);
            tvGoodsName.setText(searchOrderModel.itemTitle);
            tvGoodsNum.setText("x" + searchOrderModel.itemNum);
            // Divides by 100.00 to show the stored amount with two implied decimals. 1990 becomes
            // 19.9 and is printed as "19.9", with no trailing zero.
            tvGoodsPrice.setText("" + searchOrderModel.alipayTotalPrice / 100.00);
            // The check runs on the string form of the field. A non-empty form, including "null"
            // for a null reference, is passed to formatDateTime.
            tvCreateOrderTime.setText(!TextUtils.isEmpty("" + searchOrderModel.createTime) ? AppUtils.formatDateTime(searchOrderModel.createTime) : "");
            tvOrderPayTime.setText(!TextUtils.isEmpty("" + searchOrderModel.payTime) ? AppUtils.formatDateTime(searchOrderModel.payTime) : "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBottomLeft:
                this.dismiss();
                break;
            case R.id.tvBottomRight:
                if (onBindOrderClickListener != null) {
                    // searchOrderModel must be non-null here. The dialog is not dismissed, so
                    // closing it is up to the listener.
                    onBindOrderClickListener.onBindOrderClick(searchOrderModel.tradeId);
                }
                break;
            case R.id.tvBottomKnow:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_order);
        initView();
    }


    /**
     * Replaces any listener given to the four-argument constructor.
     */
    public void setOnBindOrderClickListener(OnBindOrderClickListener onBindOrderClickListener) {
        this.onBindOrderClickListener = onBindOrderClickListener;
    }


    public interface OnBindOrderClickListener {
        void onBindOrderClick(String tradeId);
    }


}
