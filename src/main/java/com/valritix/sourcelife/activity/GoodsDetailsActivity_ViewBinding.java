/*
 * Binds the goods-details screen's views to fields of GoodsDetailsActivity and wires four
 * clickable views to the activity's single onClick handler, using ButterKnife's Utils lookups. The
 * constructor resolves every view from one root view, stores it in the activity, and keeps its own
 * references to the clickable views. unbind reverses this: it nulls every activity field, detaches
 * the click listeners, and then lets the base toolbar binding release its views. The constructor
 * must run once before unbind, and unbind may run only once.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.ObservableScrollView;
import com.valritix.sourcelife.widget.ProductDetailMessageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

/**
 * 商品详情页面的视图绑定
 */

public class GoodsDetailsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    /**
     * Target whose fields are filled and later cleared; null after unbind, which is how a second
     * unbind is detected.
     */
    private GoodsDetailsActivity activity;

    /**
     * Kept only so unbind can remove the click listeners. ivDetailBackView and llGoHomePageView
     * have no matching activity field, so these references are the only handle on them.
     */
    private View tvShareView;
    private View tvBuyView;
    private View ivDetailBackView;
    private View llGoHomePageView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
     * The layout must already be set, otherwise the required lookups fail.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        GoodsDetailsActivity target = activity;
        // Guards against a double unbind. Without it, the listener cleanup below would hit null
        // view references and throw a less clear NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a failure part-way through still leaves the binding marked
        // as unbound.
        activity = null;
        target.xBanner = null;
        target.ivGoodsTopBg = null;
        target.tvQHZi = null;
        target.tvFhRMB = null;
        target.tvQhPrice = null;
        target.tvLinePrice = null;
        target.llMoneyContent = null;
        target.tvFreight = null;
        target.tvReturnMoney = null;
        target.tvHighSave = null;
        target.llHighReturnContent = null;
        target.tvSjTip = null;
        target.llJumpMember = null;
        target.tvGoodsName = null;
        target.ivGoodsType = null;
        target.ivStore = null;
        target.tvStoreName = null;
        target.tvStoreNum = null;
        target.tvTipWh = null;
        target.tvTicketMoney = null;
        target.tvTicketReturnMoney = null;
        target.tvTicketDate = null;
        target.tvTicketNum = null;
        target.llTicketAllContent = null;
        target.goodsDetailView = null;
        target.scrollView = null;
        target.smartRefreshLayout = null;
        target.ivCollectionState = null;
        target.tvCollectionState = null;
        target.llCollection = null;
        target.tvShare = null;
        target.tvBuy = null;
        target.llBottomContent = null;
        target.loadingView = null;
        target.ivExchangeLogo = null;
        target.llSecondTotalContent = null;
        target.tvCurrentIndex = null;
        target.llActionBar = null;
        // Listeners are detached as well as the references dropped, because the views could
        // outlive this binding and their listeners would otherwise keep the activity reachable.
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        ivDetailBackView.setOnClickListener(null);
        ivDetailBackView = null;
        llGoHomePageView.setOnClickListener(null);
        llGoHomePageView = null;

        // Runs last, releasing the toolbar views bound by the base class after this class's own
        // views.
        super.unbind();
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity activity, View source) {
        // The base class binds the shared toolbar views from the same source root before this
        // class binds the page-specific ones.
        super(activity, source);
        this.activity = activity;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not the given class. The quoted description names the field in that error
        // message.
        activity.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
        activity.ivGoodsTopBg = Utils.findRequiredViewAsType(source, R.id.ivGoodsTopBg, "field 'ivGoodsTopBg'", ImageView.class);
        activity.tvQHZi = Utils.findRequiredViewAsType(source, R.id.tvQHZi, "field 'tvQHZi'", TextView.class);
        activity.tvFhRMB = Utils.findRequiredViewAsType(source, R.id.tvFhRMB, "field 'tvFhRMB'", TextView.class);
        activity.tvQhPrice = Utils.findRequiredViewAsType(source, R.id.tvQhPrice, "field 'tvQhPrice'", TextView.class);
        activity.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tvLinePrice, "field 'tvLinePrice'", TextView.class);
        activity.llMoneyContent = Utils.findRequiredViewAsType(source, R.id.llMoneyContent, "field 'llMoneyContent'", LinearLayout.class);
        activity.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
        activity.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvReturnMoney, "field 'tvReturnMoney'", TextView.class);
        activity.tvHighSave = Utils.findRequiredViewAsType(source, R.id.tvHighSave, "field 'tvHighSave'", TextView.class);
        activity.llHighReturnContent = Utils.findRequiredViewAsType(source, R.id.llHighReturnContent, "field 'llHighReturnContent'", LinearLayout.class);
        activity.tvSjTip = Utils.findRequiredViewAsType(source, R.id.tvSjTip, "field 'tvSjTip'", TextView.class);
        activity.llJumpMember = Utils.findRequiredViewAsType(source, R.id.llJumpMember, "field 'llJumpMember'", LinearLayout.class);
        activity.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        activity.ivGoodsType = Utils.findRequiredViewAsType(source, R.id.ivGoodsType, "field 'ivGoodsType'", ImageView.class);
        activity.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
        activity.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        activity.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tvStoreNum, "field 'tvStoreNum'", TextView.class);
        // Despite its tv prefix, this id is cast to ImageView, so the layout must declare an
        // ImageView (or a subclass) here or binding fails.
        activity.tvTipWh = Utils.findRequiredViewAsType(source, R.id.tvTipWh, "field 'tvTipWh'", ImageView.class);
        activity.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tvTicketMoney, "field 'tvTicketMoney'", TextView.class);
        activity.tvTicketReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvTicketReturnMoney, "field 'tvTicketReturnMoney'", TextView.class);
        activity.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
        activity.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
        activity.llTicketAllContent = Utils.findRequiredViewAsType(source, R.id.llTicketAllContent, "field 'llTicketAllContent'", LinearLayout.class);
        activity.goodsDetailView = Utils.findRequiredViewAsType(source, R.id.goodsDetailView, "field 'goodsDetailView'", ProductDetailMessageView.class);
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        activity.ivCollectionState = Utils.findRequiredViewAsType(source, R.id.ivCollectionState, "field 'ivCollectionState'", ImageView.class);
        activity.tvCollectionState = Utils.findRequiredViewAsType(source, R.id.tvCollectionState, "field 'tvCollectionState'", TextView.class);
        activity.llCollection = Utils.findRequiredViewAsType(source, R.id.llCollection, "field 'llCollection'", LinearLayout.class);
        // One local is reused for the four clickable views. Each one is copied into its own field
        // right after lookup so unbind can reach it.
        View view;
        // Uses a plain lookup followed by castView, rather than the typed lookup, because the
        // untyped View is also needed for the listener and the stored reference.
        view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
        activity.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
        tvShareView = view;
        // DebouncingOnClickListener drops a further click that arrives while an earlier click is
        // still pending on the main thread. This prevents a rapid double tap from running onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners forward to the same activity method, passing the clicked
                // view, so that method receives the view rather than a per-button callback.
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
        activity.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.llBottomContent = Utils.findRequiredViewAsType(source, R.id.llBottomContent, "field 'llBottomContent'", LinearLayout.class);
        activity.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadDataLayout.class);
        activity.ivExchangeLogo = Utils.findRequiredViewAsType(source, R.id.ivExchangeLogo, "field 'ivExchangeLogo'", ImageView.class);
        activity.llSecondTotalContent = Utils.findRequiredViewAsType(source, R.id.llSecondTotalContent, "field 'llSecondTotalContent'", LinearLayout.class);
        activity.tvCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tvCurrentIndex, "field 'tvCurrentIndex'", TextView.class);
        activity.llActionBar = Utils.findRequiredViewAsType(source, R.id.llActionBar, "field 'llActionBar'", LinearLayout.class);
        // These two views are bound only for clicks. The activity gets no field for them, and the
        // description mentions only the method.
        view = Utils.findRequiredView(source, R.id.ivDetailBack, "method 'onClick'");
        ivDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // The last lookup. If this id is missing, the exception is thrown after all earlier fields
        // are already assigned, and no listener is set on this view.
        view = Utils.findRequiredView(source, R.id.llGoHomePage, "method 'onClick'");
        llGoHomePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }
}
