/*
 * Binds ZeroMoneyBuyActivity's views from a root view with Butter Knife: the list, the refresh
 * layout, the load-state layout and tvHDGZ, whose clicks go through a debouncing listener to the
 * activity's onClick. unbind nulls every field it set, detaches that listener and then lets the
 * base binding release its own views.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZeroMoneyBuyActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ZeroMoneyBuyActivity target;

  private View viewTvHDGZ;

  @UiThread
  public ZeroMoneyBuyActivity_ViewBinding(ZeroMoneyBuyActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeroMoneyBuyActivity_ViewBinding(final ZeroMoneyBuyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    // findRequiredView fails with this description if the id is absent. The view is kept in
    // viewTvHDGZ so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tvHDGZ, "field 'tvHDGZ' and method 'onClick'");
    target.tvHDGZ = Utils.castView(view, R.id.tvHDGZ, "field 'tvHDGZ'", TextView.class);
    viewTvHDGZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZeroMoneyBuyActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;
    target.tvHDGZ = null;

    viewTvHDGZ.setOnClickListener(null);
    viewTvHDGZ = null;

    // The base class's bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
