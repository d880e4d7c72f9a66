/*
 * Checks paging in two goods lists, a category list and the exchange mall grid, each showing 20
 * items first and the rest after a pull-up. The tests wait for exact row counts with
 * Screens.waitForRows, pull up with Screens.pullUp, then tap a row and inspect the intent it
 * starts. Any server setup, either extra goods added to the shared state under its lock or a
 * scripted reply through answerNext, must happen before Screens.start, because the screen requests
 * its first page as soon as it starts.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.ClassifyListActivity;
import com.valritix.sourcelife.activity.ExchangeMallActivity;
import com.valritix.sourcelife.activity.GoodsDetailsActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.model.ExchangeListModel;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The paged goods lists: one category (ClassifyListActivity) and the exchange mall
 * (ExchangeMallActivity), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest extends ServerTest {

    // As the home menu opens it (LinkJumpUtils): title, category and its source
    private static Intent category(String title, String categoryId) {
        // SOURCE_KEY is always "M" here; only the title and category id vary between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class);
        intent.putExtra(ClassifyListActivity.PAGE_TITLE_KEY, title);
        intent.putExtra(ClassifyListActivity.CATEGORY_ID_KEY, categoryId);
        intent.putExtra(ClassifyListActivity.SOURCE_KEY, "M");
        return intent;
    }

    // 女装 holds 25 goods on the shelf: 20 on the first page, the other 5 on load more; a row
    // opens its Taobao details.
    @Test
    public void categoryPagesItsGoods() {
        ClassifyListActivity list = Screens.start(ClassifyListActivity.class, category("女装", "101"));
        assertEquals("女装", ((TextView) list.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // waitForRows matches an exact size, so seeing 20 and then 25 shows that the second page
        // was appended, not swapped in.
        Screens.waitForRows(list, 20);
        Screens.pullUp(list);
        Screens.waitForRows(list, 25);
        // Every row from both pages must carry category 101.
        for (Object o : Screens.list(list).getData()) assertEquals("101", ((GoodsListInfo) o).categoryId);

        // Row 21 lies on the second page, so this checks that appended rows open the right goods
        // too. The expected id is read from the adapter data at the same index.
        Screens.tapRow(list, 21);
        Intent details = Screens.opened(list);
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((GoodsListInfo) Screens.list(list).getData().get(21)).goodsId, details.getStringExtra("goodsId"));
    }

    @Test
    public void emptyCategoryShowsEmptyState() {
        // Category 999 has no goods. The wait succeeds only when the load-data layout shows
        // exactly the one empty text and nothing else visible.
        ClassifyListActivity list = Screens.start(ClassifyListActivity.class, category("空", "999"));
        waitUntil(() -> TestSupport.shownTexts(list.findViewById(R.id.loadDataLayout)).equals(List.of("暂无数据")), 10000);
    }

    // With 23 exchange goods the grid shows 20, then the rest on load more; a goods item opens
    // its local details as exchange goods.
    @Test
    public void exchangeMallPagesItsGoods() {
        // The server state is shared with the server side of the test, so it is changed only while
        // holding its lock.
        synchronized (server.state()) {
            // The 20 new items copy the energy price and images of the item at index 3. Together
            // with the exchange goods already in the state, they make the 23 rows expected below.
            State.LocalGoods cup = server.state().localGoods.get(3);
            for (int i = 0; i < 20; i++) {
                State.LocalGoods g = new State.LocalGoods();
                g.goodsId = "LX" + i;
                g.productId = "PX" + i;
                g.name = "兑换好物 " + i;
                g.categoryType = "4";
                g.energy = cup.energy;
                g.stock = 10;
                g.images = cup.images;
                server.state().localGoods.add(g);
            }
        }
        ExchangeMallActivity mall = Screens.start(ExchangeMallActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExchangeMallActivity.class));
        Screens.waitForRows(mall, 20);
        Screens.pullUp(mall);
        // 23 is the first page of 20 plus the 3 remaining rows from load more.
        Screens.waitForRows(mall, 23);

        Screens.tapRow(mall, 0);
        Intent details = Screens.opened(mall);
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The goods id of the first data row must be passed under GOODS_ID_EXTRA.
        assertEquals(((ExchangeListModel) Screens.list(mall).getData().get(0)).goodsId, details.getStringExtra(GoodsDetailsActivity.GOODS_ID_EXTRA));
        // The default is false, so the flag must be present and true.
        assertTrue(details.getBooleanExtra(GoodsDetailsActivity.IS_EXCHANGE_GOODS_EXTRA, false));
    }

    // A first page whose model carries no list shows the empty state.
    @Test
    public void exchangeMallWithoutListShowsEmptyState() {
        // answerNext replaces only the next getGoodsList reply, giving a model with pages 0 and no
        // list at all.
        server.answerNext("getGoodsList", Map.of("pages", 0));
        ExchangeMallActivity mall = Screens.start(ExchangeMallActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExchangeMallActivity.class));
        waitUntil(() -> TestSupport.shownTexts(mall.findViewById(R.id.loadDataLayout)).equals(List.of("暂无数据")), 10000);
    }
}
