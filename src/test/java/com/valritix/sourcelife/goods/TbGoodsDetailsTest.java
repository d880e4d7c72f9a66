/*
 * Drives the Taobao goods details screen as the goods lists open it. openLoaded waits until the
 * goods name is filled, and open does not wait, which the off-shelf test needs. waitForOpened and
 * GoodsToShareTest reuse these helpers. Favourites are checked both on screen and in the account's
 * state on the server, read under the state lock. The buy flow changes login and Taobao
 * authorization between taps, so each step starts a different screen, which waitForOpened polls
 * for because the intent comes after a request.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.GoodsCollectionActivity;
import com.valritix.sourcelife.activity.GoodsToShareActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.model.CollectionListInfo;
import com.valritix.sourcelife.server.State;
import com.valritix.sourcelife.widget.ProductDetailMessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * A Taobao goods item (TbGoodsDetailsActivity) against the server stand-in: its data, the
 * off-shelf state, the favourite switch, sharing, and buying through login, Taobao
 * authorization and the short link.
 */
@RunWith(RobolectricTestRunner.class)
public class TbGoodsDetailsTest extends ServerTest {
    /**
     * One phone number is used for login, for the account lookup and for the authorization switch,
     * so all three refer to the same account.
     */
    private static final String PHONE = "13800000000";

    // As the goods lists open it (ClassifyListActivity.openGoodsDetails)
    static TbGoodsDetailsActivity open(String goodsId) {
        // Returns without waiting; the data loads after the screen starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbGoodsDetailsActivity.class);
        intent.putExtra(TbGoodsDetailsActivity.EXTRA_GOODS_NAME, "商品");
        intent.putExtra(TbGoodsDetailsActivity.EXTRA_GOODS_ID, goodsId);
        intent.putExtra(TbGoodsDetailsActivity.EXTRA_SOURCE, "M");
        return Screens.start(TbGoodsDetailsActivity.class, intent);
    }

    static TbGoodsDetailsActivity openLoaded(String goodsId) {
        TbGoodsDetailsActivity details = open(goodsId);
        // A non-empty name label means the goods data has been bound.
        waitUntil(() -> !text(details, R.id.tvGoodsName).isEmpty(), 10000);
        return details;
    }

    private List<String> favouriteGoods() {
        List<String> ids = new ArrayList<>();
        // Collects the ids under the lock so the caller works on a snapshot outside it.
        synchronized (server.state()) {
            for (State.Fav f : server.account(PHONE).favourites) ids.add(f.goodsId);
        }
        return ids;
    }

    // The nuts: name, prices, coupon, rebate and pictures; the favourite switch goes on (and the
    // favourites list shows it) and off again on the server.
    @Test
    public void showsGoodsAndSwitchesFavourite() {
        TestSupport.login(server, PHONE);
        TbGoodsDetailsActivity details = openLoaded("102001");
        assertEquals("坚果礼盒 美食精选 第1款", text(details, R.id.tvGoodsName));
        assertEquals("坚果礼盒 美食精选 第1款", text(details, R.id.tv_actionbar_title));
        assertEquals("51.90", text(details, R.id.tvQhPrice));
        assertEquals("￥56.90", text(details, R.id.tvLinePrice));
        assertEquals("5.00", text(details, R.id.tvTicketMoney));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llTicketAllContent).getVisibility());
        assertEquals("预估返￥3.11+31.10金豆", text(details, R.id.tvReturnMoney));
        // 8.11 equals the 5.00 coupon plus the 3.11 rebate; the coupon itself is the gap between
        // 56.90 and 51.90.
        assertEquals("购买省¥8.11", text(details, R.id.tvBuy));
        ProductDetailMessageView pictures = details.findViewById(R.id.goodsDetailView);
        // Three detail pictures, one child each in the picture view's first group.
        assertEquals(3, ((ViewGroup) pictures.getChildAt(0)).getChildCount());
        assertEquals("收藏", text(details, R.id.tvCollectionState));

        Screens.tap(details, R.id.llCollection);
        waitUntil(() -> text(details, R.id.tvCollectionState).equals("已收藏"), 10000);
        // The new favourite sits at index 0 of the account's list, ahead of the ones already
        // there. The favourites screen then shows four rows with it first.
        assertEquals("102001", favouriteGoods().get(0));
        GoodsCollectionActivity favourites = Screens.start(GoodsCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsCollectionActivity.class));
        Screens.waitForRows(favourites, 4);
        assertEquals("102001", ((CollectionListInfo) Screens.list(favourites).getData().get(0)).targetId);

        // A second tap on the same screen turns the favourite off again, both on screen and in the
        // state.
        Screens.tap(details, R.id.llCollection);
        waitUntil(() -> text(details, R.id.tvCollectionState).equals("收藏"), 10000);
        assertTrue(!favouriteGoods().contains("102001"));
    }

    // Goods taken off the shelf show the error state with the code's own words and no retry.
    @Test
    public void offShelfGoodsShowTheErrorState() {
        // Uses open, not openLoaded, because the goods name never fills for goods that are off the
        // shelf.
        TbGoodsDetailsActivity details = open("101026");
        View state = details.findViewById(R.id.loadingView);
        waitUntil(() -> TestSupport.shownTexts(state).contains("此商品已下架！"), 10000);
        // Exactly these two texts are shown, so no retry text is visible.
        assertEquals(List.of("此商品已下架！", "亲，请浏览其他商品"), TestSupport.shownTexts(state));
    }

    // Buying: logged out it asks for login; with Taobao not authorized it opens Taobao's
    // authorization page; once authorized, the coupon link is shortened by the server and the
    // trade page opens on it. Sharing builds the share text and opens the share screen.
    @Test
    public void buysThroughAuthorizationAndShares() {
        // Set before login, so the first buy after login meets the unauthorized case.
        server.setTaoBaoAuthorized(PHONE, false);
        TbGoodsDetailsActivity details = openLoaded("102001");
        Screens.tap(details, R.id.tvBuy);
        assertEquals(LoginActivity.class.getName(), Screens.opened(details).getComponent().getClassName());

        TestSupport.login(server, PHONE);
        Screens.tap(details, R.id.tvBuy);
        // Polled rather than read once, because the authorization link only comes after a request.
        Intent authorize = waitForOpened(details);
        assertEquals(Intent.ACTION_VIEW, authorize.getAction());
        assertTrue(authorize.getDataString(), authorize.getDataString().startsWith("https://oauth.taobao.com/authorize?"));

        // Changed on the server only; the screen picks it up on the next buy tap.
        server.setTaoBaoAuthorized(PHONE, true);
        Screens.tap(details, R.id.tvBuy);
        Intent trade = waitForOpened(details);
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        String shortLink = trade.getDataString();
        // The link must be on the server's s/ path. Its last path segment is the key under which
        // shortLinks stores the coupon page for goods 102001.
        assertTrue(shortLink, shortLink.startsWith(server.baseUrl() + "s/"));
        synchronized (server.state()) {
            assertEquals(server.baseUrl() + "h5/coupon/102001.html",
                    server.state().shortLinks.get(shortLink.substring(shortLink.lastIndexOf('/') + 1)));
        }

        Screens.tap(details, R.id.tvShare);
        Intent share = waitForOpened(details);
        assertEquals(GoodsToShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.hasExtra(GoodsToShareActivity.EXTRA_GOODS_DETAIL_SHARE));
    }

    static Intent waitForOpened(Activity activity) {
        // A one-slot array lets the lambda store what it finds. Each poll consumes the next
        // started intent, so the first one found is the one returned.
        final Intent[] next = {null};
        waitUntil(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000);
        return next[0];
    }
}
