/*
 * Checks OrdersActivity, whose ViewPager pages are fragments reached through PayTest.page and
 * PayTest.list. Lists are opened either from the hub's entries, by building the activity from the
 * intent a tap started, or directly with a BIZ_TYPE extra. Every test waits for the first page's
 * adapter to fill before reading any rows. One test edits orders under the server's lock before
 * any screen loads them.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.OrderEntranceActivity;
import com.valritix.sourcelife.activity.OrdersActivity;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The order hub opens the own-mall orders (tabs over order list pages); the month picker filters
 * the list to March 2024 and "全部" lifts the filter. Rebuilt by the system, the pages keep their kind.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends ServerTest {

    @Before
    public void setUp() {
        // All tests use the account that has three own-mall orders.
        TestSupport.login(server, "13800000000");
    }

    @Test
    public void ownMallOrdersFilteredByMonth() {
        OrderEntranceActivity hub = Robolectric.buildActivity(OrderEntranceActivity.class).setup().get();
        OrderUi.click(hub.findViewById(R.id.yxLayout));
        Intent intent = Shadows.shadowOf(hub).getNextStartedActivity();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, intent).setup().get();
        // Both conditions are needed: the page fragment exists only once the pager has made it,
        // and list() fails on a missing page.
        waitUntil(() -> PayTest.page(orders, 0) != null && OrderUi.itemCount(PayTest.list(orders, 0)) == 3, 10000);
        View page = PayTest.page(orders, 0).getView();
        RecyclerView rv = PayTest.list(orders, 0);
        assertEquals("有机五常大米 5kg", text(OrderUi.item(rv, 0), R.id.tvGoodsName));

        OrderUi.click(page.findViewById(R.id.llSelectTime));
        // Rows are zero-based: the year row is the year less 2000, and month row 2 is the third
        // month, which tvTopTimeSelect then shows.
        OrderUi.turnWheels(page, 2024 - 2000, 2);
        OrderUi.click(page.findViewById(R.id.tvPickerSure));
        assertEquals("2024-03", text(page, R.id.tvTopTimeSelect));
        // The filter makes a new request; two of the three orders fall in that month, led by a
        // different goods item.
        waitUntil(() -> OrderUi.itemCount(rv) == 2, 10000);
        assertEquals("视频会员月卡", text(OrderUi.item(rv, 0), R.id.tvGoodsName));

        OrderUi.click(page.findViewById(R.id.llSelectTime));
        // tvAll sits in the same picker, so the picker is opened again first.
        OrderUi.click(page.findViewById(R.id.tvAll));
        waitUntil(() -> OrderUi.itemCount(rv) == 3, 10000);
        assertEquals("全部", text(page, R.id.tvTopTimeSelect));

        // the tab strip pages through the status lists
        OrderUi.click(OrderUi.withText(orders.findViewById(R.id.indicator), "已失效"));
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void recreatedListKeepsItsOrdersAndTaps() {
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(OrdersActivity.BIZ_TYPE, "027-047")).setup();
        waitUntil(() -> PayTest.page(controller.get(), 0) != null && OrderUi.itemCount(PayTest.list(controller.get(), 0)) == 3, 10000);
        // the system rebuilds the screen (a rotation): the pages come back from its saved state
        controller.recreate();
        OrdersActivity orders = controller.get();
        // The restored page reloads its list; the wait only needs it to be non-empty, then the
        // count is checked to still be three.
        waitUntil(() -> OrderUi.itemCount(PayTest.list(orders, 0)) > 0, 10000);
        assertEquals(3, OrderUi.itemCount(PayTest.list(orders, 0)));
        // the waiting order still opens its pay page
        OrderUi.click(OrderUi.item(PayTest.list(orders, 0), 0));
        // The first row is the waiting order, and tapping it opens TraderActivity to pay it.
        assertEquals(TraderActivity.class.getName(), Shadows.shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    // The newest Taobao ("048") and PDD ("025") orders come without their amount, which shows as
    // "- -"; the newest own-mall order comes without a channel and is listed as unpaid.
    @Test
    public void ordersWithoutAmountOrChannelAreListed() {
        // The changes are made under the state lock before any list asks for the orders.
        synchronized (server.state()) {
            for (State.Order o : server.account("13800000000").orders) {
                // One order of each of the two kinds loses its cash; the waiting own-mall order
                // loses its channel.
                if (o.tradeNo.equals("2024051898765401") || o.tradeNo.equals("PDD202405100001")) o.cash = null;
                if (o.tradeNo.equals("T20240520100000001")) o.channel = null;
            }
        }
        OrderEntranceActivity hub = Robolectric.buildActivity(OrderEntranceActivity.class).setup().get();
        // One hub serves all three entries; each tap's intent is taken before the next tap, so
        // every list is built from its own intent.
        for (int entry : new int[]{R.id.tbLayout, R.id.pddLayout, R.id.yxLayout}) {
            OrderUi.click(hub.findViewById(entry));
            OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
            waitUntil(() -> PayTest.page(orders, 0) != null && OrderUi.itemCount(PayTest.list(orders, 0)) > 0, 10000);
            View first = OrderUi.item(PayTest.list(orders, 0), 0);
            // Row 0 is each list's newest order, the one edited above.
            if (entry == R.id.yxLayout) {
                assertEquals("待支付", text(first, R.id.tvOrderState));
            } else {
                assertEquals("- -", text(first, R.id.tvGoodsPrice));
                assertEquals("- -", text(first, R.id.tvFinallyPayMoney));
            }
        }
    }
}
