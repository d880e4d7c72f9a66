/*
 * Looks up three required views in the given root view and assigns them to MainChildFragment's
 * recyclerView, smartRefreshLayout and loadDataLayout fields; unbind sets all three back to null.
 * target is cleared first in unbind, so calling it twice throws IllegalStateException.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainChildFragment_ViewBinding implements Unbinder {
  private MainChildFragment target;

  @UiThread
  public MainChildFragment_ViewBinding(MainChildFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;
  }
}
