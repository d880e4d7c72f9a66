/*
 * Connects MineFragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each required view in source, casts it where the field has a specific
 * type, and stores it in the fragment. For each clickable id it attaches a
 * DebouncingOnClickListener that forwards to target.onClick. The clickable views are also kept in
 * this class's own fields so unbind can detach them later. unbind undoes all of this and may run
 * only once after construction; a second call throws.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the sign that the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * Each View field below exists only so its click listener can be removed in unbind; three of
   * them also back fragment fields.
   */
  private View headerNotLoginView;

  private View headerIconView;

  private View llCopyInviteCodeView;

  private View imIconConfigView;

  private View iconFriendView;

  private View iconIncomeView;

  private View cashierBtnView;

  private View pointBtnView;

  private View iconOrderView;

  private View iconInviteView;

  private View iconBindView;

  private View contactServerView;

  private View aboutUsView;

  private View iconCollectView;

  private View addressItemView;

  private View eneryBtnView;

  private View exchangeMallItemView;

  /**
   * findRequiredView fails when an id is missing from source. The description string names the
   * field or method, so the error points to the binding that needs it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused local for each view that needs both a field assignment and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.header_not_login, "field 'headerNotLogin' and method 'onClick'");
    target.headerNotLogin = view;
    headerNotLoginView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // header_logined is bound as a field only, with no listener, so it is not kept for unbind.
    target.headerLogined = Utils.findRequiredView(source, R.id.header_logined, "field 'headerLogined'");
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'headerView' and method 'onClick'");
    // castView works on the view already found, so one lookup serves both the typed field and the
    // listener.
    target.headerView = Utils.castView(view, R.id.user_icon, "field 'headerView'", CircleImageView.class);
    headerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userText'", TextView.class);
    target.inviteCodeView = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'inviteCodeView'", TextView.class);
    target.beanAmount = Utils.findRequiredViewAsType(source, R.id.bean_amount, "field 'beanAmount'", TextView.class);
    target.cashierAmount = Utils.findRequiredViewAsType(source, R.id.cashier_amount, "field 'cashierAmount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivRankState = Utils.findRequiredViewAsType(source, R.id.ivRankState, "field 'ivRankState'", ImageView.class);
    target.tvRankDate = Utils.findRequiredViewAsType(source, R.id.tvRankDate, "field 'tvRankDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCopyInviteCode, "field 'llCopyInviteCode' and method 'onClick'");
    target.llCopyInviteCode = Utils.castView(view, R.id.llCopyInviteCode, "field 'llCopyInviteCode'", LinearLayout.class);
    llCopyInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the field bindings; from here on, views are bound only to forward clicks.
    target.enery_amount = Utils.findRequiredViewAsType(source, R.id.enery_amount, "field 'enery_amount'", TextView.class);
    // im_icon_config has no fragment field, so the local holder is the only reference used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.im_icon_config, "method 'onClick'");
    imIconConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // icon_friend forwards to onClick, where the choice between the two fans lists depends on the
    // loaded profile.
    view = Utils.findRequiredView(source, R.id.icon_friend, "method 'onClick'");
    iconFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_income, "method 'onClick'");
    iconIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashier_btn, "method 'onClick'");
    cashierBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_btn, "method 'onClick'");
    pointBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_order, "method 'onClick'");
    iconOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_invite, "method 'onClick'");
    iconInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_bind, "method 'onClick'");
    iconBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contactServer leads to the network request in requestContactServer, not to a screen.
    view = Utils.findRequiredView(source, R.id.contactServer, "method 'onClick'");
    contactServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUs, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_collect, "method 'onClick'");
    iconCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressItemView, "method 'onClick'");
    addressItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enery_btn, "method 'onClick'");
    eneryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding. Its id must stay listed in onClick's @OnClick annotation and switch for the
    // tap to do anything.
    view = Utils.findRequiredView(source, R.id.exchangeMallItemView, "method 'onClick'");
    exchangeMallItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Checked before clearing, so a second call fails instead of dereferencing null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds references to the layout.
    target.headerNotLogin = null;
    target.headerLogined = null;
    target.headerView = null;
    target.userText = null;
    target.inviteCodeView = null;
    target.beanAmount = null;
    target.cashierAmount = null;
    target.smartRefreshLayout = null;
    target.ivRankState = null;
    target.tvRankDate = null;
    target.llCopyInviteCode = null;
    target.enery_amount = null;

    // Listeners are removed so the views no longer point back to the fragment through
    // target.onClick.
    headerNotLoginView.setOnClickListener(null);
    headerNotLoginView = null;
    headerIconView.setOnClickListener(null);
    headerIconView = null;
    llCopyInviteCodeView.setOnClickListener(null);
    llCopyInviteCodeView = null;
    imIconConfigView.setOnClickListener(null);
    imIconConfigView = null;
    iconFriendView.setOnClickListener(null);
    iconFriendView = null;
    iconIncomeView.setOnClickListener(null);
    iconIncomeView = null;
    cashierBtnView.setOnClickListener(null);
    cashierBtnView = null;
    pointBtnView.setOnClickListener(null);
    pointBtnView = null;
    iconOrderView.setOnClickListener(null);
    iconOrderView = null;
    iconInviteView.setOnClickListener(null);
    iconInviteView = null;
    iconBindView.setOnClickListener(null);
    iconBindView = null;
    contactServerView.setOnClickListener(null);
    contactServerView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    iconCollectView.setOnClickListener(null);
    iconCollectView = null;
    addressItemView.setOnClickListener(null);
    addressItemView = null;
    eneryBtnView.setOnClickListener(null);
    eneryBtnView = null;
    exchangeMallItemView.setOnClickListener(null);
    exchangeMallItemView = null;
  }
}
