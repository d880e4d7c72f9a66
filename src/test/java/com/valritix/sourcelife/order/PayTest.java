/*
 * Pays the waiting own-mall order: openPayPageFromOrderList taps it in the list and builds
 * TraderActivity on its trade number. Each test then taps btnSurePay and watches for
 * PayResultFragment. The PayTask result is set in setUp and cleared in tearDown because it is
 * static. The server's paid flag, the account's beans and failNext decide whether polling ends in
 * success, failure, processing or an error. page and list are also used by the other order tests.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.OrdersActivity;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.fragment.PayResultFragment;
import com.valritix.sourcelife.model.PaySuccessNotificationEvent;
import com.valritix.sourcelife.network.ApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifImageView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paying the waiting order of the seeded user from the order list, with Alipay (the stand-in) set
 * to answer paid: the app polls the order's result and shows success; failure when the server
 * closes the order (the points fell short); or, while the server still answers processing, it polls
 * every 2 s and shows processing when the 20 s are over. A failed poll leaves the pay page as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends ServerTest {
    private static final String PHONE = "13800000000";
    /**
     * This is the waiting own-mall order, the first row of its list.
     */
    private static final String TRADE_NO = "T20240520100000001";

    @Before
    public void setUp() {
        TestSupport.login(server, PHONE);
        // setTestResult is static, so the answer set here would stay for later tests unless
        // tearDown clears it.
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
    }

    @After
    public void tearDown() {
        PayTask.setTestResult(null);
    }

    @Test
    public void paidOrderShowsSuccess() {
        // setPaid makes the server answer the poll with success; without it, the poll keeps
        // answering waiting.
        server.setPaid(true);
        TraderActivity trader = openPayPageFromOrderList();
        OrderUi.click(payView(trader).findViewById(R.id.btnSurePay));
        waitUntil(() -> resultView(trader) != null, 10000);

        View result = resultView(trader);
        assertEquals("支付成功", text(result, R.id.tv_actionbar_title));
        assertEquals(View.VISIBLE, result.findViewById(R.id.llBottomBtn).getVisibility());
        // The server marks the order "S" once it is paid.
        assertEquals("S", server.account(PHONE).orders.stream().filter(o -> o.tradeNo.equals(TRADE_NO)).findFirst().get().status);

        // The left button leads to the own-mall orders and finishes the pay screen.
        OrderUi.click(result.findViewById(R.id.tvPayResultLeft));
        Intent next = Shadows.shadowOf(trader).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("027-047", next.getStringExtra(OrdersActivity.BIZ_TYPE));
        assertTrue(trader.isFinishing());
    }

    @Test
    public void paidButPointsShortShowsFailure() {
        server.setPaid(true);
        TraderActivity trader = openPayPageFromOrderList();
        // Beans are cleared only after the pay page has opened, so only the server's check at pay
        // time falls short.
        synchronized (server.state()) {
            server.account(PHONE).beans = BigDecimal.ZERO;
        }
        OrderUi.click(payView(trader).findViewById(R.id.btnSurePay));
        waitUntil(() -> resultView(trader) != null, 10000);
        View result = resultView(trader);
        assertEquals("支付失败", text(result, R.id.tv_actionbar_title));
        // On failure, the right button offers to buy again.
        assertEquals("重新购买", text(result, R.id.tvPayResultRight));

        // "回到首页" goes home; the tabs hear of no payment, since none succeeded
        Tabs tabs = new Tabs();
        // The subscriber is registered only around the tap and removed in finally, so the default
        // bus keeps no subscriber after this test, even if the tap throws.
        EventBus.getDefault().register(tabs);
        try {
            OrderUi.click(result.findViewById(R.id.tvPayResultLeft));
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(trader).getNextStartedActivity().getComponent().getClassName());
        // No PaySuccessNotificationEvent was posted.
        assertEquals(0, tabs.told.size());
    }

    @Test
    public void stillProcessingAfter20sShowsProcessing() {
        TraderActivity trader = openPayPageFromOrderList();
        OrderUi.click(payView(trader).findViewById(R.id.btnSurePay));
        // the app re-polls every 2 s of its clock while the answer is "W", for 20 s: each round,
        // let the answer in flight arrive, then move the clock on
        for (int i = 0; i < 30 && resultView(trader) == null; i++) {
            waitUntil(() -> ApiManager.getOkHttpClient().dispatcher().runningCallsCount() == 0, 10000);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        View result = resultView(trader);
        assertEquals("支付处理中...", text(result, R.id.tv_actionbar_title));
        GifImageView gif = result.findViewById(R.id.gifView);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.llBottomBtn).getVisibility());
        long polls = server.requests().stream().filter(r -> r.endsWith("/PollingOrderResult_Url")).count();
        // At one poll per 2 s, 20 s gives about 10 polls; allowing up to 12 covers the rounds at
        // the start and at the limit.
        assertTrue("polls " + polls, polls >= 10 && polls <= 12);
    }

    @Test
    public void failedPollLeavesThePayPageUsable() {
        TraderActivity trader = openPayPageFromOrderList();
        // The next poll answers with an error, and the toast shows the app's message with code
        // 503.
        server.failNext("PollingOrderResult_Url");
        OrderUi.click(payView(trader).findViewById(R.id.btnSurePay));
        waitUntil(() -> "服务器繁忙，请稍后再试（503）".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // the poll's progress dialog is gone with it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(resultView(trader));
    }

    /** Stands for the main screen's tabs, which refresh on the event. */
    public static class Tabs {
        /**
         * Events are kept in the order they were posted; the test only checks how many there are.
         */
        final List<PaySuccessNotificationEvent> told = new ArrayList<>();

        @Subscribe
        public void on(PaySuccessNotificationEvent event) {
            told.add(event);
        }
    }

    /** Order hub's own-mall list, tap the waiting order: its pay page opens on its trade number. */
    private TraderActivity openPayPageFromOrderList() {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(OrdersActivity.BIZ_TYPE, "027-047")).setup().get();
        // The three orders must be listed before row 0 is the waiting order.
        waitUntil(() -> page(orders, 0) != null && OrderUi.itemCount(list(orders, 0)) == 3, 10000);
        OrderUi.click(OrderUi.item(list(orders, 0), 0));
        Intent intent = Shadows.shadowOf(orders).getNextStartedActivity();
        // The row's intent carries the trade number, and the pay page loads the order by it.
        assertEquals(TRADE_NO, intent.getStringExtra(TraderActivity.PRODUCT_TRADE_NO_EXTRA));
        TraderActivity trader = Robolectric.buildActivity(TraderActivity.class, intent).setup().get();
        waitUntil(() -> "有机五常大米 5kg".equals(text(payView(trader), R.id.tv_product_title)), 10000);
        return trader;
    }

    static Fragment page(OrdersActivity orders, int position) {
        // FragmentPagerAdapter's tag for the page at this position of that ViewPager; null until
        // the pager has made that page.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    static RecyclerView list(OrdersActivity orders, int position) {
        // Fails with NullPointerException when the page is absent, so callers check page first.
        return page(orders, position).getView().findViewById(R.id.recyclerView);
    }

    private static View payView(TraderActivity trader) {
        // TraderActivity adds the first fragment under this tag, whichever it is
        return trader.getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView();
    }

    private static View resultView(TraderActivity trader) {
        // Null until polling ends; tests use it both as the wait condition and to check that no
        // result appeared.
        Fragment f = trader.getSupportFragmentManager().findFragmentByTag(PayResultFragment.TAG);
        return f == null ? null : f.getView();
    }
}
