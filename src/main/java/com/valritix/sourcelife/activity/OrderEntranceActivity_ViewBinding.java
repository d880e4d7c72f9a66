/*
 * Connects OrderEntranceActivity's four row fields to the layout and routes a tap on any row to
 * its single onClick. The toolbar base binding runs first, and each row is then looked up by id,
 * cast to CustomLine, and given a debouncing listener that forwards to target.onClick. The raw
 * views are kept in their own fields so unbind can detach the listeners. unbind clears the
 * target's fields and listeners and then calls the base unbind; calling it a second time throws
 * IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.CustomLine;

public class OrderEntranceActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private OrderEntranceActivity target;

  private View tbLayoutView;

  private View pddLayoutView;

  private View yxLayoutView;

  private View bindOrderLayoutView;

  @UiThread
  public OrderEntranceActivity_ViewBinding(OrderEntranceActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEntranceActivity_ViewBinding(final OrderEntranceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id fails here; the description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tbLayout, "field 'tbLayout' and method 'onClick'");
    target.tbLayout = Utils.castView(view, R.id.tbLayout, "field 'tbLayout'", CustomLine.class);
    // Kept separately from the target field because unbind nulls that field before detaching
    // listeners.
    tbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pddLayout, "field 'pddLayout' and method 'onClick'");
    target.pddLayout = Utils.castView(view, R.id.pddLayout, "field 'pddLayout'", CustomLine.class);
    pddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yxLayout, "field 'yxLayout' and method 'onClick'");
    target.yxLayout = Utils.castView(view, R.id.yxLayout, "field 'yxLayout'", CustomLine.class);
    yxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindOrderLayout, "field 'bindOrderLayout' and method 'onClick'");
    target.bindOrderLayout = Utils.castView(view, R.id.bindOrderLayout, "field 'bindOrderLayout'", CustomLine.class);
    bindOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderEntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.tbLayout = null;
    target.pddLayout = null;
    target.yxLayout = null;
    target.bindOrderLayout = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    tbLayoutView.setOnClickListener(null);
    tbLayoutView = null;
    pddLayoutView.setOnClickListener(null);
    pddLayoutView = null;
    yxLayoutView.setOnClickListener(null);
    yxLayoutView = null;
    bindOrderLayoutView.setOnClickListener(null);
    bindOrderLayoutView = null;

    // Base teardown runs last, mirroring the constructor where the base binding ran first.
    super.unbind();
  }
}
