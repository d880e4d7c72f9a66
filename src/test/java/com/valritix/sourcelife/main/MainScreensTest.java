/*
 * Drives the app from its launcher to the main screen under Robolectric against the test server,
 * checking what each screen shows and where its taps lead. Each test builds MainActivity itself,
 * usually after storing the privacy agreement as given so that its dialog stays away.
 * homeWithGoods is the shared setup, also used by HomeRefreshTest, and it waits for the first 20
 * goods. homeGoods finds the home list by searching the view tree. shownOrNull and shown find a
 * showing dialog by class among those Robolectric has recorded.
 */
package com.valritix.sourcelife.main;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.activity.ClassifyListActivity;
import com.valritix.sourcelife.activity.LoadingActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.SearchResultActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.activity.ZeroMoneyBuyActivity;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.server.StandInServer;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.widget.PrivacyAgreementDialog;
import com.valritix.sourcelife.widget.UpdataVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: the launcher activity to the home tab filled from the server, the tab bar with the
 * mine tab's shortcuts behind the login, and the update offer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends ServerTest {

    @Test
    public void launcherLeadsToHomeTabWithGoodsFromServer() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is read from the manifest's launcher entry, so this asserts which
        // activity the app really starts with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();

        // storage and phone state are asked for; once allowed, MainActivity follows 800 ms later
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(loading).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
        Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
        loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The looper is advanced exactly the 800 ms after which MainActivity is expected to be
        // started.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // getNextStartedActivity removes the intent it returns, so the following call sees the
        // intent recorded before this one.
        Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // started once: before it came only the permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(loading).getNextStartedActivity().getAction());
        assertTrue(loading.isFinishing());

        // first start: the privacy agreement comes first and is remembered once agreed
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // shown fails with the dialog's class name if no PrivacyAgreementDialog is showing.
        shown(PrivacyAgreementDialog.class).findViewById(R.id.btnAgreed).performClick();
        // The key is read with default false, so a missing key fails the check as well.
        assertTrue(SharedPrefsUtils.getBoolean(SharedPrefsUtils.privacyAgreementKey, false));

        // the home list: its header (banner, classify grid) and the server's goods below it
        waitUntil(() -> homeGoods(main.getWindow().getDecorView()) != null
                && adapter(homeGoods(main.getWindow().getDecorView())).getData().size() == 20, 10000);
        RecyclerView list = homeGoods(main.getWindow().getDecorView());
        RecyclerView menus = list.findViewById(R.id.classifyRecyclerView);
        assertEquals("女装", ((TextView) menus.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMenu)).getText().toString());
        // Adapter position 0 is the header holding the banner and classify grid, so the first
        // goods row is position 1. Scrolling there makes that row get laid out and bound.
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000);
        View firstGoods = list.findViewHolderForAdapterPosition(1).itemView;
        // The expected name comes from the server's current state rather than a literal, so the
        // test follows whatever goods the server was seeded with.
        assertEquals(server.state().goods.get(0).goodsName, ((TextView) firstGoods.findViewById(R.id.tvGoodsName)).getText().toString());

        // a goods row opens its details, a menu its classify list, "0元购" the zero-price buy
        firstGoods.performClick();
        // Each click is followed by one pop of the started intents, so every assertion checks only
        // the click just made.
        Intent details = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(server.state().goods.get(0).goodsId, details.getStringExtra("goodsId"));
        menus.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ClassifyListActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menus.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(ZeroMoneyBuyActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A banner and a menu that link out of the app, sent without their authorize and
    // taobaoAuthorize fields, open their page.
    @Test
    public void outsideLinksWithoutAuthorizeFieldsOpenTheirPage() {
        // The seed is edited while holding the state object's monitor, so the edits are not
        // interleaved with other code that locks the same object.
        synchronized (server.state()) {
            JsonArray banners = server.state().seed.banners.getAsJsonArray("YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1");
            // Index 2 is removed before index 0 so the first removal does not shift the other.
            // Removing 0 first would move the old third banner to index 1.
            banners.remove(2);
            banners.remove(0);  // the one left links to activity.html
            JsonObject banner = banners.get(0).getAsJsonObject().getAsJsonObject("contentInfoMap");
            banner.remove("authorize");
            banner.remove("taobaoAuthorize");
            // The first classify menu is turned into an outside link to the same relative page,
            // and its taobaoAuthorize field is dropped like the banner's.
            JsonObject menu = server.state().seed.menus.getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("map");
            menu.addProperty("linkType", "OUT_LINE");
            menu.addProperty("linkUrl", "activity.html");
            menu.remove("taobaoAuthorize");
        }
        MainActivity main = homeWithGoods(server);
        RecyclerView list = homeGoods(main.getWindow().getDecorView());
        // The banner's first child holds one view per page. Waiting for exactly one confirms the
        // trimmed seed reached the screen.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> bannerPages.getChildCount() == 1, 10000);
        bannerPages.getChildAt(0).performClick();
        // The relative link is expected back with ApiPath.Url in front of it, in the started
        // intent's data.
        assertEquals(ApiPath.Url + "activity.html", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
        RecyclerView menus = list.findViewById(R.id.classifyRecyclerView);
        menus.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ApiPath.Url + "activity.html", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The main screen (privacy agreed, no update offered) once its home tab shows the first goods page. */
    static MainActivity homeWithGoods(StandInServer server) {
        // Storing the agreement up front keeps the privacy dialog from showing. The server version
        // is set to 1.0.5, which newerVersionOnServerIsOfferedAndDownloaded contrasts with 2.0.0
        // to get an update offer.
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        server.setAppVersion("1.0.5", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the home list exists and holds exactly one page of 20 goods. Callers such as
        // HomeRefreshTest count further pages from there.
        waitUntil(() -> homeGoods(main.getWindow().getDecorView()) != null
                && adapter(homeGoods(main.getWindow().getDecorView())).getData().size() == 20, 10000);
        return main;
    }

    @Test
    public void mineShortcutsOpenLoginWhenLoggedOut() {
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // rl_main_second selects the tab whose fragment is tagged with TAB_MEMBER, and the tag is
        // that constant turned into a string.
        main.findViewById(R.id.rl_main_second).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MEMBER + "") != null
                && main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MEMBER + "").isVisible(), 5000);

        main.findViewById(R.id.rl_main_third).performClick();
        // The third tab's not-logged-in header shows the user is logged out. The member fragment
        // is hidden rather than removed on the switch, which the next assertion checks.
        waitUntil(() -> main.findViewById(R.id.header_not_login) != null
                && main.findViewById(R.id.header_not_login).isShown(), 5000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MEMBER + "").isHidden());
        assertEquals("0.00", ((TextView) main.findViewById(R.id.cashier_amount)).getText().toString());

        main.findViewById(R.id.icon_order).performClick();
        // Tapped while logged out, the order shortcut starts LoginActivity.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFragmentCodeExtraOpensThatTab() {
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        // FRAGMENT_CODE_EXTRA carries the tab to open. With TAB_MINE, the mine tab's not-logged-in
        // header becomes visible without any tab click.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.FRAGMENT_CODE_EXTRA, MainActivity.TAB_MINE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mine).setup().get();
        waitUntil(() -> main.findViewById(R.id.header_not_login) != null
                && main.findViewById(R.id.header_not_login).isShown(), 5000);
    }

    @Test
    public void newerVersionOnServerIsOfferedAndDownloaded() {
        // 2.0.0 is set on the server before the activity starts, and it is what brings up the
        // offer.
        server.setAppVersion("2.0.0", false);
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The dialog comes after a server round trip, so the test polls for it rather than reading
        // it at once.
        waitUntil(() -> shownOrNull(UpdataVersionDialog.class) != null, 10000);
        Dialog update = shownOrNull(UpdataVersionDialog.class);
        assertEquals(server.state().app.content, ((TextView) update.findViewById(R.id.tv_updata_content)).getText().toString());

        // "update now" downloads the package and hands it to the installer through the FileProvider
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both settings are made before the tap, so the tap runs with storage granted and package
        // installs allowed.
        Shadows.shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        update.findViewById(R.id.tv_updata_sure).performClick();
        // peekNextStartedActivity only looks, so the intent is still there for
        // getNextStartedActivity below.
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent install = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.valritix.sourcelife.provider", install.getData().getAuthority());
        // The apkdownloadsuccess preference holds the version of the finished download.
        assertEquals("2.0.0", SharedPrefsUtils.getString("apkdownloadsuccess", ""));

        // on Android 7.0 the downloaded package goes through the FileProvider too
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            // The same dialog is tapped a second time with only the SDK level changed.
            update.findViewById(R.id.tv_updata_sure).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("com.valritix.sourcelife.provider", Shadows.shadowOf(main).getNextStartedActivity().getData().getAuthority());
    }

    @Test
    public void clipboardTextIsOfferedAsSearchOncePerText() {
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.privacyAgreementKey, true);
        server.setAppVersion("1.0.5", false);
        // The text is on the clipboard before the activity starts, so the offer appears during
        // setup.
        AppUtils.copyToClipboard("连衣裙");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连衣裙", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        offer.findViewById(R.id.ivDialogClose).performClick();

        // back in front with the same text: no second offer; with a new text: offered and searched
        controller.pause().stop().restart().start().resume();
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
        AppUtils.copyToClipboard("T恤");
        // A pause and resume is enough for the new text to be offered, and btnBuy on that offer
        // starts the search.
        controller.pause().resume();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnBuy).performClick();
        Intent search = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("T恤", search.getStringExtra("goodsSearchKey"));
    }

    private static Dialog shownOrNull(Class<? extends Dialog> type) {
        // Dialogs are checked in the order Robolectric recorded them. The first of the class that
        // is still showing wins, and null means none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog d = shownOrNull(type);
        assertNotNull(type.getSimpleName() + " not shown", d);
        return d;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The home tab's goods list: the one whose adapter carries the header. */
    static RecyclerView homeGoods(View view) {
        // Several lists share the recyclerView id, so the home one is told apart by a
        // BaseQuickAdapter with at least one header.
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView
                && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter
                && adapter((RecyclerView) view).getHeaderLayoutCount() > 0) {
            return (RecyclerView) view;
        }
        // The search is depth-first over the children in order. It returns null when nothing
        // matches, for example before the home fragment's views are attached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = homeGoods(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
