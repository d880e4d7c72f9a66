/*
 * Binds the goods-collection screen's views to the activity's fields by resource id, routes clicks
 * on the bottom delete button to the activity's onClick, and undoes all of it on unbind. The
 * constructor runs the parent binding first, then looks up each view inside source. unbind clears
 * the fields, detaches the click listener and runs the parent unbind last. A binding can be
 * cleared only once.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsCollectionActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private GoodsCollectionActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after
   * target.tvBottomDelete has been nulled.
   */
  private View tvBottomDeleteView;

  @UiThread
  public GoodsCollectionActivity_ViewBinding(GoodsCollectionActivity target) {
    // The window's decor view is the root, so every view in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCollectionActivity_ViewBinding(final GoodsCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws, naming the field in its message, when the id is absent or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // One lookup serves both the field and the click listener, so the message names both.
    View view = Utils.findRequiredView(source, R.id.tvBottomDelete, "field 'tvBottomDelete' and method 'onClick'");
    target.tvBottomDelete = Utils.castView(view, R.id.tvBottomDelete, "field 'tvBottomDelete'", TextView.class);
    tvBottomDeleteView = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottomManage = Utils.findRequiredViewAsType(source, R.id.rlBottomManage, "field 'rlBottomManage'", RelativeLayout.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    GoodsCollectionActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.checkbox = null;
    target.tvBottomDelete = null;
    target.rlBottomManage = null;
    target.loadDataLayout = null;

    // Removing the listener drops the button's reference to the anonymous class, which holds the
    // target.
    tvBottomDeleteView.setOnClickListener(null);
    tvBottomDeleteView = null;

    super.unbind();
  }
}
