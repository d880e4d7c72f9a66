/*
 * Connects a MainFragment to the views of its inflated layout. The constructor looks up four
 * required views by id and stores them in the fragment's fields. It also attaches a click listener
 * to the ivEnterLogo view that forwards taps to the fragment's onClick. unbind reverses all of
 * this, and it may run only once.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept only so that unbind can detach the listener, because the fragment has no field for this
   * view.
   */
  private View ivEnterLogoView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or if the view has a different type, so
    // a layout change fails here at bind time instead of later as a null field.
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.llSearchContent, "field 'llSearchContent'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.llTopContent, "field 'llTopContent'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivEnterLogo, "method 'onClick'");
    ivEnterLogoView = view;
    // The debouncing listener drops repeated taps that arrive before the main thread has run
    // again, then passes the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A null target means unbind has already run; the field is nulled on the next line so that any
    // repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchContent = null;
    target.magicIndicator = null;
    target.llTopContent = null;
    target.mViewPager = null;

    // The anonymous listener captures the fragment, so removing it stops the view from keeping the
    // fragment reachable.
    ivEnterLogoView.setOnClickListener(null);
    ivEnterLogoView = null;
  }
}
