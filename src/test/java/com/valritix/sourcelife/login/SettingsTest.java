/*
 * Tests the settings screen of a logged-in user: changing the nickname, uploading an avatar,
 * updating the app, changing the inviter and logging out. Clicks go through tap, which first moves
 * the main looper's clock on by a second. The settle helper waits until the shared OkHttp client
 * has no running or queued calls and then runs what those answers posted to the main thread. The
 * avatar tests act as the album, camera and crop apps: they answer each started-for-result intent
 * with receiveResult, then check what the server stored.
 */
package com.valritix.sourcelife.login;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.MyInviteActivity;
import com.valritix.sourcelife.activity.PersonSettingActivity;
import com.valritix.sourcelife.model.GetOSSModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.server.State;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.widget.UpdataVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.Dispatcher;

/**
 * The settings screen of a logged-in user against the stand-in: nickname, avatar, inviter and
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {
    /**
     * Account logged in by each test; its server record is compared with what the screens show.
     */
    private static final String PHONE = "13800000000";

    // A tap as a user makes it: some time after the previous one (the screens drop fast taps)
    private static void tap(View view) {
        // Moving the clock on by one second lets click debouncing pass; performClick returns false
        // when no listener is set, so the assert also checks that the view handles taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    // The screen's requests end, as they do in the seconds a user takes to pick a photo
    private static void settle() {
        Dispatcher requests = ApiManager.getOkHttpClient().dispatcher();
        // Both counts must be zero together; a call still queued counts as pending just like one
        // that is running.
        waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0, 10000);
        // Runs the callbacks the finished requests posted to the main thread, so their results are
        // on screen before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // The content text of a settings row
    private static String row(Activity activity, int id) {
        // Each settings row is an included layout; its value is in the child line_content, looked
        // up under the row's own id.
        return ((TextView) activity.findViewById(id).findViewById(R.id.line_content)).getText().toString();
    }

    private PersonSettingActivity settings(Intent intent) {
        PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class, intent).setup().get();
        // The nickname row is filled from the user info request, so a non-empty value means the
        // screen has loaded.
        waitUntil(() -> !row(settings, R.id.nick_name).isEmpty(), 10000);
        return settings;
    }

    // The button of the latest dialog (the dialogs of StyleFreedomDialog name theirs)
    private static View dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog is showing, rather than tapping a view of a dialog that was
        // closed.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    // The entry of a view tree that shows text (the action sheet's entries have no ids)
    private static View find(View view, String text) {
        // Depth-first search in child order that returns the first TextView whose text equals the
        // given text exactly, or null if none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewNicknameShowsOnTheSettingsScreenAndOnTheServer() {
        TestSupport.login(server, PHONE);
        PersonSettingActivity settings = settings(new Intent());
        assertEquals(server.account(PHONE).nickName, row(settings, R.id.nick_name));

        tap(settings.findViewById(R.id.nick_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("源小新");
        // Saving sends the new nickname; the dialog closes and the row updates only after the
        // server answered.
        tap(dialog.findViewById(R.id.save_btn));
        waitUntil(() -> "源小新".equals(row(settings, R.id.nick_name)), 10000);
        assertEquals("源小新", server.account(PHONE).nickName);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedAndUploadedToTheServer() throws Exception {
        loginWithStorageAndCamera();
        // the album app that answers the pick
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.example.album";
        album.activityInfo.name = "com.example.album.PickActivity";
        // With this resolve info an album activity answers the pick intent, so the app does not
        // find it unanswerable.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, album);
        PersonSettingActivity settings = settings(new Intent());
        ShadowActivity shadow = Shadows.shadowOf(settings);

        tap(settings.findViewById(R.id.login_head));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The action sheet's entries have no ids, so the album entry is found by its string
        // resource.
        tap(find(sheet.getWindow().getDecorView(), settings.getString(R.string.txt_photoalbum)));
        assertFalse(sheet.isShowing());
        // Lets the screen's pending requests, among them the upload policy, finish before the pick
        // result arrives.
        settle();
        Intent picked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picked.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 red PNG is enough for the app to decode as the picked photo.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI as the pick result's data, as an album app would.
        shadow.receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen writes its result where the app asked
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request takes the picked file as its input.
        assertEquals(photo.getName(), crop.getData().getLastPathSegment());
        // Writes the crop result to the EXTRA_OUTPUT path the app chose. Files.copy throws if a
        // file is already there, so this also checks that the app did not create the output
        // itself.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The stored avatar path starts with the policy's head directory, so the wait passes only
        // once the upload and the profile update have both landed.
        waitUntil(() -> server.account(PHONE).headImgUrl.startsWith("@/oss/files/head/"), 10000);
        // Strips the "@/oss/files/" prefix, turning "@/oss/files/head/x.jpg" into "head/x.jpg",
        // the key the server filed the upload under.
        byte[] stored = server.uploadedFile(server.account(PHONE).headImgUrl.substring("@/oss/files/".length()));
        // Every JPEG file begins with the bytes 0xFF 0xD8, so the app re-encoded the cropped PNG
        // as JPEG before uploading.
        assertEquals((byte) 0xFF, stored[0]); // the JPEG the app wrote
        assertEquals((byte) 0xD8, stored[1]);
    }

    // Upload credentials as the server sends them go whole into a Serializable extra.
    @Test
    public void uploadCredentialsSerialize() throws Exception {
        // The JSON nests result.object.policyMap.head.dir, the same path the upload reads its
        // directory from.
        GetOSSModel oss = new Gson().fromJson("{\"success\":true,\"result\":{\"object\":{\"bucket\":\"sourcelife\","
                + "\"policyMap\":{\"head\":{\"dir\":\"head/\"}}}}}", GetOSSModel.class);
        // The parsed model must survive serialization with its nested fields, since it goes whole
        // into an extra.
        assertEquals("head/", TestSupport.serializedCopy(oss).result.object.policyMap.head.dir);
    }

    // Taps the avatar and the camera entry; the camera's intent
    private static Intent takePhoto(PersonSettingActivity settings) {
        tap(settings.findViewById(R.id.login_head));
        // The camera entry is found by its string, like the album entry.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.txt_camera)));
        settle();
        return Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
    }

    // Logged in, with storage and camera allowed and the storage mounted
    private void loginWithStorageAndCamera() {
        TestSupport.login(server, PHONE);
        // Without these grants the avatar sheet would ask for permissions instead of starting the
        // camera or the album.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Marks external storage as mounted so the app can write the camera and crop files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // A photo cropped before the upload policy came, a camera left without a photo and a crop that
    // wrote no picture all leave the avatar as it is
    @Test
    public void anAvatarWithoutPolicyPhotoOrCropUploadsNothing() throws Exception {
        loginWithStorageAndCamera();
        String avatar = server.account(PHONE).headImgUrl;
        // The policy request made while the screen opens fails, so the screen starts without an
        // upload policy.
        server.failNext("Oss_Policies_Direct_Url");
        PersonSettingActivity settings = settings(new Intent());
        ShadowActivity shadow = Shadows.shadowOf(settings);
        // Lets the failed policy request end before the camera is used.
        settle();

        // The next policy request, sent when the camera is chosen, fails too, so no policy exists
        // when the crop returns.
        server.failNext("Oss_Policies_Direct_Url");
        // A camera that returns OK with no data still leads to the crop request for the file the
        // camera was told to write.
        shadow.receiveResult(takePhoto(settings), Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Writes a real picture to the crop output; the upload still does not happen because there
        // is no policy.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        shadow.receiveResult(takePhoto(settings), Activity.RESULT_CANCELED, null);
        // A cancelled camera starts no crop.
        assertNull(shadow.getNextStartedActivityForResult());

        shadow.receiveResult(takePhoto(settings), Activity.RESULT_OK, null);
        // This crop returns OK but wrote no picture to its output, which must not lead to an
        // upload.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        // The server saw no upload in any of the three cases, and the avatar path is unchanged.
        assertFalse(server.requests().contains("POST /oss/upload"));
        assertEquals(avatar, server.account(PHONE).headImgUrl);
    }

    // A newer version is downloaded and installed; offered again on Android 7.0, the package goes
    // to the installer through the FileProvider too
    @Test
    public void anUpdateIsInstalledThroughTheFileProviderFromAndroid7On() {
        // The server reports version 2.0.0 as the latest, so checking the version offers an
        // update.
        server.setAppVersion("2.0.0", false);
        TestSupport.login(server, PHONE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Allows the app to request package installs, so the install step is not stopped by that
        // permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        PersonSettingActivity settings = settings(new Intent());
        ShadowActivity shadow = Shadows.shadowOf(settings);
        tap(settings.findViewById(R.id.versionCustomLine));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataVersionDialog, 10000);
        tap(dialogButton(R.id.tv_updata_sure));
        // peek leaves the intent in place, so the next call can still take it and check its
        // action.
        waitUntil(() -> shadow.peekNextStartedActivity() != null, 10000);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // Kept so the wait below can spot the new dialog instance, since the first may still be
        // the latest.
        Dialog first = ShadowDialog.getLatestDialog();
        tap(settings.findViewById(R.id.versionCustomLine));
        waitUntil(() -> ShadowDialog.getLatestDialog() != first, 10000);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 24 (Android 7.0) only for this click, so the app takes its
        // FileProvider branch; finally restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            // Clicked directly rather than through tap, so the looper is not idled while SDK_INT
            // is changed.
            dialogButton(R.id.tv_updata_sure).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A content URI under the app's FileProvider authority shows the package went to the
        // installer through the provider, not as a file URI.
        assertEquals("com.valritix.sourcelife.provider", shadow.getNextStartedActivity().getData().getAuthority());
    }

    @Test
    public void theInviterChangesOnceConfirmedAndABlankCodeIsRefused() {
        String other = "13700000002";
        // Logging in the other number creates its account and returns its invite code; logging out
        // then makes the second login the current user.
        String otherCode = TestSupport.login(server, other).inviteCode;
        AppUtils.logout();
        TestSupport.login(server, PHONE);
        PersonSettingActivity settings = settings(new Intent());
        tap(settings.findViewById(R.id.myInviteBtn));
        Intent next = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        MyInviteActivity invite = Robolectric.buildActivity(MyInviteActivity.class, next).setup().get();

        // Submitting an empty field still asks for confirmation; only after it is confirmed does
        // the screen refuse the blank code with a toast and stay open.
        tap(invite.findViewById(R.id.confirm_submit));
        tap(dialogButton(R.id.tv_order_bottom_right));
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());

        ((EditText) invite.findViewById(R.id.editText)).setText(otherCode);
        tap(invite.findViewById(R.id.confirm_submit));
        // A code that is filled in is confirmed through this dialog before anything is sent.
        assertEquals("每个用户只能换绑一次，是否确定换绑？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_order_dialog_content)).getText().toString());
        tap(dialogButton(R.id.tv_order_bottom_right));
        waitUntil(invite::isFinishing, 10000);
        State.Account me = server.account(PHONE);
        assertEquals(server.account(other).pId, me.inviterPid);
        // The server records that this user has used their one allowed change.
        assertTrue(me.inviteChanged);
        // Returning to settings makes it load the user again, and the inviter row then shows the
        // new inviter's nickname.
        Shadows.shadowOf(settings).receiveResult(next, Activity.RESULT_CANCELED, null);
        waitUntil(() -> server.account(other).nickName.equals(row(settings, R.id.myInviteBtn)), 10000);
    }

    @Test
    public void logoutReturnsToTheLoggedOutMineTab() {
        TestSupport.login(server, PHONE);
        // Settings is opened from the mine tab's config icon so that, after logout, its result can
        // be returned to this MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_third));
        waitUntil(() -> main.findViewById(R.id.tv_user_name) != null
                && server.account(PHONE).nickName.equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString()), 10000);
        tap(main.findViewById(R.id.im_icon_config));
        Intent next = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        PersonSettingActivity settings = settings(next);

        // The logout row first shows a confirmation dialog with the logout message.
        tap(settings.findViewById(R.id.tvExitLogin));
        assertEquals(settings.getString(R.string.txt_login_out), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_order_dialog_content)).getText().toString());
        tap(dialogButton(R.id.tv_order_bottom_right));
        waitUntil(settings::isFinishing, 10000);
        assertFalse(AppUtils.isLoggedIn());
        synchronized (server.state()) {
            // Logout also ended the session on the server, which leaves no sessions at all.
            assertTrue(server.state().sessions.isEmpty());
        }

        // Returning the result to the main screen makes the mine tab refresh into its logged-out
        // state.
        Shadows.shadowOf(main).receiveResult(next, Activity.RESULT_CANCELED, null);
        waitUntil(() -> main.findViewById(R.id.header_not_login).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, main.findViewById(R.id.header_logined).getVisibility());
        // Logged out, the cash amount shows "0.00".
        assertEquals("0.00", ((TextView) main.findViewById(R.id.cashier_amount)).getText().toString());
    }
}
