/*
 * Connects LoginActivity's view fields and its onClick handler to a layout tree. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument one looks up
 * each required view by id, casts it, and stores it on the target; for the back arrow and the send
 * button it also installs a debouncing listener that forwards to target.onClick. unbind reverses
 * all of this once, and a second call throws IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.widget.DelEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivBackView;

  private View btnGetVerCodeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so unbind can detach the listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llQh = Utils.findRequiredViewAsType(source, R.id.llQh, "field 'llQh'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", DelEditText.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phoneLine, "field 'phoneLine'");
    view = Utils.findRequiredView(source, R.id.btnGetVerCode, "field 'btnGetVerCode' and method 'onClick'");
    target.btnGetVerCode = Utils.castView(view, R.id.btnGetVerCode, "field 'btnGetVerCode'", Button.class);
    btnGetVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tvLoginTip, "field 'tvLoginTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.iv_back = null;
    target.llQh = null;
    target.etPhone = null;
    target.phoneLine = null;
    target.btnGetVerCode = null;
    target.tvLoginTip = null;

    // Listeners are removed as well as fields, so the views no longer hold the activity through
    // the anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetVerCodeView.setOnClickListener(null);
    btnGetVerCodeView = null;
  }
}
