/*
 * Exercises the home goods list's paging and refresh by sending synthetic finger drags to its
 * SmartRefreshLayout and advancing the main looper by hand. Both tests start from
 * homeListWithTwoPages, which reaches 40 goods by scrolling to the end and pulling up once.
 * pullUpAtTheEnd and drag produce the gestures. idle always returns true, so it can lead each
 * waitUntil condition and push looper time forward on every poll.
 */
package com.valritix.sourcelife.main;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home goods list under SmartRefreshLayout, driven by finger drags: pulled up at its end it
 * loads the next page; pulled down at its top it loads the first page again, and when that refresh
 * fails the next pull up goes on from the pages shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRefreshTest extends ServerTest {

    @Test
    public void pullUpAtTheEndLoadsNextPageAndPullDownReloads() {
        RecyclerView list = homeListWithTwoPages();
        // The list sits directly inside the refresh layout, so its parent is the view that
        // receives the drags.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();

        // back at the top and pulled down: the first page again
        list.scrollToPosition(0);
        // Half a second of looper time lets the jump to the top settle before the drag starts from
        // there.
        idle(500);
        drag(refresh, 600);
        // 20 is the first page alone: the reload replaces the 40 rows instead of adding to them.
        waitUntil(() -> idle(50) && adapter(list).getData().size() == 20, 10000);
    }

    @Test
    public void pullDownWhoseTabsFailKeepsPagingOnFromTheShownList() {
        RecyclerView list = homeListWithTwoPages();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();

        // pulled down, but the tabs fail: the 40 goods stay
        server.failNext("mallTabsUrl");
        list.scrollToPosition(0);
        idle(500);
        drag(refresh, 600);
        // Both conditions are needed. The toast shows the failure arrived, and None shows the
        // header has finished, so the next drag is not taken by a refresh still running.
        waitUntil(() -> idle(50) && "服务器繁忙，请稍后再试（503）".equals(ShadowToast.getTextOfLatestToast())
                && refresh.getState() == RefreshState.None, 10000);

        // pulled up again: the third page (the last 13 of 53) follows them
        pullUpAtTheEnd(list, refresh);
        // Waiting only for any change from 40 and then asserting 53 makes a wrong page count fail
        // with both numbers instead of timing out.
        waitUntil(() -> idle(50) && adapter(list).getData().size() != 40, 10000);
        assertEquals(53, adapter(list).getData().size());
    }

    /** The home goods list, scrolled to its end and pulled up once: its first two pages. */
    private RecyclerView homeListWithTwoPages() {
        MainActivity main = MainScreensTest.homeWithGoods(server);
        RecyclerView list = homeGoods(main.getWindow().getDecorView());
        idle(1500);
        pullUpAtTheEnd(list, (SmartRefreshLayout) list.getParent());
        waitUntil(() -> idle(50) && adapter(list).getData().size() == 40, 10000);
        return list;
    }

    /** Scrolls list to its end and pulls up. */
    private static void pullUpAtTheEnd(RecyclerView list, SmartRefreshLayout refresh) {
        // This takes at most 30 steps of 400 px, about 12000 px, and stops as soon as the list can
        // scroll no further down. The 20 ms idle between steps lets layout catch up.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            idle(20);
        }
        drag(refresh, -600);
    }

    /** A finger drawn dy pixels down (negative: up) over the middle of view. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The 10 moves, 16 ms apart, each add a tenth of dy. With dy -600 the finger passes y-60,
        // y-120 and so on to y-600, where ACTION_UP is sent at 200 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Lets ms of the main looper's time pass (animations run on it); always true. */
    private static boolean idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static RecyclerView homeGoods(View root) {
        return MainScreensTest.homeGoods(root);
    }
}
