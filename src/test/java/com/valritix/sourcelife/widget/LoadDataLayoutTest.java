/*
 * Builds a LoadDataLayout holding one TextView as its content, then drives setStatus the way pages
 * do. What is on screen is read through TestSupport.shownTexts, and the reload button is found by
 * walking the visible views. Each test gets a fresh layout, so texts and listeners set in one test
 * never reach another.
 */
package com.valritix.sourcelife.widget;

import static com.valritix.sourcelife.TestSupport.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valritix.czlibrary.loadingView.LoadDataLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The status switch of LoadDataLayout as the pages use it: 10 loading, 11 content, 12 empty,
 * 13 error, 14 no network.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadDataLayoutTest {
    private LoadDataLayout layout;
    private TextView content;

    @Before
    public void setUp() {
        // A new layout and content view for each test, so texts such as the off-shelf message set
        // in one test cannot leak into the next.
        layout = new LoadDataLayout(RuntimeEnvironment.getApplication());
        content = new TextView(RuntimeEnvironment.getApplication());
        content.setText("goods list");
        // The added child is the page content that the status screens hide and the content status
        // shows.
        layout.addView(content);
    }

    /**
     * Depth-first search for the first Button that is visible along with every view above it: a
     * group that is not VISIBLE is skipped with all its children. Returns null when there is none,
     * so performClick on the result then throws NullPointerException.
     */
    private static Button shownButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = shownButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void loadingHidesTheContentAndSuccessShowsItAlone() {
        layout.setStatus(10);
        assertFalse(shownTexts(layout).contains("goods list"));
        // The default loading text appears without the page setting any.
        assertTrue(shownTexts(layout).contains("加载中..."));

        layout.setStatus(11);
        // The content status shows the content and nothing else: none of the status screens' texts
        // remain.
        assertEquals(List.of("goods list"), shownTexts(layout));
    }

    @Test
    public void emptyShowsTheTextsThePageSets() {
        // The texts are set after switching to the empty status and still appear, so these setters
        // update the views already on screen.
        layout.setStatus(12);
        layout.setEmptyMessage("您还未添加收货地址");
        layout.setEmptyTip("分分钟添加收货地址，让剁手更便捷");
        assertEquals(List.of("您还未添加收货地址", "分分钟添加收货地址，让剁手更便捷"), shownTexts(layout));
    }

    @Test
    public void errorAndNoNetworkOfferAReloadThatReportsTheStatus() {
        // A one-element array, so the anonymous listener can write to it; it keeps the last status
        // the reload reported.
        final int[] reloaded = {0};
        layout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                reloaded[0] = status;
            }
        });

        layout.setStatus(14);
        assertFalse(shownTexts(layout).contains("goods list"));
        // The no-network screen has a visible reload button, and clicking it reports 14 to the
        // listener.
        shownButton(layout).performClick();
        assertEquals(14, reloaded[0]);

        // The off-shelf case: own texts and no retry; the next plain error has the defaults again.
        layout.setStatus(13);
        layout.setErrorMessage("此商品已下架！");
        layout.setErrorTip("亲，请浏览其他商品");
        // With the button hidden, only the two custom texts are visible.
        layout.setReloadButtonVisible(false);
        assertEquals(List.of("此商品已下架！", "亲，请浏览其他商品"), shownTexts(layout));

        // Setting 13 again restores the default texts and shows the button once more, so the
        // search finds it and the listener now gets 13 instead of the earlier 14.
        layout.setStatus(13);
        assertFalse(shownTexts(layout).contains("此商品已下架！"));
        shownButton(layout).performClick();
        assertEquals(13, reloaded[0]);
    }
}
