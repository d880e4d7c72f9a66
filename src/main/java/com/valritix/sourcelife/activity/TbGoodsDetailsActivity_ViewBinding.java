/*
 * Binds the goods detail screen's views to fields of TbGoodsDetailsActivity on top of the base
 * toolbar binding and sends clicks on eight of them to the activity's onClick method. The
 * constructor runs the base binding first, then looks up each view of this screen by id under the
 * root view and casts it to the type of its field. The clickable views are also kept in this
 * object's fields so that unbind can remove their listeners. unbind clears this class's references
 * and listeners first and the base binding's last, and it throws if it is called a second time.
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

public class TbGoodsDetailsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; a null value tells unbind that the bindings were
   * already cleared.
   */
  private TbGoodsDetailsActivity activity;

  /**
   * Clickable views are held as plain View references only so that unbind can detach their
   * listeners; the same holds for the seven View fields below.
   */
  private View ivDetailBack;

  private View llJumpMember;

  private View tvTipWh;

  private View llGoHomePage;

  private View tvShare;

  private View tvBuy;

  private View llTicketAllContent;

  private View llCollection;

  @UiThread
  public TbGoodsDetailsActivity_ViewBinding(TbGoodsDetailsActivity activity) {
    // Uses the window's decor view as the root for the search, so the activity's content view must
    // already be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    TbGoodsDetailsActivity target = this.activity;
    // Because this.activity is nulled right after the check, a repeated unbind throws here before
    // the base binding is touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Every view reference that this class set on the activity is nulled, so after unbind the
    // activity keeps no views from this layout.
    target.tvGoodsName = null;
    target.ivGoodsTopBg = null;
    target.ivDetailBack = null;
    target.tvQhPrice = null;
    target.tvLinePrice = null;
    target.tvReturnMoney = null;
    target.tvHighSave = null;
    target.tvSjTip = null;
    target.llJumpMember = null;
    target.ivStore = null;
    target.tvStoreName = null;
    target.tvTipWh = null;
    target.tvTicketMoney = null;
    target.tvTicketReturnMoney = null;
    target.tvTicketDate = null;
    target.tvTicketNum = null;
    target.goodsDetailView = null;
    target.smartRefreshLayout = null;
    target.llGoHomePage = null;
    target.tvShare = null;
    target.tvBuy = null;
    target.llBottomContent = null;
    target.tvSaleNum = null;
    target.llHighReturnContent = null;
    target.ivGoodsType = null;
    target.llTicketAllContent = null;
    target.loadingView = null;
    target.llActionBar = null;
    target.scrollView = null;
    target.llCollection = null;
    target.ivCollectionState = null;
    target.tvCollectionState = null;

    // Listeners are detached before the references are dropped, so no view keeps an anonymous
    // listener that captures the activity.
    this.ivDetailBack.setOnClickListener(null);
    this.ivDetailBack = null;
    this.llJumpMember.setOnClickListener(null);
    this.llJumpMember = null;
    this.tvTipWh.setOnClickListener(null);
    this.tvTipWh = null;
    this.llGoHomePage.setOnClickListener(null);
    this.llGoHomePage = null;
    this.tvShare.setOnClickListener(null);
    this.tvShare = null;
    this.tvBuy.setOnClickListener(null);
    this.tvBuy = null;
    this.llTicketAllContent.setOnClickListener(null);
    this.llTicketAllContent = null;
    this.llCollection.setOnClickListener(null);
    this.llCollection = null;

    // The base binding is released last, the reverse of the constructor, which binds the base
    // fields first.
    super.unbind();
  }

  @UiThread
  public TbGoodsDetailsActivity_ViewBinding(TbGoodsDetailsActivity activity, View source) {
    // Lets the base binding fill the fields declared by the base class from the same source; the
    // lines below bind only this screen's own fields.
    super(activity, source);

    this.activity = activity;
    // findRequiredViewAsType throws if the id is missing under source or the view does not match
    // the requested class, and the quoted text names the field.
    activity.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    activity.ivGoodsTopBg = Utils.findRequiredViewAsType(source, R.id.ivGoodsTopBg, "field 'ivGoodsTopBg'", ImageView.class);
    View view;
    // Fetched as a plain View first so the same object both fills the activity's field and is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.ivDetailBack, "field 'ivDetailBack' and method 'onClick'");
    activity.ivDetailBack = Utils.castView(view, R.id.ivDetailBack, "field 'ivDetailBack'", ImageView.class);
    this.ivDetailBack = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // reaches onClick once; all eight clickable views share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.tvQhPrice = Utils.findRequiredViewAsType(source, R.id.tvQhPrice, "field 'tvQhPrice'", TextView.class);
    activity.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tvLinePrice, "field 'tvLinePrice'", TextView.class);
    activity.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvReturnMoney, "field 'tvReturnMoney'", TextView.class);
    activity.tvHighSave = Utils.findRequiredViewAsType(source, R.id.tvHighSave, "field 'tvHighSave'", TextView.class);
    activity.tvSjTip = Utils.findRequiredViewAsType(source, R.id.tvSjTip, "field 'tvSjTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llJumpMember, "field 'llJumpMember' and method 'onClick'");
    activity.llJumpMember = Utils.castView(view, R.id.llJumpMember, "field 'llJumpMember'", LinearLayout.class);
    this.llJumpMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
    activity.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTipWh, "field 'tvTipWh' and method 'onClick'");
    // The view with this id is cast to ImageView, so the layout must declare an ImageView or a
    // subclass of it here or castView throws.
    activity.tvTipWh = Utils.castView(view, R.id.tvTipWh, "field 'tvTipWh'", ImageView.class);
    this.tvTipWh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tvTicketMoney, "field 'tvTicketMoney'", TextView.class);
    activity.tvTicketReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvTicketReturnMoney, "field 'tvTicketReturnMoney'", TextView.class);
    activity.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
    activity.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
    // Cast to the app's own widget class, so the layout must use that exact class or a subclass;
    // the same applies to the scroll view and the loading layout below.
    activity.goodsDetailView = Utils.findRequiredViewAsType(source, R.id.goodsDetailView, "field 'goodsDetailView'", ProductDetailMessageView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llGoHomePage, "field 'llGoHomePage' and method 'onClick'");
    activity.llGoHomePage = Utils.castView(view, R.id.llGoHomePage, "field 'llGoHomePage'", LinearLayout.class);
    this.llGoHomePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
    activity.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    this.tvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
    activity.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    this.tvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.llBottomContent = Utils.findRequiredViewAsType(source, R.id.llBottomContent, "field 'llBottomContent'", LinearLayout.class);
    activity.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tvSaleNum, "field 'tvSaleNum'", TextView.class);
    activity.llHighReturnContent = Utils.findRequiredViewAsType(source, R.id.llHighReturnContent, "field 'llHighReturnContent'", LinearLayout.class);
    activity.ivGoodsType = Utils.findRequiredViewAsType(source, R.id.ivGoodsType, "field 'ivGoodsType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llTicketAllContent, "field 'llTicketAllContent' and method 'onClick'");
    activity.llTicketAllContent = Utils.castView(view, R.id.llTicketAllContent, "field 'llTicketAllContent'", LinearLayout.class);
    this.llTicketAllContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadDataLayout.class);
    activity.llActionBar = Utils.findRequiredViewAsType(source, R.id.llActionBar, "field 'llActionBar'", LinearLayout.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.llCollection, "field 'llCollection' and method 'onClick'");
    activity.llCollection = Utils.castView(view, R.id.llCollection, "field 'llCollection'", LinearLayout.class);
    this.llCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.ivCollectionState = Utils.findRequiredViewAsType(source, R.id.ivCollectionState, "field 'ivCollectionState'", ImageView.class);
    activity.tvCollectionState = Utils.findRequiredViewAsType(source, R.id.tvCollectionState, "field 'tvCollectionState'", TextView.class);
  }
}
