/*
 * Drives a tapped push notification end to end under Robolectric and checks which screen each kind
 * of message leads to. Every test sends the broadcast through tapNotification. It then hands the
 * resulting intent either to an already built MainActivity through bringForward or to a cold start
 * through startApp. Started activities are taken one at a time from the shadow application's
 * queue, so each helper consumes exactly the intents it expects and leaves the next one for the
 * caller to assert on. ServerTest's server supplies the goods data and the login the routes need.
 */
package com.valritix.sourcelife.push;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.CashierDetailActivity;
import com.valritix.sourcelife.activity.LoadingActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.activity.ZeroMoneyBuyActivity;
import com.valritix.sourcelife.fragment.MainFragment;
import com.valritix.sourcelife.fragment.MineFragment;
import com.valritix.sourcelife.jPush.PushProcessActivity;
import com.valritix.sourcelife.server.State;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * A tapped notification: the push service's NOTIFICATION_OPENED broadcast reaches the app's
 * registered receiver, which opens PushProcessActivity; that starts the app (LoadingActivity) or
 * brings MainActivity forward, and MainActivity routes the message to the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest extends ServerTest {
    /**
     * Robolectric's application for the running test; its shadow holds the queue of started
     * activities that every helper and test reads from, and it is the context the broadcast goes
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the login and the list of open screens outlive a test: start logged out, with no screen
        // of the app open and the privacy agreement accepted earlier
        AppUtils.logout();
        SourceLifeApplication.appManager.exitApp();
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        // Granted through the shadow so that the app's checks for these two permissions pass under
        // Robolectric.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper, so work posted during this test
        // finishes inside it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With MainActivity already open, a TBProductDetail message must reach the goods detail page,
     * and that page must load the named goods from the test server.
     */
    @Test
    public void goodsMessageOpensThatGoodsOverTheRunningApp() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Any goods known to the server works; index 3 only needs the server state to hold at
        // least four goods.
        State.Goods goods = server.state().goods.get(3);
        // The TBProductDetail value is itself JSON turned into a string, so the extra is nested
        // text such as {"TBProductDetail":"{\"cID\":...,\"source\":\"1\"}"}, which the routing has
        // to parse twice.
        String extra = new JSONObject().put("TBProductDetail",
                new JSONObject().put("cID", goods.goodsId).put("source", "1").toString()).toString();

        Intent details = bringForward(main, tapNotification(extra));
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("source"));
        // Building the screen from the routed intent checks that the intent carries enough for the
        // page to fetch the goods on its own.
        TbGoodsDetailsActivity screen = Robolectric.buildActivity(TbGoodsDetailsActivity.class, details).setup().get();
        // The name arrives from the server asynchronously, so the test polls tvGoodsName through
        // waitUntil, passing 10000 as the limit, until it shows exactly the server's goodsName.
        waitUntil(() -> goods.goodsName.contentEquals(((TextView) screen.findViewById(R.id.tvGoodsName)).getText()), 10000);
    }

    /**
     * setUp closed every screen, so this message finds the app not running: the tap leads to
     * LoadingActivity, and the zero-price page must still open once MainActivity is up.
     */
    @Test
    public void zeroBuyMessageStartsTheAppAndOpensZeroPriceBuy() throws Exception {
        String extra = new JSONObject().put("freeBuyPage", new JSONObject().put("pageTitle", "新人0元购")
                .put("categoryIds", "901").put("source", "1").put("channel", "NEW").toString()).toString();

        startApp(tapNotification(extra));
        // MainActivity, built in startApp, is what starts ZeroMoneyBuyActivity when it reads the
        // message, so this is the next queued start after MainActivity itself.
        Intent zeroBuy = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ZeroMoneyBuyActivity.class.getName(), zeroBuy.getComponent().getClassName());
        assertEquals("901", zeroBuy.getStringExtra("categoryIds"));
        assertEquals("NEW", zeroBuy.getStringExtra("channel"));
        assertEquals("1", zeroBuy.getStringExtra("source"));
        Activity screen = Robolectric.buildActivity(ZeroMoneyBuyActivity.class, zeroBuy).setup().get();
        // The page shows the message's pageTitle in its action bar, which proves the title travels
        // through as well as the three extras checked above.
        assertEquals("新人0元购", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    /**
     * An outLink message with the app open must hand the URL to the system as ACTION_VIEW,
     * unchanged.
     */
    @Test
    public void linkMessageOpensTheWebPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Built from the test server's base URL, so the address the intent carries can be compared
        // exactly.
        String page = server.baseUrl() + "h5/activity.html";

        Intent web = bringForward(main, tapNotification(new JSONObject().put("outLink", page).toString()));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(page, web.getDataString());
    }

    /**
     * A mainPage message only switches tab and starts nothing. A cashPage message needs a login:
     * it opens LoginActivity while logged out, and once logged in it opens CashierDetailActivity.
     */
    @Test
    public void tabAndCashMessagesSwitchTabOrOpenTheCashAccountBehindLogin() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // null here means no activity was started: switching tabs is done inside MainActivity.
        assertNull(bringForward(main, tapNotification("{\"mainPage\":\"2\"}")));
        // Fragments are looked up by the tab index turned into a string, so this finds the mine
        // tab's fragment only if MainActivity added it under that tag.
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE + "") instanceof MineFragment);
        assertEquals(MainActivity.TAB_MINE, MainActivity.currentTabIndex);

        // the cash account wants a login first
        Intent login = bringForward(main, tapNotification("{\"cashPage\":\"2\"}"));
        // setUp logged out, so the first cashPage tap stops at LoginActivity instead of the cash
        // account.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logs in against the test server, so the same message sent again passes the login check.
        TestSupport.login(server, "13800000000");
        Intent cash = bringForward(main, tapNotification("{\"cashPage\":\"2\"}"));
        assertEquals(CashierDetailActivity.class.getName(), cash.getComponent().getClassName());
        // The page index comes from the cashPage value "2"; the default of -1 makes a missing
        // extra fail the check instead of matching.
        assertEquals(2, cash.getIntExtra(CashierDetailActivity.EXTRA_DEFAULT_INDEX, -1));
    }

    /**
     * An empty extra and a truncated JSON extra are both logged under receiver_log and open
     * nothing past MainActivity, whose home tab stays selected; the first one arrives with the app
     * closed, the second with it open.
     */
    @Test
    public void messageWithoutDataOrWithBadJsonIsLoggedAndOpensTheHomeTab() {
        // Clears earlier entries, so logged can only match what this test produces.
        ShadowLog.clear();
        ActivityController<MainActivity> main = startApp(tapNotification(""));
        assertTrue(logged("receiver_log", "This message has no Extra data"));
        // Nothing was queued after MainActivity: without data MainActivity routes nowhere.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME + "") instanceof MainFragment);
        assertEquals(MainActivity.TAB_HOME, MainActivity.currentTabIndex);

        // the app is open now: the main screen comes forward as it is
        Intent toMain = tapNotification("{\"outLink\":");
        // The extra {"outLink": is cut off mid-object, so parsing fails; the receiver logs the
        // error and the intent to MainActivity then carries no SURCELIFEEXTRABUNDLE bundle.
        assertTrue(logged("receiver_log", "Get message extra JSON error!"));
        assertNull(toMain.getBundleExtra("SURCELIFEEXTRABUNDLE"));
        assertNull(bringForward(main, toMain));
        assertEquals(MainActivity.TAB_HOME, MainActivity.currentTabIndex);
    }

    // The push service's broadcast for a tapped notification, sent to the app's own receiver as
    // the system would; returns what PushProcessActivity, opened by the receiver, starts
    private Intent tapNotification(String extra) {
        // The action string the push service uses for an opened notification, which the app's
        // receiver has to be registered for.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Limits delivery to this app's own receivers.
        opened.setPackage(app.getPackageName());
        opened.addCategory(app.getPackageName());
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        opened.putExtra("cn.jpush.android.ALERT", "通知");
        // The message's custom data as JSON text; this is what the receiver parses, and what an
        // empty or broken string exercises in the last test.
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(opened);
        // sendBroadcast only queues delivery; idling the main looper is what runs the receiver's
        // onReceive and its startActivity.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent process = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PushProcessActivity.class.getName(), process.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which is where it hands the
        // message on and finishes.
        PushProcessActivity activity = Robolectric.buildActivity(PushProcessActivity.class, process).setup().get();
        assertTrue(activity.isFinishing());
        // Either LoadingActivity, when no screen of the app is open, or MainActivity, when one is;
        // callers tell which by the helper they pass the result to.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    // MainActivity is single-task: the open one gets the intent; returns what it starts then
    private Intent bringForward(ActivityController<MainActivity> main, Intent toMain) {
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // newIntent delivers the intent to the existing activity's onNewIntent, as the system does
        // for an open single-task activity, instead of creating a second MainActivity.
        main.newIntent(toMain);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // null when MainActivity only changed its own state, such as switching tab, and started
        // nothing.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    // The app was not running: the splash starts MainActivity with the message
    private ActivityController<MainActivity> startApp(Intent toLoading) {
        assertEquals(LoadingActivity.class.getName(), toLoading.getComponent().getClassName());
        Robolectric.buildActivity(LoadingActivity.class, toLoading).setup();
        // Advances the main looper clock by 800 ms so the splash's delayed start of MainActivity
        // runs; if the splash waited longer, the next line would find no MainActivity in the
        // queue.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent toMain = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Built with the intent the splash forwarded, so MainActivity sees the push message on
        // creation, not through onNewIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // Lets work that MainActivity posted while routing finish, so the caller finds any screen
        // it started already in the queue.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * True when any entry logged under the tag has exactly this message; ShadowLog keeps entries
     * until it is cleared, so earlier tests' logs count unless the test clears them first.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
