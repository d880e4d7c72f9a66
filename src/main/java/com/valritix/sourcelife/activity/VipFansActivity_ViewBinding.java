/*
 * Connects VipFansActivity's annotated view fields and its onClick method to the views under a
 * root view, and undoes the connection on unbind. The constructor looks up each view by id, casts
 * it to the field's type and assigns it to the activity. Four clickable views also get listeners
 * that forward to target.onClick, and those views are kept so unbind can detach the listeners.
 * unbind clears the activity's fields, removes the listeners, then lets the base binding clean up.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.FansFiltrateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 类描述：VipFansActivity-Binding类
 */
public class VipFansActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * This is set to null by unbind, so a second unbind call finds it null and throws.
   */
  private VipFansActivity target;

  /**
   * This view and the next three are kept only so unbind can remove their click listeners.
   */
  private View commonFansContentView;

  private View privateFansContentView;

  private View specialTipView;

  private View commonTipView;

  @UiThread
  public VipFansActivity_ViewBinding(VipFansActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipFansActivity_ViewBinding(final VipFansActivity target, View source) {
    // The base binding handles the toolbar views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.fansFiltrateView = Utils.findRequiredViewAsType(source, R.id.fansFiltrateView, "field 'fansFiltrateView'", FansFiltrateView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolBarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // These rows are both a field and a click target, so the plain view is fetched once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.llCommonFansContent, "field 'llCommonFansContent' and method 'onClick'");
    target.llCommonFansContent = Utils.castView(view, R.id.llCommonFansContent, "field 'llCommonFansContent'", LinearLayout.class);
    commonFansContentView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onClick, which then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivateFansContent, "field 'llPrivateFansContent' and method 'onClick'");
    target.llPrivateFansContent = Utils.castView(view, R.id.llPrivateFansContent, "field 'llPrivateFansContent'", LinearLayout.class);
    privateFansContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSjLeft = Utils.findRequiredViewAsType(source, R.id.ivSjLeft, "field 'ivSjLeft'", ImageView.class);
    target.ivSjRight = Utils.findRequiredViewAsType(source, R.id.ivSjRight, "field 'ivSjRight'", ImageView.class);
    target.tvSpecialFansNum = Utils.findRequiredViewAsType(source, R.id.tvSpecialFansNum, "field 'tvSpecialFansNum'", TextView.class);
    target.tvCommonFansNum = Utils.findRequiredViewAsType(source, R.id.tvCommonFansNum, "field 'tvCommonFansNum'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    // The tip icons have no field in the activity, so they are only looked up and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivSpecialTip, "method 'onClick'");
    specialTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCommonTip, "method 'onClick'");
    commonTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a repeated call fails fast instead of nulling
    // fields twice.
    VipFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansFiltrateView = null;
    target.toolBarLayout = null;
    target.appBarLayout = null;
    target.smartRefreshLayout = null;
    target.viewPager = null;
    target.llCommonFansContent = null;
    target.llPrivateFansContent = null;
    target.ivSjLeft = null;
    target.ivSjRight = null;
    target.tvSpecialFansNum = null;
    target.tvCommonFansNum = null;
    target.loadDataLayout = null;

    // Removing each listener stops these views from holding the activity through the listener's
    // captured target.
    commonFansContentView.setOnClickListener(null);
    commonFansContentView = null;
    privateFansContentView.setOnClickListener(null);
    privateFansContentView = null;
    specialTipView.setOnClickListener(null);
    specialTipView = null;
    commonTipView.setOnClickListener(null);
    commonTipView = null;

    // The base class clears the toolbar bindings last, after this class has released its own
    // views.
    super.unbind();
  }
}
