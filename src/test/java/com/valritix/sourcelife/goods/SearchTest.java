/*
 * Covers search end to end: typing a keyword on the history screen, following the results screen
 * it opens, then paging, refreshing and sorting the results. It also checks that the history
 * screen lists keywords newest first and can clear them. One ActivityController for the history
 * screen lives through the whole first test; it is resumed to act on it and paused while the
 * results are shown. Server failures are scripted with failNext. Clipboard offers are driven by
 * pausing the results screen, copying, and resuming it.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.SearchActivity;
import com.valritix.sourcelife.activity.SearchResultActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.widget.FloatLayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history (SearchActivity) and paged, sorted goods search (SearchResultActivity) against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    /**
     * Resumes the history screen before typing and pauses it once results open, as it would lose
     * the front. Starts the results screen from the opened intent and returns only when at least
     * one row has arrived.
     */
    private SearchResultActivity search(ActivityController<SearchActivity> history, String keyword) {
        history.resume();
        ((TextView) history.get().findViewById(R.id.editText)).setText(keyword);
        Screens.tap(history.get(), R.id.tvSearch);
        Intent opened = Screens.opened(history.get());
        // The pause happens before the results screen starts, so the keyword history is reread on
        // the next resume, as checked below.
        history.pause();
        SearchResultActivity results = Screens.start(SearchResultActivity.class, opened);
        waitUntil(() -> Screens.list(results).getData().size() > 0, 10000);
        return results;
    }

    /**
     * Copies the adapter data into a typed list, casting each item to GoodsListInfo.
     */
    private static List<GoodsListInfo> goods(SearchResultActivity results) {
        List<GoodsListInfo> out = new ArrayList<>();
        for (Object o : Screens.list(results).getData()) out.add((GoodsListInfo) o);
        return out;
    }

    // Two keywords each list their goods (女装 on two pages, refreshed back to the first); the
    // sales and rate sorts reorder them; both keywords show in the history, newest first; a
    // tapped row opens its details, a tapped keyword searches again; the history can be cleared.
    @Test
    public void searchesSortsAndKeepsHistory() {
        // One controller for the whole test, so both searches add to the same history that the
        // checks below read.
        ActivityController<SearchActivity> history = Robolectric.buildActivity(SearchActivity.class).setup();

        SearchResultActivity women = search(history, "女装");
        Screens.waitForRows(women, 20);
        Screens.pullUp(women);
        Screens.waitForRows(women, 25);
        // The goods name is the failure message, so a mismatch shows which row broke.
        for (GoodsListInfo g : goods(women)) assertTrue(g.goodsName, g.goodsName.contains("女装"));
        // After the refresh the list holds 20 rows again, which shows that a refresh replaces the
        // list rather than appending to it.
        Screens.pullDown(women);
        Screens.waitForRows(women, 20);
        Screens.tap(women, R.id.llSaleNum);
        // Waits until the list is non-increasing by sales volume.
        waitUntil(() -> isSorted(goods(women), true), 10000);
        Screens.tap(women, R.id.llRate);
        // The rate sort is checked on incomeRatio parsed as a double.
        waitUntil(() -> isSorted(goods(women), false), 10000);

        SearchResultActivity earphones = search(history, "蓝牙耳机");
        for (GoodsListInfo g : goods(earphones)) assertTrue(g.goodsName, g.goodsName.contains("蓝牙耳机"));
        Screens.tapRow(earphones, 0);
        Intent details = Screens.opened(earphones);
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(goods(earphones).get(0).goodsId, details.getStringExtra("goodsId"));

        // Resuming makes the history screen show the keywords saved while it was paused.
        history.resume();
        TagFlowLayout tags = history.get().findViewById(R.id.flowlayout);
        assertEquals(2, tags.getChildCount());
        // Newest first: the second keyword searched is at index 0.
        assertEquals("蓝牙耳机", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("女装", ((TextView) tags.getChildAt(1)).getText().toString());
        TestSupport.allowClicks();
        // Tapping the older keyword searches it again and moves it to the front.
        tags.getChildAt(1).performClick();
        assertEquals("女装", Screens.opened(history.get()).getStringExtra(SearchResultActivity.EXTRA_GOODS_SEARCH_KEY));
        assertEquals("女装", ((TextView) tags.getChildAt(0)).getText().toString());

        Screens.tap(history.get(), R.id.ivDeleteHistory);
        // The clear empties the tags at once; the pause and resume that follow show the clearing
        // also survives a reload.
        assertEquals(0, tags.getChildCount());
        history.pause().resume();
        assertEquals(0, tags.getChildCount());
    }

    // A next page that fails keeps the goods shown and ends the pull; the next pull brings it.
    @Test
    public void failedNextPageKeepsTheShownGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_GOODS_SEARCH_KEY, "女装");
        SearchResultActivity results = Screens.start(SearchResultActivity.class, intent);
        Screens.waitForRows(results, 20);
        // Only the next request to searchGoodsUrl fails; later ones are answered normally.
        server.failNext("searchGoodsUrl");
        Screens.pullUp(results);
        SmartRefreshLayout refresh = results.findViewById(R.id.smartRefreshLayout);
        // Waits until the load has ended rather than for a row count, since a failed load adds no
        // rows.
        waitUntil(() -> refresh.getState() != RefreshState.Loading, 10000);
        // The failure text must not appear, so the 20 rows already shown stay in place.
        assertFalse(TestSupport.shownTexts(results.findViewById(R.id.loadDataLayout)).contains("加载失败"));
        Screens.pullUp(results);
        // 25 rows show that the second pull asked for the same next page again.
        Screens.waitForRows(results, 25);
    }

    /**
     * True when each value is at most the one before it. For example, sales of 30, 30, 12 give
     * true, while 12 then 30 gives false. A list with fewer than two rows gives false, so a wait
     * cannot pass on an empty or single-row list.
     */
    private static boolean isSorted(List<GoodsListInfo> list, boolean bySales) {
        for (int i = 1; i < list.size(); i++) {
            double before = bySales ? list.get(i - 1).salesVolume : Double.parseDouble(list.get(i - 1).incomeRatio);
            double after = bySales ? list.get(i).salesVolume : Double.parseDouble(list.get(i).incomeRatio);
            if (before < after) return false;
        }
        return list.size() > 1;
    }

    // Text copied elsewhere is offered for search when the results screen comes back to the front;
    // accepting it searches it in place (AutoSearchNoticeChangeEvent).
    @Test
    public void searchesCopiedTextOnTheOpenResults() {
        // Set before the screen starts, so the clipboard offer is checked with the privacy
        // agreement accepted.
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_GOODS_SEARCH_KEY, "连衣裙");
        ActivityController<SearchResultActivity> results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        waitUntil(() -> Screens.list(results.get()).getData().size() > 0, 10000);
        // Pausing, copying, then resuming stands for the user copying text in another app.
        results.pause();
        AppUtils.copyToClipboard("机械键盘");
        results.resume();
        // Takes the latest AlertDialog, so this is the offer raised by the resume.
        Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.findViewById(R.id.btnBuy).performClick();
        // The same activity must now show goods for the copied keyword; the keyword is searched in
        // place, with no new screen started.
        waitUntil(() -> !goods(results.get()).isEmpty() && goods(results.get()).get(0).goodsName.contains("机械键盘"), 10000);
        assertEquals("机械键盘", ((TextView) results.get().findViewById(R.id.editText)).getText().toString());
    }

    // An empty keyword is refused with a toast and opens nothing.
    @Test
    public void refusesEmptyKeyword() {
        SearchActivity history = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.tap(history, R.id.tvSearch);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Null means the refused search started no screen.
        assertNull(Shadows.shadowOf(history).getNextStartedActivity());
    }

    // Opened without a keyword, the results screen asks for one and leaves no loading dialog up.
    @Test
    public void resultsWithoutKeywordAskForOne() {
        Screens.start(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A dialog must have been created; this checks that it is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
