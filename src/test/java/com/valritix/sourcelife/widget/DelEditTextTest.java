/*
 * Lays a DelEditText out by hand at 600 by 150 pixels and taps it with synthetic touch events to
 * check that its right-hand compound drawable appears with text and acts as a clear button.
 */
package com.valritix.sourcelife.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelEditTextTest {

    /**
     * DOWN and UP share one timestamp and point, so the view sees a tap at (x, y) in its own
     * coordinates, with no meta keys held.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theClearIconShowsWithTextAndATapOnItClearsTheField() {
        DelEditText edit = new DelEditText(RuntimeEnvironment.getApplication());
        edit.setLayoutParams(new ViewGroup.LayoutParams(600, 150));
        edit.setText("13800000000");
        // Measuring and laying out give the view its 600-pixel width, which the icon position
        // below is worked out from.
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 150);
        assertNotNull(edit.getCompoundDrawables()[2]);

        // x = 10 is at the far left, well away from the icon, so the text must stay.
        tap(edit, 10, 75);
        assertEquals("13800000000", edit.getText().toString());

        // The icon's centre: the right edge, minus the right padding, minus half the drawable's
        // width; with padding 20 and a 40-pixel icon this is 600 - 20 - 20 = 560.
        float iconX = 600 - edit.getPaddingRight() - edit.getCompoundDrawables()[2].getBounds().width() / 2f;
        tap(edit, iconX, 75);
        assertEquals("", edit.getText().toString());
        // With the text gone the icon disappears too, so a second tap there has nothing to act on.
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
