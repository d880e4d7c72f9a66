/*
 * Binds the fans screen's views to fields of a CommonFansActivity and sends clicks on the fans-tip
 * row to its onClick. The constructor finds each view under the given root and fails at once when
 * a required id is missing or has the wrong type. It keeps the clickable view so unbind can detach
 * its listener. unbind may run only once: it clears the target first, releases every field and the
 * listener, then hands over to the base binding.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.FansFiltrateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonFansActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CommonFansActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the row has no field on the activity.
   */
  private View llFansTipView;

  @UiThread
  public CommonFansActivity_ViewBinding(CommonFansActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonFansActivity_ViewBinding(final CommonFansActivity target, View source) {
    // The base binding runs first, so the toolbar views it binds are in place before this screen's
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.fansFiltrateView = Utils.findRequiredViewAsType(source, R.id.fansFiltrateView, "field 'fansFiltrateView'", FansFiltrateView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolBarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llFansTip, "method 'onClick'");
    llFansTipView = view;
    // The debouncing listener drops repeat taps that arrive before it is re-enabled, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonFansActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of a null
    // dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansFiltrateView = null;
    target.toolBarLayout = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvFansNum = null;
    target.loadDataLayout = null;
    target.llEmptyView = null;

    llFansTipView.setOnClickListener(null);
    llFansTipView = null;

    // The base fields are released last, after this level's own.
    super.unbind();
  }
}
