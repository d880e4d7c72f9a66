/*
 * Drives the zero-price goods screen end to end against the test server: it opens the screen with
 * the same extras a link jump would pass, then reads its rows, header and dialogs. The helpers
 * reach the featured header as the first child of the goods list layout, and each header row's
 * bottom-right label names its current action. The tests cover three paths: paging and the
 * logged-out taps, then a logged-in purchase whose red packet the test marks as taken on the
 * server so the row turns into sharing, and a buy link with no scheme.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.activity.ZeroMoneyBuyActivity;
import com.valritix.sourcelife.model.NewPersonGoodsInfo;
import com.valritix.sourcelife.widget.ActivityRulesDialog;
import com.valritix.sourcelife.widget.ZeroGoodsListItemLay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The zero-price list (ZeroMoneyBuyActivity) against the server stand-in: featured header, paging,
 * red-packet goods through login, Taobao authorization and the buy link, other goods to their
 * details, the rules, and sharing the invite text once a red packet is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroMoneyBuyTest extends ServerTest {
    /**
     * Eleven-digit account number that TestSupport.login signs in on the server; tests that read
     * server.account use the same value.
     */
    private static final String PHONE = "13800000000";

    // As LinkJumpUtils.openZeroMoneyBuy opens it, here for the new-user goods and 女装
    private static ActivityController<ZeroMoneyBuyActivity> open() {
        // The extras give the action bar title, the comma-separated category ids whose goods the
        // list asks for, and the source and channel values sent with the requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroMoneyBuyActivity.class);
        intent.putExtra(ZeroMoneyBuyActivity.PAGE_TITLE, "新人0元购");
        intent.putExtra(ZeroMoneyBuyActivity.CATEGORY_IDS, "901,101");
        intent.putExtra(ZeroMoneyBuyActivity.SOURCE, "M");
        intent.putExtra(ZeroMoneyBuyActivity.CHANNEL, "APP");
        // setup() runs the activity through create, start and resume, so its first page request
        // has already been sent when open returns.
        return Robolectric.buildActivity(ZeroMoneyBuyActivity.class, intent).setup();
    }

    private static ViewGroup headerRows(ZeroMoneyBuyActivity zero) {
        // The list layout's first child is the header that holds the featured rows; the goods rows
        // follow it in the list.
        ZeroGoodsListItemLay header = zero.findViewById(R.id.zeroGoodsListView);
        return (ViewGroup) header.getChildAt(0);
    }

    private static String headerAction(ZeroMoneyBuyActivity zero) {
        // The first featured row's bottom-right label shows what a tap on that row will do, so its
        // text tracks the row's state as it changes from buying to sharing.
        return ((TextView) headerRows(zero).getChildAt(0).findViewById(R.id.tvBottomRight)).getText().toString();
    }

    // 31 goods: 20, then 11 on load more, under a header of the two featured red-packet goods;
    // an ordinary goods item opens its details; a red-packet one asks for login; the rules show.
    @Test
    public void listsPagesAndOpensGoods() {
        ZeroMoneyBuyActivity zero = open().get();
        // The server answers with 20 goods on the first page, so waiting for 20 rows means the
        // first answer has been bound.
        Screens.waitForRows(zero, 20);
        assertEquals("新人0元购", ((TextView) zero.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertEquals(2, headerRows(zero).getChildCount());
        assertEquals("红包抢购", headerAction(zero));
        // Pulling up asks for the next page; 20 plus the remaining 11 gives all 31 goods.
        Screens.pullUp(zero);
        Screens.waitForRows(zero, 31);
        // Index 30 is the 31st and last row, which arrived with the second page and carries the
        // red-packet flag.
        assertTrue(((NewPersonGoodsInfo) Screens.list(zero).getData().get(30)).allowance);

        Screens.tapRow(zero, 0);
        Intent details = Screens.opened(zero);
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the tapped row's goodsId as a string extra, so row 0's id must
        // match.
        assertEquals(((NewPersonGoodsInfo) Screens.list(zero).getData().get(0)).goodsId, details.getStringExtra("goodsId"));

        Screens.tapRow(zero, 30);
        // No one is logged in here, so the red-packet row at index 30 sends the user to login
        // instead of buying.
        assertEquals(LoginActivity.class.getName(), Screens.opened(zero).getComponent().getClassName());

        Screens.tap(zero, R.id.tvHDGZ);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof ActivityRulesDialog && rules.isShowing());
    }

    // Logged in, a featured red-packet goods goes through Taobao authorization and the promotion
    // slot to the short buy link, opened on the trade page; once its red packet is taken the row
    // offers sharing, which fetches the invite text and shares it to WeChat (not installed here).
    @Test
    public void redPacketGoodsOpenTheBuyLinkThenShare() {
        TestSupport.login(server, PHONE);
        ActivityController<ZeroMoneyBuyActivity> controller = open();
        ZeroMoneyBuyActivity zero = controller.get();
        Screens.waitForRows(zero, 20);
        // Called before each performClick in these tests, because the screens ignore taps that
        // come too close together.
        TestSupport.allowClicks();
        headerRows(zero).getChildAt(0).performClick();
        // The buy link opens as a VIEW intent whose data is a short link of the form baseUrl +
        // "s/<key>".
        Intent trade = TbGoodsDetailsTest.waitForOpened(zero);
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        String link = trade.getDataString();
        assertTrue(link, link.startsWith(server.baseUrl() + "s/"));
        // The server state is changed by its own threads, so it is read and changed only while
        // holding its lock.
        synchronized (server.state()) {
            // The key is the text after the last slash; for a link ending in "s/abc" the key is
            // "abc", and the server must map it to the coupon page of goods 901001.
            assertEquals(server.baseUrl() + "h5/coupon/901001.html", server.state().shortLinks.get(link.substring(link.lastIndexOf('/') + 1)));
            // Recording the red packet as taken on the account is what makes the row offer sharing
            // after the screen reloads.
            server.account(PHONE).redPackets.add("901001");
        }

        // Pausing and resuming makes the screen fetch its list again, so it picks up the red
        // packet recorded above.
        controller.pause().resume();
        waitUntil(() -> headerAction(zero).equals("分享好友"), 10000);
        TestSupport.allowClicks();
        headerRows(zero).getChildAt(0).performClick();
        // WeChat is not installed under Robolectric, so once the invite text arrives the share
        // ends in this toast.
        waitUntil(() -> "尚未安装微信APP".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    // A red-packet goods whose buy link has no scheme (protocol-relative) gets "https:" before it.
    @Test
    public void protocolRelativeBuyLinkOpensOverHttps() {
        TestSupport.login(server, PHONE);
        // The link starts with "//" and has no scheme, so the app must add one before it asks for
        // the short link.
        String link = "//127.0.0.1:" + server.port() + "/h5/coupon/901001.html";
        Map<String, Object> goods = Map.of("goodsId", "901001", "goodsName", "新人红包商品", "allowance", true,
                "tljTotalNum", "100", "tljDrawNum", "1", "tljUrl", link);
        // Only the next list answer is replaced: one goods item that appears both in the list and
        // in the featured header, with the protocol-relative buy link.
        server.answerNext("New_People_Url", Map.of("totalCount", 1, "goodsList", List.of(goods), "zeroGoods", List.of(goods)));
        ZeroMoneyBuyActivity zero = open().get();
        Screens.waitForRows(zero, 1);
        TestSupport.allowClicks();
        headerRows(zero).getChildAt(0).performClick();
        String shortLink = TbGoodsDetailsTest.waitForOpened(zero).getDataString();
        synchronized (server.state()) {
            assertEquals("https:" + link, server.state().shortLinks.get(shortLink.substring(shortLink.lastIndexOf('/') + 1)));
        }
    }
}
