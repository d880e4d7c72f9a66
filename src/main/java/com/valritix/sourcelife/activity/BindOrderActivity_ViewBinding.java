/*
 * Connects BindOrderActivity to its layout. It finds editText and tvSearch in the source view,
 * casts each to its type, and sends tvSearch clicks through a debouncing listener to the
 * activity's onClick. unbind clears those fields and the click listener. It can run once only; a
 * second call throws IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;

public class BindOrderActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private BindOrderActivity target;

  private View tvSearchView;

  @UiThread
  public BindOrderActivity_ViewBinding(BindOrderActivity target) {
    // Uses the window's decor view as the root, so both ids must be present in the activity's
    // content; findRequiredView fails when either is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindOrderActivity_ViewBinding(BindOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DelEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BindOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
