/*
 * Fills BaseToolbarActivity's five title-bar fields from the inflated view when ButterKnife binds
 * the activity, and sets them back to null in unbind. The constructor runs during
 * BaseActivity.onCreate, before initBaseViews reads these fields.
 */
package com.valritix.sourcelife.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

/**
 * Binds the title bar of layout/view_base_toolbar. The subclasses' bindings call this constructor
 * first and this unbind last.
 */
public class BaseToolbarActivity_ViewBinding implements Unbinder {
  private BaseToolbarActivity target;

  @UiThread
  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a screen without
    // view_base_toolbar fails at bind time.
    target.rl_actionbar = Utils.findRequiredView(source, R.id.rl_actionbar, "field 'rl_actionbar'");
    target.iv_actionbar_back = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_back, "field 'iv_actionbar_back'", ImageView.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.tv_actionbar_right = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'tv_actionbar_right'", TextView.class);
    target.view_actionbar_line = Utils.findRequiredView(source, R.id.view_actionbar_line, "field 'view_actionbar_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseToolbarActivity target = this.target;
    // Clearing target makes a second unbind fail here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_actionbar = null;
    target.iv_actionbar_back = null;
    target.tv_actionbar_title = null;
    target.tv_actionbar_right = null;
    target.view_actionbar_line = null;
  }
}
