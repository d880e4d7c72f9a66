/*
 * Binds MyInviteActivity's editText field and routes taps on confirm_submit to its onClick through
 * a debouncing listener, after the toolbar base binding has done its own work. unbind clears this
 * class's state before calling the base unbind, and a second call throws IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;

public class MyInviteActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private MyInviteActivity target;

  private View confirmSubmitView;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    // Base bindings run first, so toolbar views are bound before this class's own views.
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DelEditText.class);
    // This view has no field, only a method binding; it is kept in confirmSubmitView solely so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.confirm_submit, "method 'onClick'");
    confirmSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    confirmSubmitView.setOnClickListener(null);
    confirmSubmitView = null;

    // Called last so the base class tears down its own bindings after this class's fields are
    // cleared.
    super.unbind();
  }
}
