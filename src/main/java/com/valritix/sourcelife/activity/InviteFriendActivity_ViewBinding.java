/*
 * Extends the base toolbar binding with InviteFriendActivity's banner and its two share texts, and
 * routes taps on the share texts to onClick through debounced listeners. unbind clears these
 * fields and listeners and then calls the base unbind. A second call throws.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.stx.xhb.androidx.XBanner;

public class InviteFriendActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private InviteFriendActivity target;

  private View tvUrlShareView;
  private View tvPosterShareView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    // The base binding runs first, so the toolbar views are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // No listener is attached here; the activity sets the banner's adapter and page listener
    // itself.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.tvUrlShare, "field 'tvUrlShare' and method 'onClick'");
    target.tvUrlShare = Utils.castView(view, R.id.tvUrlShare, "field 'tvUrlShare'", TextView.class);
    tvUrlShareView = view;
    // Debounced: a repeat tap that arrives before the first has been handled is dropped. Both
    // texts call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPosterShare, "field 'tvPosterShare' and method 'onClick'");
    target.tvPosterShare = Utils.castView(view, R.id.tvPosterShare, "field 'tvPosterShare'", TextView.class);
    tvPosterShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    // Checked before super.unbind, so a repeated call fails before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xBanner = null;
    target.tvUrlShare = null;
    target.tvPosterShare = null;

    tvUrlShareView.setOnClickListener(null);
    tvUrlShareView = null;
    tvPosterShareView.setOnClickListener(null);
    tvPosterShareView = null;

    // The base cleanup runs last, the reverse of the construction order.
    super.unbind();
  }
}
