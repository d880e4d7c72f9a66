/*
 * Connects VerificationCodeActivity's view fields and its onClick handler to views in the
 * activity's layout, then clears those links on request. The constructor looks up every required
 * view by ID, casts it to the field's type, and gives the back and countdown views debouncing
 * listeners that forward to target.onClick. unbind nulls the same fields and detaches both
 * listeners, and can succeed only once per binding.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.widget.PasswordInputView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private VerificationCodeActivity target;

  /**
   * Kept, like tvCountDownView, so unbind can remove the click listener it attached.
   */
  private View ivBackView;

  private View tvCountDownView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source
      ) {
    this.target = target;

    View view;
    // A missing ID makes the lookup throw, with this description naming the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvOne'", TextView.class);
    // Line views need only plain View access, so they are bound without a cast.
    target.lineOne = Utils.findRequiredView(source, R.id.line1, "field 'lineOne'");
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvSecond'", TextView.class);
    target.lineSecond = Utils.findRequiredView(source, R.id.line2, "field 'lineSecond'");
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvThird'", TextView.class);
    target.lineThird = Utils.findRequiredView(source, R.id.line3, "field 'lineThird'");
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvFourth'", TextView.class);
    target.lineFourth = Utils.findRequiredView(source, R.id.line4, "field 'lineFourth'");
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCountDown, "field 'tvCountDown' and method 'onClick'");
    target.tvCountDown = Utils.castView(view, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.verCodeEdit = Utils.findRequiredViewAsType(source, R.id.verCodeEdit, "field 'verCodeEdit'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPhoneNum = null;
    target.tvOne = null;
    target.lineOne = null;
    target.tvSecond = null;
    target.lineSecond = null;
    target.tvThird = null;
    target.lineThird = null;
    target.tvFourth = null;
    target.lineFourth = null;
    target.etVerCode = null;
    target.tvCountDown = null;
    target.verCodeEdit = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
  }
}
