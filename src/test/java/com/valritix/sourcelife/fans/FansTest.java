/*
 * Drives the friends, VIP fans, special fans and invite poster screens under Robolectric,
 * comparing what they show with the friends and fans stored for one account on the test server.
 * setUp logs that account in, so every screen requests with its session. Tests build an activity,
 * then poll with waitUntil while network answers arrive off the main thread, and advance the
 * paused main looper with click, idle and settle so that posted and delayed work runs. Expected
 * orderings come from expected, which sorts the account's own fans, and shown rows are read back
 * through data, numbers, ranks and rowText.
 */
package com.valritix.sourcelife.fans;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.CommonFansActivity;
import com.valritix.sourcelife.activity.FriendsActivity;
import com.valritix.sourcelife.activity.InviteFriendActivity;
import com.valritix.sourcelife.activity.VipFansActivity;
import com.valritix.sourcelife.model.CommonFansListModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.server.State;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.widget.FansBottomTipDialog;
import com.valritix.sourcelife.widget.FansDetailsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

import okhttp3.Dispatcher;

/**
 * Friends, VIP fans with their two tiers, the special fans screen and the invite posters, as a
 * logged-in user opens them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FansTest extends ServerTest {
    private static final String PHONE = "13800000000";
    /**
     * The server's record of the logged-in account, read so tests compare the screens with the
     * same friends and fans the server answers from.
     */
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        TestSupport.login(server, PHONE);
        account = server.account(PHONE);
    }

    /**
     * Drains the main looper after each test so work posted by the last taps runs before the test
     * ends.
     */
    @After
    public void tearDown() {
        // what the last taps queued
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void friendsArePagedWithCountsAndTheInviteTextIsSharedToWeChat() {
        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView platinum = activity.findViewById(R.id.mymember_count);
        // The platinum label is filled separately from the list, so the first-page wait also polls
        // for it, counting the account's friends whose rankId is 3.
        long platinumCount = account.friends.stream().filter(f -> f.rankId == 3).count();
        // The first page holds 20 of the account's 23 friends.
        waitUntil(() -> list.getAdapter().getItemCount() == 20
                && ("白金会员(" + platinumCount + ")").contentEquals(platinum.getText()), 10000);
        assertEquals("我的好友(23)", text(activity, R.id.myfriends_count));

        // pulling up loads the last 3 friends; pulled up again at the end, nothing stays loading
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        // Advancing the clock lets the refresh layout's load-more animation and callback run
        // before polling for the rows.
        idle(2);
        waitUntil(() -> list.getAdapter().getItemCount() == 23, 10000);
        // A second pull-up with nothing left must leave the layout in None rather than stuck
        // loading.
        refresh.autoLoadMore();
        idle(2);
        assertEquals(RefreshState.None, refresh.getState());

        // the button shares once the invite text is loaded; WeChat is not installed here
        waitUntil(() -> {
            click(activity.findViewById(R.id.tvUrlShare));
            return ShadowToast.getTextOfLatestToast() != null;
        }, 10000);
        assertEquals("尚未安装微信APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipFansShowTierCountsSortTheTierShownAndOpenAFansIncome() {
        VipFansActivity activity = Robolectric.buildActivity(VipFansActivity.class).setup().get();
        // The pager's fragments are looked up only after the tier counts show, which is when this
        // waits.
        tierCountsShown(activity);
        RecyclerView special = pageList(activity, 0);
        RecyclerView common = pageList(activity, 1);
        // The special tier has 3 fans, the common tier 25, of which only the first page of 20 is
        // loaded.
        waitUntil(() -> data(special).size() == 3 && data(common).size() == 20, 10000);

        click(activity.findViewById(R.id.ivSpecialTip));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FansBottomTipDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // the common tier, sorted by fans number: first tap descending, second ascending
        click(activity.findViewById(R.id.llCommonFansContent));
        View byNumber = activity.findViewById(R.id.llSecondContent);
        click(byNumber);
        // Compared with the first 20 of the account's non-special fans sorted by number; numbers
        // 5, 12 and 9 would be expected as 12, 9, 5 here and 5, 9, 12 after the second tap.
        waitUntil(() -> numbers(common).equals(expectedNumbers(false, true)), 10000);
        click(byNumber);
        waitUntil(() -> numbers(common).equals(expectedNumbers(false, false)), 10000);
        // In the common tier the row's bottom-right text names the inviter; on the special fans
        // screen the same view shows the join time.
        assertEquals("邀请人：" + data(common).get(0).inviterName, rowText(common, 0, R.id.tvRightBottom));

        openFanAndCheckIncome(common, 0);

        // scrolled to its end, the tier loads its last 5 fans
        common.scrollToPosition(common.getAdapter().getItemCount() - 1);
        // One second of looper time lets the scroll trigger the tier's next-page request.
        idle(1);
        waitUntil(() -> data(common).size() == 25, 10000);
    }

    // Recreated, as on rotation, the screen sorts the tier it shows.
    @Test
    public void vipFansSortTheTierShownAfterRecreation() {
        ActivityController<VipFansActivity> controller = Robolectric.buildActivity(VipFansActivity.class).setup();
        tierCountsShown(controller.get());
        waitUntil(() -> data(pageList(controller.get(), 0)).size() == 3, 10000);
        // recreate destroys and rebuilds the activity and its pager fragments; the sort tap
        // afterwards must act on the special page, which is shown first.
        controller.recreate();
        VipFansActivity activity = controller.get();
        tierCountsShown(activity);
        RecyclerView special = pageList(activity, 0);
        waitUntil(() -> data(special).size() == 3, 10000);
        click(activity.findViewById(R.id.llSecondContent));
        waitUntil(() -> numbers(special).equals(expectedNumbers(true, true)), 10000);
    }

    @Test
    public void tierLoadsItsLastFansAfterAFailedLoadAndAfterARebuild() {
        ActivityController<VipFansActivity> controller = Robolectric.buildActivity(VipFansActivity.class).setup();
        VipFansActivity activity = controller.get();
        tierCountsShown(activity);
        waitUntil(() -> data(pageList(activity, 0)).size() == 3 && data(pageList(activity, 1)).size() == 20, 10000);
        RecyclerView common = pageList(activity, 1);
        click(activity.findViewById(R.id.llCommonFansContent));

        // the load of the last 5 fails once; the end of the list asks again
        server.failNext("Common_Fans_List_Url");
        common.scrollToPosition(common.getAdapter().getItemCount() - 1);
        idle(1);
        waitUntil(() -> "服务器繁忙，请稍后再试（503）".equals(ShadowToast.getTextOfLatestToast()), 10000);
        common.scrollToPosition(common.getAdapter().getItemCount() - 1);
        idle(1);
        waitUntil(() -> data(common).size() == 25, 10000);

        // rebuilt by the system (a rotation), each page still shows its own tier
        controller.recreate();
        VipFansActivity rebuilt = controller.get();
        tierCountsShown(rebuilt);
        // Both pages are waited on separately because each rebuilt fragment loads its tier on its
        // own.
        waitUntil(() -> !data(pageList(rebuilt, 0)).isEmpty() && !data(pageList(rebuilt, 1)).isEmpty(), 10000);
        assertEquals(3, data(pageList(rebuilt, 0)).size());
        assertEquals(20, data(pageList(rebuilt, 1)).size());
    }

    @Test
    public void specialFansSortByRankAndOpenAFansIncome() {
        CommonFansActivity activity = Robolectric.buildActivity(CommonFansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The fan count and the three rows arrive separately, so both are polled.
        waitUntil(() -> "3".equals(text(activity, R.id.tvFansNum)) && data(list).size() == 3, 10000);
        // newest first by default
        List<CommonFansListModel> rows = data(list);
        // joinTime is compared as a string, newest first by default.
        assertTrue(rows.get(0).joinTime.compareTo(rows.get(1).joinTime) >= 0);
        assertEquals(rows.get(0).joinTime, rowText(list, 0, R.id.tvRightBottom));

        // by rank: the first tap puts the highest first
        click(activity.findViewById(R.id.llThirdContent));
        waitUntil(() -> ranks(list).equals(expectedRanks(true, true)), 10000);
        // Opens the third row of the rank-sorted list, so the dialog is checked for a fan other
        // than the default first one.
        openFanAndCheckIncome(list, 2);
    }

    // Pulled up, the last page comes and the footer settles; pulled up again, nothing more comes
    @Test
    public void specialFansArePulledUpToTheirLastPageOnce() {
        CommonFansActivity activity = specialFansOnTwoPages();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idle(2);
        // All of the account's fans are special here, so the full list is their whole count.
        waitUntil(() -> data(list).size() == account.fans.size(), 10000);
        idle(1);
        // Once the last page is in, the footer must be back to None before the second pull.
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        idle(2);
        // settle waits out any request the second pull made, so the final size shows that nothing
        // was appended.
        settle();
        assertEquals(account.fans.size(), data(list).size());
    }

    // A page that failed at the list's end is asked for again when the end row is tapped
    @Test
    public void aFailedSpecialFansPageComesWhenTheListsEndIsTapped() {
        CommonFansActivity activity = specialFansOnTwoPages();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Fails only the next page request; the tap on the end row must then fetch it.
        server.failNext("Special_Fans_Listf_Url");
        // Position 20 is just past the first page's 20 fans, the end row whose binding requests
        // page 2.
        list.scrollToPosition(20);
        idle(1);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        idle(1);
        click(list.findViewHolderForAdapterPosition(20).itemView);
        idle(2);
        waitUntil(() -> data(list).size() == account.fans.size(), 10000);
    }

    // The sort changes while page 2 is on its way: that page, in the old order, is not shown
    @Test
    public void aSortChangeDropsThePageStillComingInTheOldOrder() {
        CommonFansActivity activity = specialFansOnTwoPages();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(20);
        idle(1);
        // The sort tap comes while the page-2 request is still running.
        click(activity.findViewById(R.id.llThirdContent));
        // After both requests finish, the list must be just the first page in rank order, with no
        // page-2 rows appended in the old order.
        settle();
        assertEquals(expectedRanks(true, true), ranks(list));
    }

    // All the account's fans made special: two pages, the first of them shown
    private CommonFansActivity specialFansOnTwoPages() {
        // The lock is taken because the server thread reads the same state while answering.
        synchronized (server.state()) {
            for (State.Fan f : account.fans) f.special = true;
        }
        CommonFansActivity activity = Robolectric.buildActivity(CommonFansActivity.class).setup().get();
        waitUntil(() -> data(activity.findViewById(R.id.recyclerView)).size() == 20, 10000);
        return activity;
    }

    // The screen's requests end and their answers are handled
    private static void settle() {
        // Polls the dispatcher of ApiManager's OkHttp client until no call runs or waits, then
        // drains the main looper so answers posted back are handled.
        Dispatcher requests = ApiManager.getOkHttpClient().dispatcher();
        waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0, 10000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invitePostersPageAndTheShownOneIsSharedToWeChat() throws Exception {
        // Registering the WeChat package makes sharing start an intent instead of showing the
        // not-installed toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = AppUtils.WECHAT_PACKAGE;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The banner's ViewPager is its first child; the adapter appears once the three posters
        // are loaded.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.xBanner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000);

        // the banner turns to the second poster by itself
        idle(6);
        assertEquals(1, pager.getCurrentItem());
        click(activity.findViewById(R.id.tvPosterShare));
        // The image share starts only after the shown poster has been downloaded and written, so
        // it is polled for.
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppUtils.WECHAT_PACKAGE, share.getPackage());
        assertEquals("image/png", share.getType());
        // The shared poster is the second one fetched from the server, matching the page shown.
        assertTrue(server.requests().contains("GET /img/poster_2_750x1334.png"));
        assertEquals("com.valritix.sourcelife.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The written file in the cache's share folder keeps the poster's full 750 by 1334 size.
        Bitmap poster = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "share/share_image.png").getPath());
        assertEquals(750, poster.getWidth());
        assertEquals(1334, poster.getHeight());

        // The text share needs no download, so its intent is there right after the tap.
        click(activity.findViewById(R.id.tvUrlShare));
        Intent text = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(account.inviteCode));
    }

    // A fan row opens the dialog with that fan's monthly income
    private void openFanAndCheckIncome(RecyclerView list, int position) {
        CommonFansListModel row = data(list).get(position);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FansDetailsDialog, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stored fan is matched by userId; get throws if the row's fan is not in the account.
        State.Fan fan = account.fans.stream().filter(f -> f.userId.equals(row.userId)).findFirst().get();
        assertEquals(row.nickName, ((TextView) dialog.findViewById(R.id.tvUserName)).getText().toString());
        // The cashier text is monthPre rounded half-up to two places, so 12.345 shows as 12.35;
        // the points text drops trailing zeros, so 40.00 shows as 40 and 100 stays 100 through
        // toPlainString.
        assertEquals(fan.monthPre.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                ((TextView) dialog.findViewById(R.id.tvCashier)).getText().toString());
        assertEquals(fan.monthDigit.stripTrailingZeros().toPlainString(),
                ((TextView) dialog.findViewById(R.id.tvPoint)).getText().toString());
    }

    /**
     * number is a string in the model; a non-numeric value would throw NumberFormatException.
     */
    private List<Integer> numbers(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (CommonFansListModel m : data(list)) out.add(Integer.parseInt(m.number));
        return out;
    }

    /**
     * rankLevel is parsed the same way, as an integer string.
     */
    private List<Integer> ranks(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (CommonFansListModel m : data(list)) out.add(Integer.parseInt(m.rankLevel));
        return out;
    }

    private List<Integer> expectedNumbers(boolean special, boolean descending) {
        return expected(special, descending, f -> Integer.parseInt(f.number));
    }

    private List<Integer> expectedRanks(boolean special, boolean descending) {
        return expected(special, descending, f -> Integer.parseInt(f.rankLevel));
    }

    // The first page (20) of the tier's fans in the order asked for
    private List<Integer> expected(boolean special, boolean descending, ToIntFunction<State.Fan> key) {
        List<Integer> values = new ArrayList<>();
        for (State.Fan f : account.fans) if (f.special == special) values.add(key.applyAsInt(f));
        values.sort(descending ? Comparator.reverseOrder() : Comparator.naturalOrder());
        // Capped at 20 because only the first page is loaded; a tier smaller than that, such as
        // the 3 special fans, is returned whole.
        return values.subList(0, Math.min(20, values.size()));
    }

    @SuppressWarnings("unchecked")
    private static List<CommonFansListModel> data(RecyclerView list) {
        // Reads the adapter's own data list, so checks see rows as loaded and sorted rather than
        // only those laid out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<CommonFansListModel, ?>) list.getAdapter()).getData();
    }

    // The VIP fans screen shows its pages once the tier counts are in
    private static void tierCountsShown(VipFansActivity activity) {
        waitUntil(() -> "3".equals(text(activity, R.id.tvSpecialFansNum)) && "25".equals(text(activity, R.id.tvCommonFansNum)), 10000);
    }

    private static RecyclerView pageList(VipFansActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags its fragments android:switcher with the pager id and position;
        // a page not yet created gives null and this throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page)
                .getView().findViewById(R.id.recyclerView);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers use
        // only positions on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    // A tap, then what it queued on the main looper (ButterKnife takes one tap per looper turn)
    private static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        // Moves the looper clock forward, running every delayed task that falls due in that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
