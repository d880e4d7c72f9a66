/*
 * Connects a MemberFragment to its layout. The constructor fills all fifteen view fields by id and
 * routes llBottomGo's clicks to the fragment's onClick. unbind nulls the same fields and removes
 * that listener. Binding must happen before the fragment reads any of these fields, and unbind may
 * run only once.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Holds the clicked view separately so that unbind can remove its listener after the fragment's
   * field has already been nulled.
   */
  private View llBottomGoView;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    // statusBarView is a plain View field, so no type is checked, but a missing id still throws.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.iv_actionbar_back = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_back, "field 'iv_actionbar_back'", ImageView.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.tvUsereName = Utils.findRequiredViewAsType(source, R.id.tvUsereName, "field 'tvUsereName'", TextView.class);
    target.ivRankState = Utils.findRequiredViewAsType(source, R.id.ivRankState, "field 'ivRankState'", ImageView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tvMemberPrice, "field 'tvMemberPrice'", TextView.class);
    target.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tvLinePrice, "field 'tvLinePrice'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a RelativeLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.llBottomGo, "field 'llBottomGo' and method 'onClick'");
    target.llBottomGo = Utils.castView(view, R.id.llBottomGo, "field 'llBottomGo'", RelativeLayout.class);
    llBottomGoView = view;
    // Repeated taps that arrive before the main thread runs again are dropped here, and onClick
    // then applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llCommonBuy = Utils.findRequiredViewAsType(source, R.id.llCommonBuy, "field 'llCommonBuy'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvVipShare = Utils.findRequiredViewAsType(source, R.id.tvVipShare, "field 'tvVipShare'", TextView.class);
    target.tvVipFlag = Utils.findRequiredViewAsType(source, R.id.tvVipFlag, "field 'tvVipFlag'", TextView.class);
    target.tvRankDate = Utils.findRequiredViewAsType(source, R.id.tvRankDate, "field 'tvRankDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // target is cleared on the next line, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.iv_actionbar_back = null;
    target.tv_actionbar_title = null;
    target.userIcon = null;
    target.tvUsereName = null;
    target.ivRankState = null;
    target.llUserInfo = null;
    target.tvMemberPrice = null;
    target.tvLinePrice = null;
    target.llBottomGo = null;
    target.llCommonBuy = null;
    target.smartRefreshLayout = null;
    target.tvVipShare = null;
    target.tvVipFlag = null;
    target.tvRankDate = null;

    // The anonymous listener holds the fragment, so it is removed to stop the view from
    // referencing the fragment after unbinding.
    llBottomGoView.setOnClickListener(null);
    llBottomGoView = null;
  }
}
