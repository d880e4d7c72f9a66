/*
 * Binds OrderListFragment's six annotated view fields to views found by id in its layout. Clicks
 * on the time-selection row go through a debounced listener to the fragment's onClick, which opens
 * the month picker. unbind nulls the fields, removes the listener and throws if it is called a
 * second time.
 */
package com.valritix.sourcelife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    /**
     * Kept apart from the target's field so unbind can still detach the listener after the fields
     * are nulled.
     */
    private View llSelectTimeView;

    /**
     * Runs on the UI thread. Each lookup stops binding with an exception naming the field if the
     * layout lacks the id or holds a different view type.
     */
    @UiThread
    public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
        target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LoadDataLayout.class);
        target.tvTopTimeSelect = Utils.findRequiredViewAsType(source, R.id.tvTopTimeSelect, "field 'tvTopTimeSelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llSelectTime, "field 'llSelectTime' and method 'onClick'");
        target.llSelectTime = Utils.castView(view, R.id.llSelectTime, "field 'llSelectTime'", LinearLayout.class);
        llSelectTimeView = view;
        // The debounced listener filters rapid repeat taps before it calls the fragment's onClick.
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
        OrderListFragment target = this.target;
        // Clearing target first means a second unbind throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.frameLayout = null;
        target.loadDataLayout = null;
        target.tvTopTimeSelect = null;
        target.llSelectTime = null;

        // Uses the saved view because target.llSelectTime is already null by now.
        llSelectTimeView.setOnClickListener(null);
        llSelectTimeView = null;
    }
}
