/*
 * Connects FriendsActivity's annotated fields and its share-button click to views in the inflated
 * layout, and disconnects them again. Construction looks up every required view once. unbind nulls
 * each field and the click listener, then defers to the base binding.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private FriendsActivity target;

    private View tvUrlShareView;

    @UiThread
    public FriendsActivity_ViewBinding(FriendsActivity target) {
        // With no explicit root, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: a missing id or wrong view type fails during construction
        // rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.friendCount = Utils.findRequiredViewAsType(source, R.id.myfriends_count, "field 'friendCount'", TextView.class);
        target.memberCount = Utils.findRequiredViewAsType(source, R.id.mymember_count, "field 'memberCount'", TextView.class);
        target.loadDataLayout = Utils.findRequiredViewAsType(source,R.id.loadDataLayout,"field 'loadDataLayout'", LoadDataLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvUrlShare, "method 'onClick'");
        tvUrlShareView = view;
        // A debouncing listener forwards taps on tvUrlShare to onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendsActivity target = this.target;
        // unbind may run once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.friendCount = null;
        target.memberCount = null;
        target.loadDataLayout = null;

        // The stored view reference lets its click listener be removed before the reference is
        // dropped.
        tvUrlShareView.setOnClickListener(null);
        tvUrlShareView = null;

        super.unbind();
    }
}
