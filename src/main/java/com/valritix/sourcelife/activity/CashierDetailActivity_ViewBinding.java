/*
 * Attaches CashierDetailActivity's recyclerView and smartRefreshLayout by id from the given root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. unbind can run once only: it nulls the target, so a second call throws
 * IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds only recyclerView and smartRefreshLayout. Header views are found by hand in
 * initRecyclerView because they live in the inflated header.
 */
public class CashierDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CashierDetailActivity target;

  @UiThread
  public CashierDetailActivity_ViewBinding(CashierDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierDetailActivity_ViewBinding(CashierDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CashierDetailActivity target = this.target;
    // target is set to null before the fields are cleared, so this check makes a second unbind
    // fail at once instead of writing to a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
