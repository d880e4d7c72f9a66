/*
 * Binds the give-away form's inputs, code button, bottom button and range label to
 * EneryGiveAwayActivity fields. Taps on the code and bottom buttons go to its onClick. The confirm
 * dialog's views are not bound here; they are wired in putOutDialogView. unbind clears the target,
 * every field and both listeners, then releases the base toolbar binding.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;

public class EneryGiveAwayActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EneryGiveAwayActivity target;

  /**
   * Raw views are kept so unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  private View tvGetVerCodeView;
  private View btnBottomView;

  @UiThread
  public EneryGiveAwayActivity_ViewBinding(EneryGiveAwayActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EneryGiveAwayActivity_ViewBinding(final EneryGiveAwayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", DelEditText.class);
    target.etEneryNum = Utils.findRequiredViewAsType(source, R.id.etEneryNum, "field 'etEneryNum'", DelEditText.class);
    target.etCheckPhone = Utils.findRequiredViewAsType(source, R.id.etCheckPhone, "field 'etCheckPhone'", DelEditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", DelEditText.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tvGetVerCode, "field 'tvGetVerCode' and method 'onClick'");
    target.tvGetVerCode = Utils.castView(view, R.id.tvGetVerCode, "field 'tvGetVerCode'", TextView.class);
    tvGetVerCodeView = view;
    // Debounced, so repeat taps that arrive before the listener is re-enabled do not send extra
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBottom, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = Utils.castView(view, R.id.btnBottom, "field 'btnBottom'", Button.class);
    btnBottomView = view;
    // The same debounce keeps a fast double tap from opening the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNumRange = Utils.findRequiredViewAsType(source, R.id.tvNumRange, "field 'tvNumRange'", TextView.class);
  }

  @Override
  public void unbind() {
    EneryGiveAwayActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etEneryNum = null;
    target.etCheckPhone = null;
    target.etVerCode = null;
    target.tvGetVerCode = null;
    target.btnBottom = null;
    target.tvNumRange = null;

    tvGetVerCodeView.setOnClickListener(null);
    tvGetVerCodeView = null;
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;

    super.unbind();
  }
}
