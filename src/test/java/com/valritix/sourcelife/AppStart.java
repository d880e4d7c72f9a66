/*
 * One Robolectric run drives the app screen by screen. It builds the launcher activity from the
 * launch intent, answers its permission request and builds whatever activity it starts next. It
 * then waits for data, handles the privacy and update dialogs and clicks the bottom tabs. Each
 * stage calls show, which numbers the screen, prints the visible texts of the window and every
 * open dialog, and draws them into a PNG. The server is stopped in finally, so a failure does not
 * leave it running.
 */
package com.valritix.sourcelife;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valritix.sourcelife.server.StandInServer;
import com.valritix.sourcelife.widget.PrivacyAgreementDialog;
import com.valritix.sourcelife.widget.UpdataVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (./run), not part of the test run: starts the server stand-in, launches the
 * manifest's launcher activity as a user would, follows it to MainActivity and its three tabs,
 * prints what each screen shows and saves a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts screens across show calls, so the files sort in visit order: 01-loading.png,
     * 02-privacy.png and so on.
     */
    private int screenNo = 0;

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage resolves the manifest's launcher activity, and setup()
            // takes it through create, start and resume until it is visible.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity loading = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            show(loading, "loading");

            // The permission request is answered "allow" as the system dialog would
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(loading).getLastRequestedPermission();
            // The request is null when the activity asked for no permission, and then nothing is
            // answered.
            if (request != null) {
                // The shadow grant makes later permission checks pass, and
                // onRequestPermissionsResult is called by hand because no system dialog exists to
                // deliver the answer.
                Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // 800 ms of looper time lets delayed work posted by the loading screen run before
            // getNextStartedActivity reads the intent it started.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
            // Robolectric only records the started intent, so the next activity is built here from
            // that intent's component.
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

            // First start: the privacy agreement over the home tab, agreed to
            TestSupport.waitUntil(() -> goodsShown(main.getWindow().getDecorView()) > 0, 20000);
            // A filled goods list is taken as the sign that the home tab's data arrived; 1200 ms
            // more lets later callbacks run before the screen is read.
            idle(1200);
            // A missing privacy dialog gives null and its click is skipped, but the screenshot is
            // taken either way.
            Dialog privacy = shownDialog(PrivacyAgreementDialog.class);
            show(main, "privacy");
            if (privacy != null) {
                privacy.findViewById(R.id.btnAgreed).performClick();
            }

            // The update check offers the server's newer version; the dialog is closed ("later")
            TestSupport.waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("APP_Updata_Url")), 10000);
            // The request reaching the server only means it was sent; 500 ms of looper time lets
            // its answer be handled before the update dialog is looked for.
            idle(500);
            Dialog update = shownDialog(UpdataVersionDialog.class);
            if (update != null) {
                show(main, "update");
                update.findViewById(R.id.tv_updata_cancel).performClick();
            }

            // The home tab, filled from the server: tabs, banners, classify grid, sections, goods
            show(main, "home");

            // The tabs are switched by clicking the bottom bar views, and 1500 ms lets each tab
            // load before it is captured.
            main.findViewById(R.id.rl_main_second).performClick();
            idle(1500);
            show(main, "member");

            main.findViewById(R.id.rl_main_third).performClick();
            idle(1500);
            show(main, "mine");
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first dialog of that type that is still showing; ShadowDialog's list also holds
     * dialogs that were shown and later dismissed.
     */
    private static Dialog shownDialog(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Runs the main looper for a while, so that network answers and image loads arrive. */
    private static void idle(long ms) {
        // Alternates 50 ms of looper time with 50 ms of real sleep so that work from other threads
        // has time to reach the queue. The loop is bounded by wall-clock time, not looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see it, and the wait
                // stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Goods rows in the first goods list found under root (0 while none arrived). */
    private static int goodsShown(View root) {
        // Only a RecyclerView with id recyclerView and a BaseQuickAdapter counts. The search is
        // depth first and stops at the first non-empty list, so an empty list found earlier does
        // not end it.
        if (root instanceof RecyclerView && root.getId() == R.id.recyclerView
                && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData().size();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = goodsShown(((ViewGroup) root).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    /** Prints the screen's texts and open dialogs, and saves its screenshot. */
    private void show(Activity activity, String name) throws Exception {
        screenNo++;
        // %02d pads the number to two digits, so file names sort in order up to 99 screens.
        String file = String.format("%02d-%s.png", screenNo, name);
        System.out.println();
        System.out.println("=== " + file.replace(".png", "") + ": " + activity.getClass().getSimpleName() + " ===");
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println(String.join(" | ", texts));
        List<Dialog> dialogs = new ArrayList<>();
        // Every dialog still showing is printed and then drawn, not only those belonging to this
        // activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dialogs.add(d);
                // The list is reused, so it is cleared to let each dialog print only its own
                // texts.
                texts.clear();
                collectTexts(d.getWindow().getDecorView(), texts);
                System.out.println("  [dialog " + d.getClass().getSimpleName() + "] " + String.join(" | ", texts));
            }
        }
        System.out.flush();
        saveScreenshot(activity, dialogs, new File("target/screens", file));
    }

    private static void collectTexts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden tabs and
        // collapsed parts add no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window, then each open dialog centred over a dimmed screen. */
    private static void saveScreenshot(Activity activity, List<Dialog> dialogs, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The 1080x1920 fallback for a window never laid out equals the pixel size of the
        // w360dp-h640dp-xxhdpi qualifiers, at 3 pixels per dp.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first; otherwise areas the window leaves transparent would stay
        // transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            View view = dialog.getWindow().getDecorView();
            // A dialog window never laid out has width 0 and would draw nothing, so it is measured
            // at most screen size and laid out at its measured size.
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // Each dialog darkens everything drawn before it, earlier dialogs included, with black
            // at alpha 0x99, about 60%.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Every dialog is centred whatever its gravity, so a bottom sheet shows mid-screen in
            // the image.
            canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // mkdirs creates target/screens, relative to the working directory, when it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + out.getPath());
    }
}
