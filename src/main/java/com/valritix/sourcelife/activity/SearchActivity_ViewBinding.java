/*
 * Binds SearchActivity's edit box, search button, delete-history icon and tag flow layout from a
 * root view. Clicks on the two buttons go to the activity's onClick, which tells them apart by id.
 * unbind clears the fields, detaches both listeners and then lets the base class unbind; calling
 * it twice throws.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.FloatLayout.TagFlowLayout;

public class SearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private SearchActivity target;
    /**
     * Kept so unbind can remove the click listeners after the activity fields are nulled.
     */
    private View tvSearchView;
    private View ivDeleteHistoryView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editText = null;
        target.tvSearch = null;
        target.ivDeleteHistory = null;
        target.mFlowLayout = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into a cleared activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivDeleteHistoryView.setOnClickListener(null);
        ivDeleteHistoryView = null;
        super.unbind();
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        super(target, source);
        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", DelEditText.class);
        // Looked up as a plain View first because the same view gets both a typed field and a
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // Clicks that arrive before the main thread has moved past the previous click are dropped,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory' and method 'onClick'");
        target.ivDeleteHistory = Utils.castView(view, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
        ivDeleteHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    }
}
