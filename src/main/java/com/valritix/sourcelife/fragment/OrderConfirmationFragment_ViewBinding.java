/*
 * Connects the views of OrderConfirmationFragment's layout to the fragment's fields by id and
 * wires click handling for four of them. The constructor finds each view inside source, casts it
 * and stores it on the target. The back arrow, the two address rows and the submit button get
 * debounced listeners that all call the fragment's single onClick. unbind reverses this once: it
 * nulls every field, then detaches the four listeners through its own saved references.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.widget.ProductAmountView;

public class OrderConfirmationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in; unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    private OrderConfirmationFragment target;

    /**
     * The clickable views are kept here as well as on the target, so unbind can still detach their
     * listeners after it has nulled the target's fields.
     */
    private View ivActionbarBackView;
    private View rlAddressNullView;
    private View rlAddressExistView;
    private View tvSubmitOrderView;

    /**
     * Must run on the UI thread. It looks up every view by id inside source, the fragment's
     * inflated layout, and stores it in the target field of the same name. An id that is missing,
     * or a view of the wrong type, stops binding with an exception whose message carries the
     * quoted field description.
     */
    @UiThread
    public OrderConfirmationFragment_ViewBinding(final OrderConfirmationFragment target, View source) {
        this.target = target;

        // Reused for each of the four clickable views: it holds the raw view from lookup, through
        // the typed cast into the target field, to the copy into the matching listener field.
        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivActionbarBack' and method 'onClick'");
        target.ivActionbarBack = Utils.castView(view, R.id.iv_actionbar_back, "field 'ivActionbarBack'", ImageView.class);
        ivActionbarBackView = view;
        // The debounced listener filters rapid repeat taps and passes the click to the fragment's
        // one onClick, which has to tell the four clickable views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
        target.ivAddNullLeft = Utils.findRequiredViewAsType(source, R.id.iv_add_null_left, "field 'ivAddNullLeft'", ImageView.class);
        // The row shown when there is no address and the row shown for an existing address get the
        // same forwarding listener, so one onClick handles both.
        view = Utils.findRequiredView(source, R.id.rl_address_null, "field 'rlAddressNull' and method 'onClick'");
        target.rlAddressNull = Utils.castView(view, R.id.rl_address_null, "field 'rlAddressNull'", RelativeLayout.class);
        rlAddressNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivAddExist = Utils.findRequiredViewAsType(source, R.id.iv_add_exist, "field 'ivAddExist'", ImageView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        target.ivAddressExistRight = Utils.findRequiredViewAsType(source, R.id.iv_address_exist_right, "field 'ivAddressExistRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_address_exist, "field 'rlAddressExist' and method 'onClick'");
        target.rlAddressExist = Utils.castView(view, R.id.rl_address_exist, "field 'rlAddressExist'", RelativeLayout.class);
        rlAddressExistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAddressTotal = Utils.findRequiredViewAsType(source, R.id.rl_address_total, "field 'rlAddressTotal'", RelativeLayout.class);
        target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'ivProductPic'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvTruePrice = Utils.findRequiredViewAsType(source, R.id.tv_true_price, "field 'tvTruePrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        // ProductAmountView comes from the app's own widget package, so the layout must declare
        // that custom view at this id or the cast fails.
        target.productAmount = Utils.findRequiredViewAsType(source, R.id.productAmount, "field 'productAmount'", ProductAmountView.class);
        target.tvProudctStore = Utils.findRequiredViewAsType(source, R.id.tv_proudct_store, "field 'tvProudctStore'", TextView.class);
        target.tvPdPrice = Utils.findRequiredViewAsType(source, R.id.tv_pd_price, "field 'tvPdPrice'", TextView.class);
        target.tvPdPs = Utils.findRequiredViewAsType(source, R.id.tv_pd_ps, "field 'tvPdPs'", TextView.class);
        target.tvCouponLeft = Utils.findRequiredViewAsType(source, R.id.tvCouponLeft, "field 'tvCouponLeft'", TextView.class);
        target.tvCouponRight = Utils.findRequiredViewAsType(source, R.id.tvCouponRight, "field 'tvCouponRight'", TextView.class);
        target.rlCouponContent = Utils.findRequiredViewAsType(source, R.id.rlCouponContent, "field 'rlCouponContent'", RelativeLayout.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.llMainContent = Utils.findRequiredViewAsType(source, R.id.ll_main_content, "field 'llMainContent'", LinearLayout.class);
        target.tvBottomTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvBottomTotalMoney, "field 'tvBottomTotalMoney'", TextView.class);
        // The submit button is the last clickable view bound; its click also goes to
        // target.onClick.
        view = Utils.findRequiredView(source, R.id.tvSubmitOrder, "field 'tvSubmitOrder' and method 'onClick'");
        target.tvSubmitOrder = Utils.castView(view, R.id.tvSubmitOrder, "field 'tvSubmitOrder'", TextView.class);
        tvSubmitOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivDiamondLogo = Utils.findRequiredViewAsType(source, R.id.ivDiamondLogo, "field 'ivDiamondLogo'", ImageView.class);
        target.ivIntegralLogo = Utils.findRequiredViewAsType(source, R.id.ivIntegralLogo, "field 'ivIntegralLogo'", ImageView.class);
        target.rlFreightItem = Utils.findRequiredViewAsType(source, R.id.rlFreightItem, "field 'rlFreightItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmationFragment target = this.target;
        // Reading and clearing target first makes a second call throw instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.ivActionbarBack = null;
        target.tvActionbarTitle = null;
        target.llActionbar = null;
        target.ivAddNullLeft = null;
        target.rlAddressNull = null;
        target.ivAddExist = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressDetail = null;
        target.ivAddressExistRight = null;
        target.rlAddressExist = null;
        target.rlAddressTotal = null;
        target.ivProductPic = null;
        target.tvProductName = null;
        target.tvTruePrice = null;
        target.llPrice = null;
        target.productAmount = null;
        target.tvProudctStore = null;
        target.tvPdPrice = null;
        target.tvPdPs = null;
        target.tvCouponLeft = null;
        target.tvCouponRight = null;
        target.rlCouponContent = null;
        target.tvTotalMoney = null;
        target.llMainContent = null;
        target.tvBottomTotalMoney = null;
        target.tvSubmitOrder = null;
        target.ivDiamondLogo = null;
        target.ivIntegralLogo = null;
        target.rlFreightItem = null;

        // Listeners are removed through the saved views rather than the target's fields, because
        // those fields are already null at this point.
        ivActionbarBackView.setOnClickListener(null);
        ivActionbarBackView = null;
        rlAddressNullView.setOnClickListener(null);
        rlAddressNullView = null;
        rlAddressExistView.setOnClickListener(null);
        rlAddressExistView = null;
        tvSubmitOrderView.setOnClickListener(null);
        tvSubmitOrderView = null;
    }
}
