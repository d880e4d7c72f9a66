/*
 * Binds views from a MainActivity's view tree into its fields and sends taps on the three
 * RelativeLayout tabs to target.onClick through debouncing listeners. The constructor looks up
 * each view by id, and ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. The three clickable views are kept so unbind can later detach their listeners. unbind
 * nulls the target's fields and removes those listeners, and a second call throws
 * IllegalStateException.
 */
package com.valritix.sourcelife;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can clear the click listener set on this view; the two fields below serve the
   * same purpose.
   */
  private View viewRlMainFirst;

  private View viewRlMainSecond;

  private View viewRlMainThird;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.llMainPageDef = Utils.findRequiredViewAsType(source, R.id.ll_main_page_def, "field 'llMainPageDef'", LinearLayout.class);
    target.ivMainPageSel = Utils.findRequiredViewAsType(source, R.id.iv_main_page_sel, "field 'ivMainPageSel'", ImageView.class);
    // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the
    // untyped View is also needed to attach the listener and to remember it for unbind.
    view = Utils.findRequiredView(source, R.id.rl_main_first, "field 'rlMainFirst' and method 'onClick'");
    target.rlMainFirst = Utils.castView(view, R.id.rl_main_first, "field 'rlMainFirst'", RelativeLayout.class);
    viewRlMainFirst = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, and all three tabs call the same
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_second, "field 'rlMainSecond' and method 'onClick'");
    target.rlMainSecond = Utils.castView(view, R.id.rl_main_second, "field 'rlMainSecond'", RelativeLayout.class);
    viewRlMainSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_third, "field 'rlMainThird' and method 'onClick'");
    target.rlMainThird = Utils.castView(view, R.id.rl_main_third, "field 'rlMainThird'", RelativeLayout.class);
    viewRlMainThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottomMenu, "field 'bottomMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of nulling fields and
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContent = null;
    target.ivFirst = null;
    target.llMainPageDef = null;
    target.ivMainPageSel = null;
    target.rlMainFirst = null;
    target.ivSecond = null;
    target.tvSecond = null;
    target.rlMainSecond = null;
    target.ivThird = null;
    target.tvThird = null;
    target.rlMainThird = null;
    target.bottomMenu = null;

    // Removing the listeners stops the retained views from holding references back to the activity
    // through the anonymous listeners.
    viewRlMainFirst.setOnClickListener(null);
    viewRlMainFirst = null;
    viewRlMainSecond.setOnClickListener(null);
    viewRlMainSecond = null;
    viewRlMainThird.setOnClickListener(null);
    viewRlMainThird = null;
  }
}
