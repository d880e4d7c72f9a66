/*
 * Binds the result screen's four text views to EneryGiveAwayResultActivity fields. It uses the
 * window's decor view as root unless another root is given. There are no click listeners, so
 * unbind only clears the target and the fields before the base binding releases its own.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;

public class EneryGiveAwayResultActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EneryGiveAwayResultActivity target;

  @UiThread
  public EneryGiveAwayResultActivity_ViewBinding(EneryGiveAwayResultActivity target) {
    // The layout must already be set, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EneryGiveAwayResultActivity_ViewBinding(EneryGiveAwayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not a TextView.
    target.tvTopState = Utils.findRequiredViewAsType(source, R.id.tvTopState, "field 'tvTopState'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.tvBottomState = Utils.findRequiredViewAsType(source, R.id.tvBottomState, "field 'tvBottomState'", TextView.class);
    target.tvAcceptor = Utils.findRequiredViewAsType(source, R.id.tvAcceptor, "field 'tvAcceptor'", TextView.class);
  }

  @Override
  public void unbind() {
    EneryGiveAwayResultActivity target = this.target;
    // Clearing target first makes a repeat unbind fail here rather than later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopState = null;
    target.tvSend = null;
    target.tvBottomState = null;
    target.tvAcceptor = null;

    super.unbind();
  }
}
