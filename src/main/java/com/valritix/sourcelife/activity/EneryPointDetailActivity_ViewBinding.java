/*
 * Binds the views of the detail screen into an EneryPointDetailActivity. The constructor looks up
 * each required view by id under a root view, casts it and stores it in the activity's fields. For
 * the four tappable views (two tip icons and two copy labels) it also keeps a private reference
 * and installs a debouncing listener that forwards the tap to the activity's onClick. unbind
 * clears every field and listener set here, then clears the base binding. It can run once per
 * instance, because a second call finds target null and throws.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;

public class EneryPointDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private EneryPointDetailActivity target;

  /**
   * These four untyped handles to the clickable views exist only so unbind can remove their
   * listeners after the activity's own fields have been nulled.
   */
  private View acceptorAddressTipView;

  private View copyAddressView;

  private View idTipView;

  private View copyIdView;

  @UiThread
  public EneryPointDetailActivity_ViewBinding(EneryPointDetailActivity target) {
    // The window's decor view is the search root, so each id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EneryPointDetailActivity_ViewBinding(final EneryPointDetailActivity target,
      View source) {
    // The base binding runs first with the same root, before this screen's own views are bound.
    super(target, source);
    this.target = target;

    // This variable is reused for each clickable view. findRequiredView fetches the view untyped
    // so the same instance can be cast into the field, remembered for unbind and given a listener.
    View view;
    // A missing id fails here with the quoted description instead of leaving the field null.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvAcceptorName = Utils.findRequiredViewAsType(source, R.id.tvAcceptorName, "field 'tvAcceptorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAcceptorAddressTip, "field 'ivAcceptorAddressTip' and method 'onClick'");
    target.ivAcceptorAddressTip = Utils.castView(view, R.id.ivAcceptorAddressTip, "field 'ivAcceptorAddressTip'", ImageView.class);
    acceptorAddressTipView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onClick once. All four views call the same onClick
    // with the tapped view, so telling them apart is left to that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llAcceptorLeftContent = Utils.findRequiredViewAsType(source, R.id.llAcceptorLeftContent, "field 'llAcceptorLeftContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCopyAddress, "field 'tvCopyAddress' and method 'onClick'");
    target.tvCopyAddress = Utils.castView(view, R.id.tvCopyAddress, "field 'tvCopyAddress'", TextView.class);
    copyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAcceptorAddress = Utils.findRequiredViewAsType(source, R.id.tvAcceptorAddress, "field 'tvAcceptorAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivIdTip, "field 'ivIdTip' and method 'onClick'");
    target.ivIdTip = Utils.castView(view, R.id.ivIdTip, "field 'ivIdTip'", ImageView.class);
    idTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llIdLeftContent = Utils.findRequiredViewAsType(source, R.id.llIdLeftContent, "field 'llIdLeftContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCopyId, "field 'tvCopyId' and method 'onClick'");
    target.tvCopyId = Utils.castView(view, R.id.tvCopyId, "field 'tvCopyId'", TextView.class);
    copyIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    target.rlItemFirst = Utils.findRequiredViewAsType(source, R.id.rlItemFirst, "field 'rlItemFirst'", RelativeLayout.class);
    target.tvSecondAddressZi = Utils.findRequiredViewAsType(source, R.id.tvSecondAddressZi, "field 'tvSecondAddressZi'", TextView.class);
    target.tvFirstZi = Utils.findRequiredViewAsType(source, R.id.tvFirstZi, "field 'tvFirstZi'", TextView.class);
  }

  @Override
  public void unbind() {
    EneryPointDetailActivity target = this.target;
    // A second unbind throws instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvState = null;
    target.tvType = null;
    target.tvAcceptorName = null;
    target.ivAcceptorAddressTip = null;
    target.llAcceptorLeftContent = null;
    target.tvCopyAddress = null;
    target.tvAcceptorAddress = null;
    target.tvTime = null;
    target.ivIdTip = null;
    target.llIdLeftContent = null;
    target.tvCopyId = null;
    target.tvId = null;
    target.loadDataLayout = null;
    target.rlItemFirst = null;
    target.tvSecondAddressZi = null;
    target.tvFirstZi = null;

    // The listeners are removed through the stored views because the activity fields were nulled
    // above. Clearing both ends the references the anonymous listeners hold to the activity.
    acceptorAddressTipView.setOnClickListener(null);
    acceptorAddressTipView = null;
    copyAddressView.setOnClickListener(null);
    copyAddressView = null;
    idTipView.setOnClickListener(null);
    idTipView = null;
    copyIdView.setOnClickListener(null);
    copyIdView = null;

    // The base binding is cleared last, after this class has released everything it set.
    super.unbind();
  }
}
