/*
 * Finds BindAlipayResultFragment's views by id in the inflated root, assigns them to its fields,
 * and forwards clicks on the back icon and modification button to its onClick. unbind clears the
 * fields and listeners.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

public class BindAlipayResultFragment_ViewBinding implements Unbinder {
  private BindAlipayResultFragment target;

  private View ivActionbarBackView;

  private View modificationView;

  @UiThread
  public BindAlipayResultFragment_ViewBinding(final BindAlipayResultFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw IllegalStateException, naming the field from this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivActionbarBack' and method 'onClick'");
    target.ivActionbarBack = Utils.castView(view, R.id.iv_actionbar_back, "field 'ivActionbarBack'", ImageView.class);
    ivActionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType locates the view and checks that it is a TextView, failing on a
    // mismatch.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tvAccountNum, "field 'tvAccountNum'", TextView.class);
    target.tvBindTip = Utils.findRequiredViewAsType(source, R.id.tvBindTip, "field 'tvBindTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnModification, "field 'btnModification' and method 'onClick'");
    target.btnModification = Utils.castView(view, R.id.btnModification, "field 'btnModification'", Button.class);
    // Held only so unbind can clear this button's listener.
    modificationView = view;
    // The debouncing listener drops clicks that follow too closely on a handled one before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayResultFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarBack = null;
    target.tvActionbarTitle = null;
    target.tvAccountNum = null;
    target.tvBindTip = null;
    target.btnModification = null;

    // Removing the listeners releases the anonymous classes that capture target.
    ivActionbarBackView.setOnClickListener(null);
    ivActionbarBackView = null;
    modificationView.setOnClickListener(null);
    modificationView = null;
  }
}
