/*
 * Connects WithdrawActivity's annotated fields and its onClick method to views in the layout, and
 * releases them again. The two-argument constructor runs the base binding first, then looks up
 * each view by id and assigns it into the activity's package-visible fields. For the three
 * clickable views it also keeps the view in a field of its own and installs a debouncing listener
 * that forwards to onClick. unbind nulls the activity's fields, removes the three listeners, and
 * then lets the base binding clean up.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WithdrawActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private WithdrawActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View txDetailView;

  private View withdrawButtonView;

  private View modificationAccountView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.recyclerView = null;
    target.tvKTMoney = null;
    target.llKTContent = null;
    target.tvTxDetail = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llTopMoneyContent = null;
    target.llEditContent = null;
    target.smartRefreshLayout = null;
    target.btnTx = null;
    target.etMoney = null;
    target.loadDataLayout = null;
    target.llVipEditContent = null;
    target.tvModificationAccount = null;
    this.txDetailView.setOnClickListener(null);
    this.txDetailView = null;
    this.withdrawButtonView.setOnClickListener(null);
    this.withdrawButtonView = null;
    this.modificationAccountView.setOnClickListener(null);
    this.modificationAccountView = null;
    super.unbind();
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type; the description string only feeds that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvKTMoney = Utils.findRequiredViewAsType(source, R.id.tvKTMoney, "field 'tvKTMoney'", TextView.class);
    target.llKTContent = Utils.findRequiredViewAsType(source, R.id.llKTContent, "field 'llKTContent'", LinearLayout.class);
    // Clickable views are found as plain Views first so one reference can be cast into the field
    // and also receive the listener.
    View view = Utils.findRequiredView(source, R.id.tvTxDetail, "field 'tvTxDetail' and method 'onClick'");
    target.tvTxDetail = Utils.castView(view, R.id.tvTxDetail, "field 'tvTxDetail'", TextView.class);
    this.txDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onClick, which tells the views apart by id.
        target.onClick(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.llTopMoneyContent = Utils.findRequiredViewAsType(source, R.id.llTopMoneyContent, "field 'llTopMoneyContent'", RelativeLayout.class);
    target.llEditContent = Utils.findRequiredViewAsType(source, R.id.llEditContent, "field 'llEditContent'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTx, "field 'btnTx' and method 'onClick'");
    target.btnTx = Utils.castView(view, R.id.btnTx, "field 'btnTx'", Button.class);
    this.withdrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", DelEditText.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
    target.llVipEditContent = Utils.findRequiredViewAsType(source, R.id.llVipEditContent, "field 'llVipEditContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvModificationAccount, "field 'tvModificationAccount' and method 'onClick'");
    target.tvModificationAccount = Utils.castView(view, R.id.tvModificationAccount, "field 'tvModificationAccount'", TextView.class);
    this.modificationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
