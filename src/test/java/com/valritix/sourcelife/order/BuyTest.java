/*
 * Exercises the purchase flow in TraderActivity, whose confirmation and pay steps are fragments
 * looked up by tag. The main test goes from GoodsDetailsActivity to TraderActivity and adds an
 * address through AddressUpdateActivity. It then checks the amounts on the confirmation and pay
 * pages, followed by the server's order. The other tests start TraderActivity directly, through
 * openConfirmation or their own intent, after editing server state under its lock. payView returns
 * null until the pay fragment exists, so waits test it before reading it.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.AddressListActivity;
import com.valritix.sourcelife.activity.AddressUpdateActivity;
import com.valritix.sourcelife.activity.GoodsDetailsActivity;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.fragment.PayResultFragment;
import com.valritix.sourcelife.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;

/**
 * A new user buys a local goods item from its details page: the confirmation page asks for an
 * address, the one added on the way comes back through EventBus, two pieces are ordered, the pay
 * page shows the amounts, and Alipay (the stand-in) leaves it unpaid. The confirmation page also
 * copes with an empty freight fee, a nameless address and beans that just cover the cost.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends ServerTest {
    private static final String PHONE = "13900000000";

    @Before
    public void setUp() {
        // Every test starts logged in as a new user; the later tests log in once more with another
        // number, whose addresses and goods they use.
        TestSupport.login(server, PHONE);
    }

    @Test
    public void buyConfirmPayStaysUnpaid() {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra(GoodsDetailsActivity.GOODS_ID_EXTRA, "L1001")).setup().get();
        // The goods load asynchronously; reading the name before this wait would see the unfilled
        // layout.
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tvGoodsName).contains("五常大米"), 10000);
        OrderUi.click(details.findViewById(R.id.tvBuy));
        TraderActivity trader = Robolectric.buildActivity(TraderActivity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();

        // TraderActivity opens with its confirmation fragment under this tag; its view is kept for
        // the whole test and read again after each step.
        View confirm = trader.getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView();
        waitUntil(() -> "有机五常大米 5kg".equals(text(confirm, R.id.tv_product_name)), 10000);
        // A new user has no address, so the empty-address block is shown.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_address_null).getVisibility());
        // tv_add raises the count from one to two: 2 × (100 beans + ￥59.90) gives the 200 beans
        // and ￥119.80 in the total.
        OrderUi.click(confirm.findViewById(R.id.tv_add));
        assertEquals("200金豆+￥119.80", text(confirm, R.id.tvBottomTotalMoney));

        // no address yet: submitting offers to add one, which comes back to this page
        OrderUi.click(confirm.findViewById(R.id.tvSubmitOrder));
        // This is the confirm button of the dialog that asks to add an address; it starts
        // AddressUpdateActivity from TraderActivity.
        OrderUi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_bottom_right));
        AddressUpdateActivity add = Robolectric.buildActivity(AddressUpdateActivity.class,
                Shadows.shadowOf(trader).getNextStartedActivity()).setup().get();
        // Region rows 2, 0, 0 pick the province, city and area that make the detail line below
        // start with 广东省广州市天河区.
        OrderUi.fillAddress(add, "王五", "13700001111", 2, 0, 0, "体育西路 9 号");
        OrderUi.click(add.findViewById(R.id.btnBottom));
        // The saved address reaches this page asynchronously, so the test waits for its name
        // instead of reading at once.
        waitUntil(() -> "王五".equals(text(confirm, R.id.tv_address_name)), 10000);
        assertTrue(add.isFinishing());
        assertEquals("广东省广州市天河区体育西路 9 号", text(confirm, R.id.tv_address_detail));

        OrderUi.click(confirm.findViewById(R.id.tvSubmitOrder));
        // Submitting creates the order on the server and shows SurePayFragment; the wait needs
        // both the fragment and its product title.
        waitUntil(() -> payView(trader) != null
                && "有机五常大米 5kg".equals(text(payView(trader), R.id.tv_product_title)), 10000);
        View pay = payView(trader);
        // These are the same two-piece amounts: beans and cash joined with a plus, then split into
        // a beans line and a cash line.
        assertEquals("200+￥119.80", text(pay, R.id.tvSurePrice));
        assertEquals("200金豆", text(pay, R.id.tvIntegralPrice));
        assertEquals("￥119.80", text(pay, R.id.tvPayMoney));
        // The countdown starts at thirty minutes and may already show 29 by the time it is read.
        assertTrue(text(pay, R.id.tvTimeDown).matches("(29|30):\\d\\d"));

        // The account's newest order is at index 0; it holds the count of two and the address
        // added above.
        State.Order order = server.account(PHONE).orders.get(0);
        assertEquals(2, order.number);
        assertEquals("王五", order.address.linkMan);

        OrderUi.click(pay.findViewById(R.id.btnSurePay));
        // The failure shows only in the log under tag "paylog", so the test waits for it there.
        waitUntil(() -> ShadowLog.getLogsForTag("paylog").stream().anyMatch(l -> l.msg.contains("支付失败")), 10000);
        // not paid: the user stays on the pay page, the order waits
        assertNull(trader.getSupportFragmentManager().findFragmentByTag(PayResultFragment.TAG));
        assertTrue(pay.isShown());
        // "W" is the server's status for an order still waiting for payment.
        assertEquals("W", order.status);
    }

    @Test
    public void chooseAnotherAddressFromTheList() {
        // Switches to an account that has two addresses; the default one comes with the order.
        TestSupport.login(server, "13800000000");
        TraderActivity trader = Robolectric.buildActivity(TraderActivity.class, new Intent()
                .putExtra(TraderActivity.PRODUCT_ORDER_ID_EXTRA, "P1001").putExtra(TraderActivity.PRODUCT_TYPE_EXTRA, "0")).setup().get();
        View confirm = trader.getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView();
        // the default address comes with the order details
        waitUntil(() -> "张三".equals(text(confirm, R.id.tv_address_name)), 10000);

        // Tapping the shown address opens the list to choose from.
        OrderUi.click(confirm.findViewById(R.id.rl_address_exist));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                Shadows.shadowOf(trader).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil(() -> OrderUi.itemCount(rv) == 2, 10000);
        // Row 1 is the second address; choosing it finishes the list and updates the confirmation
        // page at once, with no wait.
        OrderUi.click(OrderUi.item(rv, 1));
        assertTrue(list.isFinishing());
        assertEquals("李四", text(confirm, R.id.tv_address_name));
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("139****2222", text(confirm, R.id.tv_address_phone));
    }

    @Test
    public void emptyFreightFeeAndNamelessAddressAreShownAsNone() {
        TestSupport.login(server, "13800000000");
        // Server state is shared with the server's threads, so the changes are made under its lock
        // before any screen asks for it.
        synchronized (server.state()) {
            // The null freight is the case under test; the default address loses its name, which
            // makes the page treat it as missing.
            server.state().localGoods.stream().filter(g -> g.goodsId.equals("L1001")).findFirst().get().freight = null;
            server.account("13800000000").addresses.stream().filter(a -> "1".equals(a.isDefault)).findFirst().get().linkMan = "";
        }
        View confirm = openConfirmation().getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView();
        // no fee: the total is the goods price
        assertEquals("100金豆+￥59.90", text(confirm, R.id.tvBottomTotalMoney));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_address_null).getVisibility());

        // submitting asks for an address instead of ordering to a blank one
        OrderUi.click(confirm.findViewById(R.id.tvSubmitOrder));
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_dialog_content);
        // The message argument comes first; a missing content view gives null, and the assertion
        // fails with that message.
        assertEquals("no address prompt", confirm.getContext().getString(R.string.txt_address_null_tip), prompt == null ? null : prompt.getText().toString());
        // No order-creating request reached the server.
        assertFalse(server.requests().contains("POST /api/createOrderUrl"));
    }

    @Test
    public void beansThatJustCoverTheCostOrder() {
        TestSupport.login(server, "13800000000");
        synchronized (server.state()) {
            // 100 beans is exactly one piece's bean price, so the balance is neither short nor
            // over.
            server.account("13800000000").beans = new BigDecimal(100);
        }
        TraderActivity trader = openConfirmation();
        OrderUi.click(trader.getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView().findViewById(R.id.tvSubmitOrder));
        waitUntil(() -> payView(trader) != null, 10000);
        // The order records the 100 beans as its points.
        assertEquals(new BigDecimal(100), server.account("13800000000").orders.get(0).points);
    }

    /** The confirmation page of the rice (100 beans and 59.90 a piece), once its goods are shown. */
    private static TraderActivity openConfirmation() {
        TraderActivity trader = Robolectric.buildActivity(TraderActivity.class, new Intent()
                .putExtra(TraderActivity.PRODUCT_ORDER_ID_EXTRA, "P1001").putExtra(TraderActivity.PRODUCT_TYPE_EXTRA, "0")).setup().get();
        View confirm = trader.getSupportFragmentManager().findFragmentByTag("OrderConfirmationFragment").getView();
        // Returns only once the goods name is shown, so callers can read and tap the page right
        // away.
        waitUntil(() -> "有机五常大米 5kg".equals(text(confirm, R.id.tv_product_name)), 10000);
        return trader;
    }

    private static View payView(TraderActivity trader) {
        // This is null until submitting has added the pay fragment.
        Fragment f = trader.getSupportFragmentManager().findFragmentByTag("SurePayFragment");
        return f == null ? null : f.getView();
    }
}
