/*
 * Binds EneryPointActivity's annotated fields to views under a given root and routes clicks on
 * three of them to the activity's onClick. The constructor runs the base toolbar binding first,
 * then looks up each view by id, casts it to the field's type and stores it on the target. The
 * three clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * target's fields and listeners, then the base bindings, and can run only once.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EneryPointActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind call throws.
   */
  private EneryPointActivity target11;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View lookDetailsView;
  private View inviteCopyView;
  private View giveAwayView;

  @UiThread
  public EneryPointActivity_ViewBinding(EneryPointActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EneryPointActivity_ViewBinding(final EneryPointActivity target, View source) {
    // The base toolbar binding runs before this class binds its own fields.
    super(target, source);

    this.target11 = target;

    View view;
    // findRequiredView throws when the id is missing; the description text names both the field
    // and the method for that error message.
    view = Utils.findRequiredView(source, R.id.tvLookDetails, "field 'tvLookDetails' and method 'onClick'");
    target.tvLookDetails = Utils.castView(view, R.id.tvLookDetails, "field 'tvLookDetails'", TextView.class);
    lookDetailsView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which combines the lookup and the
    // cast in one call.
    target.tvTopNum = Utils.findRequiredViewAsType(source, R.id.tvTopNum, "field 'tvTopNum'", TextView.class);
    target.tvSafetyCode = Utils.findRequiredViewAsType(source, R.id.tvSafetyCode, "field 'tvSafetyCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_copy, "field 'tvInviteCopy' and method 'onClick'");
    target.tvInviteCopy = Utils.castView(view, R.id.tv_invite_copy, "field 'tvInviteCopy'", TextView.class);
    inviteCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGiveAway, "field 'tvGiveAway' and method 'onClick'");
    target.tvGiveAway = Utils.castView(view, R.id.tvGiveAway, "field 'tvGiveAway'", TextView.class);
    giveAwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHCTopContent = Utils.findRequiredViewAsType(source, R.id.llHCTopContent, "field 'llHCTopContent'", LinearLayout.class);
    target.tvTotalEneryPoint = Utils.findRequiredViewAsType(source, R.id.tvTotalEneryPoint, "field 'tvTotalEneryPoint'", TextView.class);
    target.tvYHCNum = Utils.findRequiredViewAsType(source, R.id.tvYHCNum, "field 'tvYHCNum'", TextView.class);
    target.tvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tvSurplusNum, "field 'tvSurplusNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mAnimatedPieView = Utils.findRequiredViewAsType(source, R.id.animatedPieView, "field 'mAnimatedPieView'", AnimatedPieView.class);
    target.tvYXHNum = Utils.findRequiredViewAsType(source, R.id.tvYXHNum, "field 'tvYXHNum'", TextView.class);
    target.tvYXHSurplusNum = Utils.findRequiredViewAsType(source, R.id.tvYXHSurplusNum, "field 'tvYXHSurplusNum'", TextView.class);
    target.mUserUpAnimatedPieView = Utils.findRequiredViewAsType(source, R.id.animatedXhPieView, "field 'mUserUpAnimatedPieView'", AnimatedPieView.class);
    target.tvMiLjHc = Utils.findRequiredViewAsType(source, R.id.tvMiLjHc, "field 'tvMiLjHc'", TextView.class);
    target.llSafetyContent = Utils.findRequiredViewAsType(source, R.id.llSafetyContent, "field 'llSafetyContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EneryPointActivity target = this.target11;
    // Unbinding twice throws IllegalStateException instead of silently clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target11 = null;

    // Nulling every field stops the activity from keeping references to the view tree after
    // unbind.
    target.tvLookDetails = null;
    target.tvTopNum = null;
    target.tvSafetyCode = null;
    target.tvInviteCopy = null;
    target.tvGiveAway = null;
    target.llHCTopContent = null;
    target.tvTotalEneryPoint = null;
    target.tvYHCNum = null;
    target.tvSurplusNum = null;
    target.smartRefreshLayout = null;
    target.mAnimatedPieView = null;
    target.tvYXHNum = null;
    target.tvYXHSurplusNum = null;
    target.mUserUpAnimatedPieView = null;
    target.tvMiLjHc = null;
    target.llSafetyContent = null;

    // Each listener is removed before its view reference is dropped, because the listener holds
    // the target.
    lookDetailsView.setOnClickListener(null);
    this.lookDetailsView = null;
    inviteCopyView.setOnClickListener(null);
    this.inviteCopyView = null;
    giveAwayView.setOnClickListener(null);
    this.giveAwayView = null;

    // The base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
