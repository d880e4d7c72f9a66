/*
 * Binds BindAliPayActivity's fragment_content field to its FrameLayout and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;

public class BindAliPayActivity_ViewBinding implements Unbinder {
    private BindAliPayActivity target;

    @UiThread
    public BindAliPayActivity_ViewBinding(BindAliPayActivity target) {
        // Searches the window's decor view for the id.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAliPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragment_content = null;
    }

    @UiThread
    public BindAliPayActivity_ViewBinding(BindAliPayActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a FrameLayout.
        target.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
    }
}
