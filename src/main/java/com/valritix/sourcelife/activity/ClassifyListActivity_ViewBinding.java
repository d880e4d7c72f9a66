/*
 * Binds the four view fields of ClassifyListActivity to views found by id, on top of the bindings
 * made by the base toolbar binding, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ClassifyListActivity target;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing or its view is not of the given class;
    // the quoted field name is used in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws. The fields are cleared before
    // super.unbind, which releases the base bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tv_actionbar_title = null;
    target.loadDataLayout = null;

    super.unbind();
  }
}
