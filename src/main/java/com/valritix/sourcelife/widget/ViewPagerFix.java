/*
 * Both touch entry points wrap the ViewPager methods and turn an IllegalArgumentException into
 * false, meaning the event is neither consumed nor intercepted. Any IllegalArgumentException is
 * caught, not only the pointer-index one, and the gesture's later events still reach ViewPager.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the "pointerIndex out of range" IllegalArgumentException which a
 * multi-touch gesture on zoomable pages can raise, instead of crashing the app.
 */
public class ViewPagerFix extends ViewPager {

    public ViewPagerFix(Context context) {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
