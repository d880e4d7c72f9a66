/*
 * Binds the views of a sure-pay layout to fields of a SurePayFragment, and sends clicks on the
 * back icon and the pay button to its onClick. The constructor looks up each view by id under the
 * source view and casts it to the field's type. It also keeps the two clickable views so that
 * unbind can detach their listeners later. unbind may run once per binding: it clears the
 * fragment's view fields and removes both listeners.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

public class SurePayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; afterwards it is null, which marks the
   * binding as cleared.
   */
  private SurePayFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still reach this view and remove its
   * click listener after the field has been nulled.
   */
  private View ivActionbarBackView;

  private View btnSurePayView;

  @UiThread
  public SurePayFragment_ViewBinding(final SurePayFragment target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, naming the field, when the id is absent
    // under source. A layout missing one of these views therefore fails here rather than later
    // with a null field.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivActionbarBack' and method 'onClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.ivActionbarBack = Utils.castView(view, R.id.iv_actionbar_back, "field 'ivActionbarBack'", ImageView.class);
    ivActionbarBackView = view;
    // The debouncing listener drops any click that arrives before the main thread runs its posted
    // re-enable, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tvTimeDown, "field 'tvTimeDown'", TextView.class);
    target.tvSurePrice = Utils.findRequiredViewAsType(source, R.id.tvSurePrice, "field 'tvSurePrice'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.ivZfbLeft = Utils.findRequiredViewAsType(source, R.id.ivZfbLeft, "field 'ivZfbLeft'", ImageView.class);
    // Both clickable views pass the clicked View itself to the same onClick, so onClick must tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.btnSurePay, "field 'btnSurePay' and method 'onClick'");
    target.btnSurePay = Utils.castView(view, R.id.btnSurePay, "field 'btnSurePay'", Button.class);
    btnSurePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivDiamondLogo = Utils.findRequiredViewAsType(source, R.id.ivDiamondLogo, "field 'ivDiamondLogo'", ImageView.class);
    target.ivIntegralLogo = Utils.findRequiredViewAsType(source, R.id.ivIntegralLogo, "field 'ivIntegralLogo'", ImageView.class);
    target.rlDiamondContent = Utils.findRequiredViewAsType(source, R.id.rlDiamondContent, "field 'rlDiamondContent'", RelativeLayout.class);
    target.tvDiamondMoney = Utils.findRequiredViewAsType(source, R.id.tvDiamondMoney, "field 'tvDiamondMoney'", TextView.class);
    target.rlIntegralContent = Utils.findRequiredViewAsType(source, R.id.rlIntegralContent, "field 'rlIntegralContent'", RelativeLayout.class);
    target.tvIntegralPrice = Utils.findRequiredViewAsType(source, R.id.tvIntegralPrice, "field 'tvIntegralPrice'", TextView.class);
    target.rlAlipayContent = Utils.findRequiredViewAsType(source, R.id.rlAlipayContent, "field 'rlAlipayContent'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurePayFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding already reads as unbound even if a later step
    // throws.
    this.target = null;

    target.statusBarView = null;
    target.ivActionbarBack = null;
    target.tvActionbarTitle = null;
    target.llActionbar = null;
    target.tvTimeDown = null;
    target.tvSurePrice = null;
    target.tvProductTitle = null;
    target.ivZfbLeft = null;
    target.btnSurePay = null;
    target.ivDiamondLogo = null;
    target.ivIntegralLogo = null;
    target.rlDiamondContent = null;
    target.tvDiamondMoney = null;
    target.rlIntegralContent = null;
    target.rlAlipayContent = null;
    target.tvPayMoney = null;

    // Removing the listeners means these views no longer reach the fragment through the anonymous
    // listener classes.
    ivActionbarBackView.setOnClickListener(null);
    ivActionbarBackView = null;
    btnSurePayView.setOnClickListener(null);
    btnSurePayView = null;
  }
}
