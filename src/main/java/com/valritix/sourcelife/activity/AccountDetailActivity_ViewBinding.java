/*
 * Binds AccountDetailActivity's sixteen summary views by id after the base toolbar binding, and
 * clears them again on unbind. The superclass constructor runs first. This class then finds each
 * required view and casts it to its declared type. unbind nulls this class's fields and then calls
 * super.unbind, so release happens in the reverse order of binding. A second call throws
 * IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;

public class AccountDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Kept in this class under its own name; unbind checks and clears it before delegating to super.
   */
  private AccountDetailActivity target2;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    // The base binding runs before the fields here are bound.
    super(target, source);

    this.target2 = target;

    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.cashierAmount = Utils.findRequiredViewAsType(source, R.id.cashier_amount, "field 'cashierAmount'", TextView.class);
    target.cashierFuture = Utils.findRequiredViewAsType(source, R.id.cashier_future, "field 'cashierFuture'", TextView.class);
    target.pointAmount = Utils.findRequiredViewAsType(source, R.id.point_amount, "field 'pointAmount'", TextView.class);
    target.pointFuture = Utils.findRequiredViewAsType(source, R.id.point_future, "field 'pointFuture'", TextView.class);
    target.monthCount = Utils.findRequiredViewAsType(source, R.id.month_count, "field 'monthCount'", TextView.class);
    target.monthFuture = Utils.findRequiredViewAsType(source, R.id.month_future, "field 'monthFuture'", TextView.class);
    target.monthPoint = Utils.findRequiredViewAsType(source, R.id.month_point, "field 'monthPoint'", TextView.class);
    target.dirCount = Utils.findRequiredViewAsType(source, R.id.dir_count, "field 'dirCount'", TextView.class);
    target.dirFuture = Utils.findRequiredViewAsType(source, R.id.dir_future, "field 'dirFuture'", TextView.class);
    target.dirPoint = Utils.findRequiredViewAsType(source, R.id.dir_point, "field 'dirPoint'", TextView.class);
    target.indCount = Utils.findRequiredViewAsType(source, R.id.ind_count, "field 'indCount'", TextView.class);
    target.indFuture = Utils.findRequiredViewAsType(source, R.id.ind_future, "field 'indFuture'", TextView.class);
    target.indPoint = Utils.findRequiredViewAsType(source, R.id.ind_point, "field 'indPoint'", TextView.class);
    target.indArea = Utils.findRequiredViewAsType(source, R.id.ind_area, "field 'indArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target2;
    // A second call finds target2 null and throws before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.totalPoint = null;
    target.totalAmount = null;
    target.cashierAmount = null;
    target.cashierFuture = null;
    target.pointAmount = null;
    target.pointFuture = null;
    target.monthCount = null;
    target.monthFuture = null;
    target.monthPoint = null;
    target.dirCount = null;
    target.dirFuture = null;
    target.dirPoint = null;
    target.indCount = null;
    target.indFuture = null;
    target.indPoint = null;
    target.indArea = null;

    // Called last, so the base class releases its bindings only after this class's fields are
    // cleared.
    super.unbind();
  }
}
