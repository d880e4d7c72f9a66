/*
 * Binds the mall screen's recycler view, refresh layout and loading-state layout from a root view
 * into an ExchangeMallActivity, and clears them on unbind. The one-argument constructor searches
 * the window's decor view. unbind nulls target first, so a second call throws
 * IllegalStateException, and it clears the base binding last.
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

public class ExchangeMallActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ExchangeMallActivity target;

  @UiThread
  public ExchangeMallActivity_ViewBinding(ExchangeMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeMallActivity_ViewBinding(ExchangeMallActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadDataLayout = null;

    super.unbind();
  }
}
