/*
 * Binds the search result screen's views to fields of SearchResultActivity and routes clicks on
 * five of them to the activity's single onClick method. The constructor finds each view by id
 * under a root view and casts it to the type of its field. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. unbind may run only
 * once, after construction, and leaves every bound field of the activity null.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.widget.DelEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that as its marker
   * for an already cleared binding.
   */
  private SearchResultActivity activity;

  /**
   * Kept beside the activity's typed field only so that unbind can remove the click listener; the
   * same holds for the four View fields below.
   */
  private View ivActionbarBack;

  private View tvActionbarRight;

  private View tvTotal;

  private View llSaleNum;

  private View llRate;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity activity) {
    // Searches the window's whole decor view, so the content view must already be set and every
    // bound id must exist somewhere in the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes a second unbind fail at the null check above instead of
    // touching views that were already released.
    this.activity = null;
    target.root = null;
    target.ivActionbarBack = null;
    target.editText = null;
    target.tvActionbarRight = null;
    target.statusBarView = null;
    target.tvTotal = null;
    target.llSaleNum = null;
    target.llRate = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvSaleNum = null;
    target.tvRate = null;
    target.ivSaleNum = null;
    target.ivRate = null;
    target.loadDataLayout = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer holds an anonymous listener that captures the activity.
    this.ivActionbarBack.setOnClickListener(null);
    this.ivActionbarBack = null;
    this.tvActionbarRight.setOnClickListener(null);
    this.tvActionbarRight = null;
    this.tvTotal.setOnClickListener(null);
    this.tvTotal = null;
    this.llSaleNum.setOnClickListener(null);
    this.llSaleNum = null;
    this.llRate.setOnClickListener(null);
    this.llRate = null;
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws when the id is not found under source; the quoted text names
    // the field in that error message.
    activity.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    View view;
    // Fetched as a plain View first, so that the same object can be cast into the activity's field
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivActionbarBack' and method 'onClick'");
    activity.ivActionbarBack = Utils.castView(view, R.id.iv_actionbar_back, "field 'ivActionbarBack'", ImageView.class);
    this.ivActionbarBack = view;
    // The debouncing listener ignores clicks that follow one another too closely, so a double tap
    // reaches onClick once; the activity must tell the five views apart by the clicked view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvActionbarRight' and method 'onClick'");
    activity.tvActionbarRight = Utils.castView(view, R.id.tv_actionbar_right, "field 'tvActionbarRight'", TextView.class);
    this.tvActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tvTotal, "field 'tvTotal' and method 'onClick'");
    activity.tvTotal = Utils.castView(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    this.tvTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSaleNum, "field 'llSaleNum' and method 'onClick'");
    activity.llSaleNum = Utils.castView(view, R.id.llSaleNum, "field 'llSaleNum'", LinearLayout.class);
    this.llSaleNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRate, "field 'llRate' and method 'onClick'");
    activity.llRate = Utils.castView(view, R.id.llRate, "field 'llRate'", LinearLayout.class);
    this.llRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    activity.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tvSaleNum, "field 'tvSaleNum'", TextView.class);
    activity.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    activity.ivSaleNum = Utils.findRequiredViewAsType(source, R.id.ivSaleNum, "field 'ivSaleNum'", ImageView.class);
    activity.ivRate = Utils.findRequiredViewAsType(source, R.id.ivRate, "field 'ivRate'", ImageView.class);
    activity.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }
}
