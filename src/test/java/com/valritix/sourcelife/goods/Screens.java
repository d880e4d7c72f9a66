/*
 * Acts on screens the way a user would, for the goods tests. Every action ends by idling the main
 * Looper, so posted clicks, layout passes and adapter updates have run before the caller asserts
 * anything. The list helpers expect a RecyclerView with id recyclerView backed by a
 * BaseQuickAdapter. Pulls expect a SmartRefreshLayout with id smartRefreshLayout. Row positions
 * count data items only, so header rows are added internally before any adapter lookup.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * What the goods tests do on screens as a user would: start a screen with its caller's intent,
 * follow the screen it opens, tap a list row, pull a list up for its next page or down to refresh it.
 */
class Screens {
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before returning
        // it, so its views are laid out and its first requests are already sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen that activity opened last (fails when it opened none). */
    static Intent opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, and no intent is seen twice.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
        }
        return next;
    }

    static BaseQuickAdapter<?, ?> list(Activity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Waits until the screen's list holds count goods. */
    static void waitForRows(Activity activity, int count) {
        // Requires an exact size, not a minimum, and polls for up to 10000 ms.
        waitUntil(() -> list(activity).getData().size() == count, 10000);
    }

    /** The row of data item position, scrolled onto the screen. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Adapter positions include header views, so the header count is added. For example, with
        // one header, data item 21 is adapter position 22.
        list.scrollToPosition(adapter.getHeaderLayoutCount() + position);
        // Idling lets the scroll lay out the row, so its view holder exists when it is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position).itemView;
    }

    /** Taps the row of data item position. */
    static void tapRow(Activity activity, int position) {
        View row = row(activity, position);
        // Called right before every click these helpers make, as the tests also do before clicking
        // directly.
        TestSupport.allowClicks();
        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags the page up, as a user asks for the next page. */
    static void pullUp(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getItemCount includes headers and footers, so this reaches the very end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Dragging from 80% to 10% of the height moves the finger upward, which asks for more.
        drag(activity, 0.8f, 0.1f);
    }

    /** Scrolls the list to its top and drags the page down, as a user asks for a fresh list. */
    static void pullDown(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).scrollToPosition(0);
        // Dragging from 10% to 90% moves the finger downward, which asks for a refresh.
        drag(activity, 0.1f, 0.9f);
    }

    /** Drags a finger over the list from one height to another (fractions of its height). */
    private static void drag(Activity activity, float from, float to) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // a user lets the last refresh or load finish its animation first
        for (int i = 0; i < 30 && refresh.getState() != RefreshState.None; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Drags down the middle of the layout. For example, with height 1000 and fractions 0.8 to
        // 0.1, y is 800 and dy is -700.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * from, dy = refresh.getHeight() * (to - from);
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten move events 16 ms apart, each a tenth further along; the tenth one lands on y + dy.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger lifts at the end point 200 ms after touching down.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // 500 ms lets the release animation run and the refresh or load begin before the caller
        // waits on rows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tap(Activity activity, int viewId) {
        TestSupport.allowClicks();
        // Throws a NullPointerException if the screen has no view with that id.
        activity.findViewById(viewId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
