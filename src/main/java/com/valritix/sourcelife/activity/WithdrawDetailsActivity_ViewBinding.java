/*
 * Binds WithdrawDetailsActivity's recyclerView, smartRefreshLayout and loadDataLayout fields to
 * views by id and clears them again. The one-argument constructor uses the window's decor view as
 * the source. The two-argument one lets the base binding run first, then requires each view,
 * failing if one is missing or has another type. unbind nulls the three fields before handing off
 * to the base unbind.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WithdrawDetailsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private WithdrawDetailsActivity target;

  @UiThread
  public WithdrawDetailsActivity_ViewBinding(WithdrawDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    WithdrawDetailsActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;

    super.unbind();
  }

  @UiThread
  public WithdrawDetailsActivity_ViewBinding(WithdrawDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }
}
