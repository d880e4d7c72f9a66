/*
 * Checks gold beans, energy points and gifts of points through the app's screens, with PHONE
 * logged in before every test. follow checks which activity the last click started and builds it
 * from that intent, so each screen opens with the extras the app passed. rows and text read the
 * shown values once the answers have come. cameIn switches tabs to catch a late page landing in
 * the wrong tab. sweepOfFirstSlice draws a pie on a legacy canvas and reads the sweep of its first
 * arc.
 */
package com.valritix.sourcelife.account;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static com.valritix.sourcelife.account.CashAccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.EneryGiveAwayActivity;
import com.valritix.sourcelife.activity.EneryGiveAwayResultActivity;
import com.valritix.sourcelife.activity.EneryPointActivity;
import com.valritix.sourcelife.activity.EneryPointDetailActivity;
import com.valritix.sourcelife.activity.EneryPointDetailListActivity;
import com.valritix.sourcelife.activity.PointDetailActivity;
import com.valritix.sourcelife.model.EneryListDetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Gold-bean detail and the diamond exchange, the energy-point screen with its pies, the
 * energy records and a record's detail, and giving energy points away, run through the app's
 * screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyPointsTest extends ServerTest {
    private static final String PHONE = "13800000000";
    /**
     * The account that receives gifts; its server data is only read, never logged in.
     */
    private static final String OTHER = "13900000000";

    @Before
    public void setUp() {
        TestSupport.login(server, PHONE);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Fails with NullPointerException if the last click started nothing, and with an assertion
        // if it started another activity.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void pointDetailShowsBalanceAndRecordTabs() {
        PointDetailActivity a = Robolectric.buildActivity(PointDetailActivity.class).setup().get();
        // 199.2 pending is the two unsettled rows, 79.20 + 120.00.
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 2 && "199.2".equals(text(a, R.id.tvWaitNum)), 10000);
        assertEquals("1250.00", text(a, R.id.bean_balance));
        // 1449.2 is the 1250.00 balance plus the 199.2 pending.
        assertEquals("1449.2", text(a, R.id.tvAccountNum));
        assertEquals("199.2", text(a, R.id.tvWaitNum));
        assertEquals(Arrays.asList("+79.20", "+120.00"), rows(a, R.id.cashier_amount));

        a.findViewById(R.id.btn_settled).performClick();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 3, 10000);
        // Settled amounts are shown with one decimal, unlike the unsettled ones.
        assertEquals(Arrays.asList("+56.0", "-400.0", "+1594.0"), rows(a, R.id.cashier_amount));
        a.findViewById(R.id.btn_invalid).performClick();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 1, 10000);
        assertEquals("订单退款，金豆失效", rows(a, R.id.cashier_title).get(0));
    }

    // A tab's first page that comes after another tab was picked leaves the shown rows: the settled
    // (point) records asked for and the unsettled tab picked again before they come; then the
    // invalid (cashier) records asked for and the settled tab picked before they come.
    @Test
    public void lateFirstPageOfATabLeavesTheShownTab() {
        PointDetailActivity a = Robolectric.buildActivity(PointDetailActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 2, 10000);
        View unsettled = a.findViewById(R.id.btn_unsettle), settled = a.findViewById(R.id.btn_settled), invalid = a.findViewById(R.id.btn_invalid);
        // Two clicks in a row: the settled page is requested, and the unsettled tab is back before
        // that page arrives.
        settled.performClick();
        unsettled.performClick();
        // cameIn is polled until the settled tab has its 3 rows, and on every poll it checks that
        // the unsettled tab's rows stayed the same.
        waitUntil(() -> cameIn(a, settled, 3, unsettled), 10000);
        assertEquals(Arrays.asList("+79.20", "+120.00"), rows(a, R.id.cashier_amount));

        invalid.performClick();
        settled.performClick();
        waitUntil(() -> cameIn(a, invalid, 1, settled), 10000);
        assertEquals(Arrays.asList("+56.0", "-400.0", "+1594.0"), rows(a, R.id.cashier_amount));
    }

    // Whether tab shows its count rows, that is its first page has come; then back to the tab
    // shown, whose rows must not have changed meanwhile
    private static boolean cameIn(Activity a, View tab, int count, View shown) {
        List<String> before = rows(a, R.id.cashier_amount);
        tab.performClick();
        boolean in = rows(a, R.id.cashier_title).size() == count;
        shown.performClick();
        // Switching back must show exactly the rows seen before; a late page landing in the shown
        // tab would make them differ.
        assertEquals(rows(a, R.id.cashier_amount), before);
        // Returns only whether the tab's page has come; waitUntil calls this repeatedly and runs
        // the looper between calls.
        return in;
    }

    @Test
    public void exchangeMovesGoldBeansToEnergyPoints() {
        PointDetailActivity a = Robolectric.buildActivity(PointDetailActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 2 && "199.2".equals(text(a, R.id.tvWaitNum)), 10000);
        TestSupport.allowClicks();
        a.findViewById(R.id.btnHCEnery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the bean balance without decimals.
        assertEquals("当前金豆：1250", ((TextView) dialog.findViewById(R.id.tvCurrentPoint)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etNum)).setText("100");
        // 100 beans convert to 10.00 energy points.
        assertEquals("10.00", ((TextView) dialog.findViewById(R.id.tvCalculateEnery)).getText().toString());
        dialog.findViewById(R.id.tv_order_bottom_right).performClick();
        // 1250 - 100 = 1150 beans, shown once the exchange answer has come.
        waitUntil(() -> "1150.00".equals(text(a, R.id.bean_balance)), 10000);
        assertEquals("合成成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // 88.50 + 10.00 = 98.50 energy points on the server.
        assertEquals(new BigDecimal("98.50"), server.account(PHONE).energy);
        // BigDecimal.equals compares scale too, so this also checks that the server keeps beans at
        // scale 0.
        assertEquals(new BigDecimal("1150"), server.account(PHONE).beans);

        a.findViewById(R.id.btn_settled).performClick();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 4, 10000);
        assertEquals("合成能量分", rows(a, R.id.cashier_title).get(0));
        // The exchange is the newest settled record, -100.0 beans; settled records come from the
        // point records, so the cashierRecords count below covers only the unsettled tab.
        assertEquals("-100.0", rows(a, R.id.cashier_amount).get(0));
        // nothing is asked for past the unsettled tab's last page
        assertEquals(1, server.requests().stream().filter("POST /api/cashierRecords"::equals).count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void energyScreenDrawsPiesFromServerTotalsAndRefreshesOnPull() {
        EneryPointActivity a = Robolectric.buildActivity(EneryPointActivity.class).setup().get();
        waitUntil(() -> "2350000".equals(text(a, R.id.tvYHCNum)), 10000);
        assertEquals("88.5", text(a, R.id.tvTopNum));
        assertEquals("2350000", text(a, R.id.tvYHCNum));
        // 10000000 - 2350000 = 7650000 left.
        assertEquals("7650000", text(a, R.id.tvSurplusNum));
        assertEquals("累计已合成40个", text(a, R.id.tvMiLjHc));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);     // the pies sweep in
        // 2350000 of 10000000 is 0.235 of the circle, 84.6 degrees.
        assertEquals(0.235 * 360, sweepOfFirstSlice(a.findViewById(R.id.animatedPieView)), 0.1);
        // The second pie's sweep is 120000 over the 2350000 exchanged, about 18.4 degrees.
        assertEquals(120000.0 / 2350000 * 360, sweepOfFirstSlice(a.findViewById(R.id.animatedXhPieView)), 0.1);

        synchronized (server.state()) {
            // Raising the exchanged amount to 5000000, half of 10000000, should sweep the first
            // pie to 180 degrees after a refresh.
            server.state().energyExchanged = new BigDecimal("5000000");
        }
        // a pull: the layout's spinner animates over time, then it calls onRefresh
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> "5000000".equals(text(a, R.id.tvYHCNum)), 10000);
        // Two more seconds let the pie's sweep animation finish before it is measured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(180, sweepOfFirstSlice(a.findViewById(R.id.animatedPieView)), 0.1);
    }

    @Test
    public void energyScreenShowsZerosWhenNothingWasExchanged() {
        synchronized (server.state()) {
            server.state().energyExchanged = BigDecimal.ZERO;
            server.state().energyConsumed = BigDecimal.ZERO;
        }
        EneryPointActivity a = Robolectric.buildActivity(EneryPointActivity.class).setup().get();
        // With nothing exchanged, the whole 10000000 remains.
        waitUntil(() -> "10000000".equals(text(a, R.id.tvSurplusNum)), 10000);
        // Zero counts show as 0, not blank.
        assertEquals("0", text(a, R.id.tvYXHNum));
        assertEquals("0", text(a, R.id.tvYXHSurplusNum));
    }

    private static float sweepOfFirstSlice(AnimatedPieView pie) {
        // Measured and laid out by hand at 600 by 600 so the pie has a size to draw at.
        pie.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 600, 600);
        // A fresh canvas on every call, so the arc history holds only this draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        // Exactly two arcs must be drawn; the sweep of the first is returned.
        assertEquals(2, shadow.getArcPaintHistoryCount());
        return shadow.getDrawnArc(0).sweepAngle;
    }

    @Test
    public void energyRecordOpensItsDetail() {
        EneryPointActivity home = Robolectric.buildActivity(EneryPointActivity.class).setup().get();
        home.findViewById(R.id.tvLookDetails).performClick();
        EneryPointDetailListActivity list = follow(home, EneryPointDetailListActivity.class);
        waitUntil(() -> rows(list, R.id.tvState).size() == 3, 10000);
        assertEquals(Arrays.asList("金豆合成能量分", "收到139****0000的转赠", "兑换 话费充值卡 10元"), rows(list, R.id.tvState));
        assertEquals(Arrays.asList("+40", "+58.5", "-10"), rows(list, R.id.tvNum));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Row 1, the received gift, was clicked; its detail is built from the intent it started.
        EneryPointDetailActivity detail = follow(list, EneryPointDetailActivity.class);
        // tvTime stays empty until the detail's answer has come.
        waitUntil(() -> !text(detail, R.id.tvTime).isEmpty(), 10000);
        assertEquals("+58.5", text(detail, R.id.tvNum));
        assertEquals("赠送成功", text(detail, R.id.tvState));
        assertEquals("赠送人：", text(detail, R.id.tvFirstZi));
        assertEquals("139****0000", text(detail, R.id.tvAcceptorName));
        // The address shown is OTHER's wallet as the server holds it.
        assertEquals(server.account(OTHER).wallet, text(detail, R.id.tvAcceptorAddress));
        assertEquals("2024-04-05 10:00:00", text(detail, R.id.tvTime));
        detail.findViewById(R.id.ivIdTip).performClick();
        // ivIdTip opens a tip dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // A page of energy records as the server sends it goes whole into a Serializable extra.
    @Test
    public void aPageOfEnergyRecordsSerializes() throws Exception {
        // Built by Gson, as in the app, so the copy is made of the collection types Gson creates
        // rather than ones a test would pick.
        EneryListDetailModel page = new Gson().fromJson("{\"pageInfo\":{\"pages\":1,\"list\":[{\"amount\":\"40\","
                + "\"debit\":true,\"memo\":\"金豆合成能量分\"}]}}", EneryListDetailModel.class);
        assertEquals("金豆合成能量分", TestSupport.serializedCopy(page).pageInfo.list.get(0).memo);
    }

    /** Opens the give-away from the energy screen and fills it in as a user does; returns it. */
    private EneryGiveAwayActivity fillGiveAway(String amount) {
        EneryPointActivity home = Robolectric.buildActivity(EneryPointActivity.class).setup().get();
        home.findViewById(R.id.tvGiveAway).performClick();
        EneryGiveAwayActivity a = follow(home, EneryGiveAwayActivity.class);
        // tvNumRange is filled from an answer, so waiting for it means the page's data has come.
        waitUntil(() -> !text(a, R.id.tvNumRange).isEmpty(), 10000);
        // The allowed range, 1 to 500, is what giveAwayAboveTheLimitIsRefused exceeds.
        assertEquals("1~500", text(a, R.id.tvNumRange));
        assertEquals(PHONE, text(a, R.id.etCheckPhone));
        // The giver's phone is filled in and cannot be edited.
        assertFalse(a.findViewById(R.id.etCheckPhone).isEnabled());
        ((EditText) a.findViewById(R.id.etPhone)).setText(OTHER);
        ((EditText) a.findViewById(R.id.etEneryNum)).setText(amount);
        TestSupport.allowClicks();
        a.findViewById(R.id.tvGetVerCode).performClick();
        // The code is issued for the giver, and the button is disabled once it has been sent.
        waitUntil(() -> server.lastCode(PHONE) != null && !a.findViewById(R.id.tvGetVerCode).isEnabled(), 10000);
        ((EditText) a.findViewById(R.id.etVerCode)).setText(server.lastCode(PHONE));
        // The button is enabled with the phone, amount and code filled in; the amount is not
        // checked yet, as the 600 case shows.
        assertTrue(a.findViewById(R.id.btnBottom).isEnabled());
        TestSupport.allowClicks();
        a.findViewById(R.id.btnBottom).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's right button sends the gift; the method returns without waiting for
        // the answer.
        confirm.findViewById(R.id.tv_order_bottom_right).performClick();
        return a;
    }

    @Test
    public void giveAwayWithTheCodeMovesPointsAndShowsTheResult() {
        EneryGiveAwayActivity a = fillGiveAway("20");
        // The screen finishes once the gift succeeds.
        waitUntil(a::isFinishing, 10000);
        assertNull(server.lastCode(PHONE));                    // the code was used
        // The giver has 88.50 - 20 = 68.50, and OTHER has 500 + 20 = 520.
        assertEquals(new BigDecimal("68.50"), server.account(PHONE).energy);
        assertEquals(new BigDecimal("520"), server.account(OTHER).energy);
        EneryGiveAwayResultActivity result = follow(a, EneryGiveAwayResultActivity.class);
        assertEquals("赠送给139****0000账户20能量钻", text(result, R.id.tvSend));

        // the giver's new record names the receiver's wallet
        EneryPointDetailListActivity list = Robolectric.buildActivity(EneryPointDetailListActivity.class).setup().get();
        // The new gift joins the three seeded records at the top, so row 0 is the new one.
        waitUntil(() -> rows(list, R.id.tvState).size() == 4, 10000);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        EneryPointDetailActivity detail = follow(list, EneryPointDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tvTime).isEmpty(), 10000);
        assertEquals(server.account(OTHER).wallet, text(detail, R.id.tvAcceptorAddress));
    }

    @Test
    public void giveAwayAboveTheLimitIsRefused() {
        EneryGiveAwayActivity a = fillGiveAway("600");
        // The refusal arrives as a toast after the confirm, because 600 exceeds the 500 limit.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("转赠数量需在1~500之间", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No result screen was started.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        // Neither balance moved on the server.
        assertEquals(new BigDecimal("88.50"), server.account(PHONE).energy);
        assertEquals(new BigDecimal("500"), server.account(OTHER).energy);
    }
}
