/*
 * Connects PayResultFragment's annotated fields to views in its inflated layout and sends clicks
 * on the back arrow and both result buttons to the fragment's onClick. The constructor looks up
 * each view by id and fails if a view is missing or has the wrong type. unbind undoes every
 * assignment and listener, and may run only once per binding.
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

import pl.droidsonroids.gif.GifImageView;

public class PayResultFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that is already
     * cleared.
     */
    private PayResultFragment target;

    /**
     * These three clickable views are kept so unbind can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View ivBackView;
    private View tvPayResultLeftView;
    private View tvPayResultRightView;

    @UiThread
    public PayResultFragment_ViewBinding(final PayResultFragment fragment, View source) {
        this.target = fragment;

        fragment.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // A single lookup serves both the ivBack field and the click listener, and the description
        // names both so a missing view reports what needed it.
        View view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivBack' and method 'onClick'");
        fragment.ivBack = Utils.castView(view, R.id.iv_actionbar_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // The listener forwards the clicked view itself, so the fragment tells the three sources
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        // These views are only assigned, with no listener attached; each lookup also checks the
        // view's type.
        fragment.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        fragment.ivPayState = Utils.findRequiredViewAsType(source, R.id.ivPayState, "field 'ivPayState'", ImageView.class);
        View leftButton = Utils.findRequiredView(source, R.id.tvPayResultLeft, "field 'tvPayResultLeft' and method 'onClick'");
        fragment.tvPayResultLeft = Utils.castView(leftButton, R.id.tvPayResultLeft, "field 'tvPayResultLeft'", TextView.class);
        this.tvPayResultLeftView = leftButton;
        leftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        View rightButton = Utils.findRequiredView(source, R.id.tvPayResultRight, "field 'tvPayResultRight' and method 'onClick'");
        fragment.tvPayResultRight = Utils.castView(rightButton, R.id.tvPayResultRight, "field 'tvPayResultRight'", TextView.class);
        this.tvPayResultRightView = rightButton;
        rightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        // The last two fields are bound after the listeners; a lookup failure here still leaves
        // the earlier listeners attached.
        fragment.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.llBottomBtn, "field 'llBottomBtn'", LinearLayout.class);
        fragment.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and then cleared before any other work, so a second call sees null
        // and throws.
        PayResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.statusBarView = null;
            target.ivBack = null;
            target.tvActionbarTitle = null;
            target.ivPayState = null;
            target.tvPayResultLeft = null;
            target.tvPayResultRight = null;
            target.llBottomBtn = null;
            target.gifView = null;
            // Each anonymous listener captures the fragment, so removing them stops the views from
            // keeping it reachable after unbind.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvPayResultLeftView.setOnClickListener(null);
            this.tvPayResultLeftView = null;
            this.tvPayResultRightView.setOnClickListener(null);
            this.tvPayResultRightView = null;
        }
    }
}
