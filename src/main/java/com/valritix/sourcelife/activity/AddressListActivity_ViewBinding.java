/*
 * Binds AddressListActivity's list, refresh layout, load-state layout, spacer and add button after
 * the base toolbar binding. Add-button taps go to target.onClick through a debouncing listener.
 * The button's view is kept so unbind can remove its listener. unbind nulls the fields, detaches
 * the listener and then calls super.unbind, and it throws IllegalStateException if called twice.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddressListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private AddressListActivity target3;

  private View viewBtnAddress;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    super(target, source);

    this.target3 = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    // Looked up untyped first, so the same view can be cast for the field and kept for removing
    // its listener later.
    view = Utils.findRequiredView(source, R.id.btnAddress, "field 'btnAddress' and method 'onClick'");
    target.btnAddress = Utils.castView(view, R.id.btnAddress, "field 'btnAddress'", Button.class);
    viewBtnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, matching the field's View type.
    target.viewPadding = Utils.findRequiredView(source, R.id.viewPadding, "field 'viewPadding'");
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;
    target.btnAddress = null;
    target.viewPadding = null;

    // Detaching the listener stops it from holding a reference to the activity after unbind.
    viewBtnAddress.setOnClickListener(null);
    viewBtnAddress = null;

    super.unbind();
  }
}
