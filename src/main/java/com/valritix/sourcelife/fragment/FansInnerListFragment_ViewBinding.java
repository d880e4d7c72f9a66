/*
 * Binds the fragment's recyclerView and llEmptyView by id from the given root view, and nulls them
 * again in unbind. Each lookup is required, so a missing id or wrong view type fails at bind time.
 * unbind clears target before the fields, so a second call throws IllegalStateException.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

public class FansInnerListFragment_ViewBinding implements Unbinder {
  private FansInnerListFragment target;

  @UiThread
  public FansInnerListFragment_ViewBinding(FansInnerListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansInnerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmptyView = null;
  }
}
