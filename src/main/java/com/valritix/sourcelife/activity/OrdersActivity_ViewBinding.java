/*
 * Connects OrdersActivity's indicator and pager fields to views in its layout, and clears them
 * again. Construction lets the base binding run first, then finds each view by id under the given
 * root and casts it to the field's type. unbind nulls both fields before releasing the base
 * bindings, and it may run only once.
 */
package com.valritix.sourcelife.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrdersActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
	private OrdersActivity activity;
	
	@UiThread
	public OrdersActivity_ViewBinding(OrdersActivity target) {
		// The window's decor view is the search root, so the activity's content view must already
		// be set when this runs.
		this(target, target.getWindow().getDecorView());
	}
	
	@Override
	public void unbind() {
		OrdersActivity target = this.activity;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.activity = null;
			target.magicIndicator = null;
			target.mViewPager = null;
			super.unbind();
		}
	}
	
	@UiThread
	public OrdersActivity_ViewBinding(OrdersActivity target, View source) {
		super(target, source);
		this.activity = target;
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
	}
}
