/*
 * Covers the income summary, the cash account with its unsettled, settled and invalid tabs, Alipay
 * binding, withdrawal and its records. Each test logs in through TestSupport.login and then builds
 * an activity with Robolectric against the account data StandInServer holds. Tests change that
 * data directly, under the lock of server.state(), before opening a screen. They then wait for the
 * screen's text to match before asserting, because answers arrive on network threads. rows lays
 * out a RecyclerView at a fixed size so its rows bind, and reads one view id from each row.
 */
package com.valritix.sourcelife.account;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.AccountDetailActivity;
import com.valritix.sourcelife.activity.BindAliPayActivity;
import com.valritix.sourcelife.activity.CashierDetailActivity;
import com.valritix.sourcelife.activity.WithdrawActivity;
import com.valritix.sourcelife.activity.WithdrawDetailsActivity;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Income summary, cash account with its record tabs, binding Alipay, withdrawing and
 * the withdrawal records, run through the app's screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CashAccountTest extends ServerTest {
    private static final String PHONE = "13800000000";      // rank 1: picks a preset amount
    private static final String VIP_PHONE = "13900000000";  // rank 3: types an amount

    /** Lays the activity's list out (so its header and rows bind) and returns the texts of view id in its rows. */
    static List<String> rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The explicit measure and layout make the RecyclerView bind its rows now; at 6000 px
        // tall, every row of these short lists gets a view, since only rows that fit are bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Searches inside each child; a child without that id, such as a header, gives null
            // and is skipped by the instanceof check.
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    // The seeded income is of earlier months; a direct fan's commission comes in this month
    @Test
    public void incomeSummaryShowsTotalsAndThisMonthsCounts() {
        TestSupport.login(server, PHONE);
        // A new unsettled ("I") cash commission of 3.00; its cateType "1" is what places it among
        // the direct-fan figures asserted below.
        State.Ledger commission = new State.Ledger();
        commission.id = "L9201";
        commission.settleStatus = "I";
        commission.amount = new BigDecimal("3.00");
        commission.memo = "粉丝订单奖励";
        // Stamped with the current time so it always falls in this month; the pattern must match
        // the time format of the seeded records.
        commission.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        commission.cateType = "1";
        // Server data is changed only under the lock on server.state(), as everywhere in these
        // tests, because requests read it on other threads.
        synchronized (server.state()) {
            // Index 0 puts the new record ahead of the seeded ones.
            server.account(PHONE).ledger.add(0, commission);
        }
        AccountDetailActivity a = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        waitUntil(() -> "48.82".equals(text(a, R.id.total_amount)), 10000);  // 7.92 + 12.30 + 5.60 + 20.00 + 3.00
        assertEquals("23.22", text(a, R.id.cashier_future));      // unsettled cash 7.92 + 12.30 + 3.00
        // Only the direct-fan figures pick up this month's commission: one record with 3.00
        // pending. month_count and ind_count stay 0.
        assertEquals("0", text(a, R.id.month_count));
        assertEquals("1", text(a, R.id.dir_count));
        assertEquals("3.00", text(a, R.id.dir_future));
        // The indirect area stays visible with a count of 0 rather than being hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ind_area).getVisibility());
        assertEquals("0", text(a, R.id.ind_count));
    }

    @Test
    public void cashAccountShowsSummaryRecordTabsTipAndWayToWithdraw() {
        TestSupport.login(server, PHONE);
        CashierDetailActivity a = Robolectric.buildActivity(CashierDetailActivity.class).setup().get();
        // Waits for both the rows and the withdrawable amount, so no assertion below races an
        // answer still on its way.
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 2 && "128.5".equals(text(a, R.id.account_canwithdraw)), 10000);
        // 45.82 is the seeded incomes 7.92 + 12.30 + 5.60 + 20.00; the -50.00 withdrawal on the
        // settled tab is not part of it. Unsettled is 7.92 + 12.30 = 20.22.
        assertEquals("45.82", text(a, R.id.total_amount));
        assertEquals("20.22", text(a, R.id.unsettle_amount));
        assertEquals(Arrays.asList("淘宝订单返佣", "粉丝订单奖励"), rows(a, R.id.cashier_title));
        assertEquals(Arrays.asList("+7.92", "+12.30"), rows(a, R.id.cashier_amount));

        // Each tab click asks for that tab's first page; the wait on the row count marks that its
        // rows have replaced the previous tab's.
        a.findViewById(R.id.btn_settled).performClick();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 3, 10000);
        assertEquals(Arrays.asList("+5.60", "+20.00", "-50.00"), rows(a, R.id.cashier_amount));
        a.findViewById(R.id.btn_invalid).performClick();
        waitUntil(() -> rows(a, R.id.cashier_title).size() == 1, 10000);
        assertEquals("订单退款，返佣失效", rows(a, R.id.cashier_title).get(0));

        a.findViewById(R.id.llFirTitleContent).performClick();
        // llFirTitleContent opens a tip dialog, and ivTopClose must dismiss it again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTopClose).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // no Alipay account bound yet: the way to withdraw leads to binding one
        a.findViewById(R.id.towithdraw).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be read
        // only once.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(BindAliPayActivity.class.getName(), next.getComponent().getClassName());
    }

    // 25 unsettled records: 20 first; a pull-up that fails ends its spinner, the next one brings
    // the other 5; after the last page the footer offers no more, so a pull leaves nothing spinning.
    @Test
    public void cashRecordsPageToTheirEnd() {
        TestSupport.login(server, PHONE);
        synchronized (server.state()) {
            // i runs from 10 to 32, giving 23 records whose ids and seconds all have two digits;
            // with the 2 seeded records that makes 25.
            for (int i = 10; i < 33; i++) {                   // 2 seeded + 23
                State.Ledger l = new State.Ledger();
                l.id = "L96" + i;
                l.settleStatus = "I";
                l.amount = BigDecimal.ONE;
                l.memo = "粉丝订单奖励";
                l.time = "2019-01-01 00:00:" + i;
                server.account(PHONE).ledger.add(l);
            }
        }
        CashierDetailActivity a = Robolectric.buildActivity(CashierDetailActivity.class).setup().get();
        SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        // The adapter's data keeps every row loaded so far across pages, so 20 means exactly the
        // first page has come.
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        waitUntil(() -> list.getData().size() == 20, 10000);

        // Makes the next cashierRecords request fail, so the load-more below gets an error.
        server.failNext("cashierRecords");
        refresh.autoLoadMore();
        // autoLoadMore first animates the footer, so looper time is advanced before the app's
        // load-more is called and its answer is awaited.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The spinner has to leave Loading even though the page failed; otherwise no further load
        // could start.
        waitUntil(() -> refresh.getState() != RefreshState.Loading, 10000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A failed page adds nothing: still the first 20 rows.
        assertEquals(20, list.getData().size());

        // The true result shows the layout accepted a new load after the failure.
        assertTrue(refresh.autoLoadMore());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 20 + the remaining 5 = 25, so this second page is the last.
        waitUntil(() -> list.getData().size() == 25, 10000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With no more pages the footer starts no load, so the state is None rather than Loading.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void bindsAlipayAccountAndGoesOnToWithdraw() {
        TestSupport.login(server, PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAliPayActivity.class);
        BindAliPayActivity a = Robolectric.buildActivity(BindAliPayActivity.class, intent).setup().get();
        Button sure = a.findViewById(R.id.btnSure);
        // The button stays disabled until both the account and the name are filled in.
        assertFalse(sure.isEnabled());
        ((EditText) a.findViewById(R.id.etAccount)).setText("13800000000");
        ((EditText) a.findViewById(R.id.etName)).setText("张三");
        assertTrue(sure.isEnabled());
        // The guards are reset right before each tap, because an earlier tap in the same test may
        // have left them closed.
        TestSupport.allowClicks();
        sure.performClick();
        // tvAccountNum exists only once the bound-account view is shown, so its presence marks the
        // bind as done.
        waitUntil(() -> a.findViewById(R.id.tvAccountNum) != null, 10000);
        assertEquals("您的支付宝账号：13800000000", text(a, R.id.tvAccountNum));
        // The name and number reached the server's account exactly as typed.
        assertEquals("张三", server.account(PHONE).alipayName);
        assertEquals("13800000000", server.account(PHONE).alipayNo);

        TestSupport.allowClicks();
        a.findViewById(R.id.btnModification).performClick();
        assertEquals(WithdrawActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going on to withdraw also finishes the bind screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void withdrawsChosenAmountAndSeesItInTheRecords() {
        TestSupport.login(server, PHONE);
        synchronized (server.state()) {
            server.account(PHONE).alipayNo = "13800000000";   // bound as in bindsAlipayAccountAndGoesOnToWithdraw
            server.account(PHONE).alipayName = "张三";
        }
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The preset amounts arrive with the balance; four rows mean the grid is filled.
        waitUntil(() -> rows(a, R.id.tvMoney).size() == 4, 10000);
        // The same balance appears here as 128.50, with two decimals, while the cash account shows
        // 128.5.
        assertEquals("128.50", text(a, R.id.tvKTMoney));
        assertEquals("支付宝账号：13800000000", text(a, R.id.tvAccount));
        assertEquals(Arrays.asList("10元", "20元", "50元", "100元"), rows(a, R.id.tvMoney));

        RecyclerView grid = a.findViewById(R.id.recyclerView);
        grid.getChildAt(2).performClick();                     // 50
        TestSupport.allowClicks();
        a.findViewById(R.id.btnTx).performClick();
        // Waits for both the success dialog and the new balance, 128.50 - 50 = 78.50.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "78.50".equals(text(a, R.id.tvKTMoney)), 10000);
        assertEquals("50元已实时到账", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMoney));
        // The server debited the same 50.
        assertEquals(new BigDecimal("78.50"), server.account(PHONE).cash);

        TestSupport.allowClicks();
        a.findViewById(R.id.tvTxDetail).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // The records screen is built from the intent WithdrawActivity started, so it gets that
        // intent's extras.
        WithdrawDetailsActivity d = Robolectric.buildActivity(WithdrawDetailsActivity.class, next).setup().get();
        waitUntil(() -> rows(d, R.id.tvNum).size() == 4, 10000);
        // The new withdrawal is listed first, still processing.
        assertEquals("-50.00", rows(d, R.id.tvNum).get(0));
        assertEquals("处理中", rows(d, R.id.tvStateFlag).get(0));
        assertEquals("提现到微信零钱", rows(d, R.id.tvState).get(3));
    }

    // A balance answer without its object shows the error with a retry; one without the balance
    // shows 0.00, against which no amount can be picked.
    @Test
    public void withdrawCopesWithABalanceAnswerLackingData() {
        TestSupport.login(server, PHONE);
        // The next balance answer comes without its object.
        server.answerNext("WithDraw_Balance_Url", null);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ViewGroup status = a.findViewById(R.id.loadDataLayout);
        // Only visible texts are read, so the failure text counts only once the status layout
        // actually shows it.
        waitUntil(() -> TestSupport.shownTexts(status).contains("加载失败"), 10000);

        // An object holding only accountNo, with no balance.
        server.answerNext("WithDraw_Balance_Url", Map.of("accountNo", "13800000000"));
        ArrayList<View> reload = new ArrayList<>();
        // Finds the retry control by its text within the status layout and clicks the first match.
        status.findViewsWithText(reload, "重新加载", View.FIND_VIEWS_WITH_TEXT);
        reload.get(0).performClick();
        waitUntil(() -> rows(a, R.id.tvMoney).size() == 4, 10000);
        // A missing balance is shown as 0.00.
        assertEquals("0.00", text(a, R.id.tvKTMoney));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();   // 10
        // Against 0.00, even the smallest preset, 10, leaves the button disabled.
        assertFalse(a.findViewById(R.id.btnTx).isEnabled());
    }

    @Test
    public void typedAmountAboveTheBalanceIsRefused() {
        TestSupport.login(server, VIP_PHONE);
        LoginInfo.setRankId(3);                                 // as the mine tab stores it from personInfo
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // This account's balance is 20.00.
        waitUntil(() -> "20.00".equals(text(a, R.id.tvKTMoney)), 10000);
        ((EditText) a.findViewById(R.id.etMoney)).setText(".");   // enables the button, but is no amount
        TestSupport.allowClicks();
        a.findViewById(R.id.btnTx).performClick();
        // Asserted right after the click with no looper run, so this check happens on the click
        // itself, before any request.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etMoney)).setText("25");
        TestSupport.allowClicks();
        a.findViewById(R.id.btnTx).performClick();
        // 25 is above the 20.00 balance and is refused the same way.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // Nothing was withdrawn on the server: the balance is unchanged and there is no withdrawal
        // record.
        assertEquals(new BigDecimal("20.00"), server.account(VIP_PHONE).cash);
        assertTrue(server.account(VIP_PHONE).withdrawals.isEmpty());
    }
}
