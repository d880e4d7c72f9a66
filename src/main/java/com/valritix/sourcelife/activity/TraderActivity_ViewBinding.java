/*
 * Binds TraderActivity's one fragment container field to its view by id and clears that field when
 * unbind is called.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

public class TraderActivity_ViewBinding implements Unbinder {
  private TraderActivity activity;

  @UiThread
  public TraderActivity_ViewBinding(TraderActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    TraderActivity target = this.activity;
    // A cleared reference shows that unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.fragment_content = null;
  }

  @UiThread
  public TraderActivity_ViewBinding(TraderActivity activity, View source) {
    this.activity = activity;
    // Throws if the container id is not under source or the view is not a FrameLayout.
    activity.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
  }
}
