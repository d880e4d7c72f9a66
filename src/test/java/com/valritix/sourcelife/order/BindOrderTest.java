/*
 * Drives the bind-order flow against the test server that ServerTest provides. setUp logs in,
 * opens the order hub and starts BindOrderActivity from the intent that the hub's bindOrderLayout
 * tap recorded, so both tests begin on that screen. One test types a padded number and waits for
 * the server lookup to show BindOrderDialog. It then confirms the dialog and follows the resulting
 * OrdersActivity intent, checking both the listed row and the server's state. The other test
 * checks that a blank number stops before any request is sent.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.BindOrderActivity;
import com.valritix.sourcelife.activity.OrderEntranceActivity;
import com.valritix.sourcelife.activity.OrdersActivity;
import com.valritix.sourcelife.widget.BindOrderDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a Taobao order by its number from the order hub: looked up, shown in the dialog, bound,
 * then the Taobao order list opens. An empty number is refused without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BindOrderTest extends ServerTest {
    private static final String PHONE = "13800000000";
    private BindOrderActivity screen;

    @Before
    public void setUp() {
        TestSupport.login(server, PHONE);
        OrderEntranceActivity hub = Robolectric.buildActivity(OrderEntranceActivity.class).setup().get();
        OrderUi.click(hub.findViewById(R.id.bindOrderLayout));
        // The hub only records the intent it starts; building BindOrderActivity from that intent
        // is what carries the tap's extras to the screen.
        screen = Robolectric.buildActivity(BindOrderActivity.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    @Test
    public void bindAnOrderByNumber() {
        // The surrounding spaces test trimming: the dialog below shows the number without them,
        // and the lookup still finds the trade.
        OrderUi.<TextView>find(screen, R.id.editText).setText(" 2024060112345601 ");
        OrderUi.click(screen.findViewById(R.id.tvSearch));
        // The lookup answer arrives off the main thread, so the dialog exists only after waitUntil
        // lets it in; 10000 is the limit handed to waitUntil.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindOrderDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2024060112345601", ((TextView) dialog.findViewById(R.id.tvOrderNum)).getText().toString());
        assertEquals("已付款", ((TextView) dialog.findViewById(R.id.tvOrderState)).getText().toString());
        assertEquals("89.0", ((TextView) dialog.findViewById(R.id.tvGoodsPrice)).getText().toString());

        // tvBottomRight confirms the bind; success is seen through the toast, and by then the
        // dialog has been dismissed.
        OrderUi.click(dialog.findViewById(R.id.tvBottomRight));
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(dialog.isShowing());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());
        // "048" is the BIZ_TYPE the list screen is opened with for these orders.
        assertEquals("048", next.getStringExtra(OrdersActivity.BIZ_TYPE));
        // the just-bound order heads the Taobao orders, completed (its trade is settled)
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, next).setup().get();
        waitUntil(() -> PayTest.page(orders, 0) != null && OrderUi.itemCount(PayTest.list(orders, 0)) > 0, 10000);
        View row = OrderUi.item(PayTest.list(orders, 0), 0);
        assertEquals("夏季冰丝凉席三件套", text(row, R.id.tvGoodsName));
        assertEquals("已完成", text(row, R.id.tvOrderState));
        // On the server, the trade now carries the bound pid, and the account's order list has the
        // bound trade at its head.
        assertEquals("P10001", server.state().tbOrders.stream().filter(o -> o.tradeId.equals("2024060112345601")).findFirst().get().boundPid);
        assertEquals("2024060112345601", server.account(PHONE).orders.get(0).tradeNo);
    }

    @Test
    public void emptyNumberIsRefused() {
        OrderUi.<TextView>find(screen, R.id.editText).setText("   ");
        OrderUi.click(screen.findViewById(R.id.tvSearch));
        // The refusal is synchronous: the toast is there right after the click, with no wait.
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        // Passes unless the latest dialog is a BindOrderDialog; a dialog of any other kind does
        // not fail it.
        assertNull(ShadowDialog.getLatestDialog() instanceof BindOrderDialog ? ShadowDialog.getLatestDialog() : null);
        // server.requests() logs the requests received; no entry ending in /orderSearch means the
        // lookup was never sent.
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("/orderSearch")));
    }
}
