/*
 * Drives asynchronous app work to completion in Robolectric tests. waitUntil pumps the paused main
 * looper until a condition holds, and login relies on it twice: first for the SMS code request,
 * then for phoneLogin with the code the server recorded. startServer resets statics left behind by
 * the previous test through reflection before starting a server, and allowClicks reopens the tap
 * guards so a test can click again. The remaining helpers read TextView text, collect visible
 * texts in layout order, and round-trip objects through Java serialization.
 */
package com.valritix.sourcelife;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.request.LoginBean;
import com.valritix.sourcelife.model.request.VerCodeBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.server.StandInServer;
import com.valritix.sourcelife.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers for tests whose work finishes on other threads (network answers) and comes back through
 * the main looper, which Robolectric keeps paused.
 */
public class TestSupport {

    /**
     * Runs the main looper's due tasks, with short sleeps between, until condition holds; fails
     * after timeoutMs.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // idle() runs only the tasks that are due now on the main looper, which is where answers
        // posted back from network threads land.
        ShadowLooper mainLooper = Shadows.shadowOf(Looper.getMainLooper());
        // The deadline uses the wall clock, not looper time, because the answers come from real
        // threads that keep running while this loop sleeps.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Tasks run before each check, and the deadline is tested only after the check, so a
            // condition met on the last pass still returns instead of failing.
            mainLooper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                // Polls about every 10 ms, so a 10000 ms timeout allows at most about a thousand
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner can still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting", e);
            }
        }
    }

    /**
     * Starts the server stand-in on the port that the app's base URLs name; stop it in @After.
     */
    public static StandInServer startServer() {
        // The reset comes before the server starts, so no request of the new test can reach the
        // previous test's client, cookies or cached preferences.
        forgetAppStatics();
        return StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    /**
     * Each test gets a new application, but some of the app's statics outlive it: the cached
     * preferences of SharedPrefsUtils (with the last test's login and settings), the shared
     * OkHttpClient of ApiManager (with the last test's session cookie; made anew and handed to OkGo,
     * as the application does at its start), the update download folder of AppUtils, the folders
     * FileProvider resolved, and the tap guards.
     */
    public static void forgetAppStatics() {
        try {
            // Static fields take a null target in get and set; clearing this one drops the
            // preferences cached for the previous application.
            java.lang.reflect.Field prefs = com.valritix.sourcelife.utils.SharedPrefsUtils.class.getDeclaredField("cachedPreferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
            java.lang.reflect.Field client = ApiManager.class.getDeclaredField("client");
            client.setAccessible(true);
            // The client is cleared before getOkHttpClient is called on the next line, so OkGo is
            // handed a newly built client rather than the previous test's one.
            client.set(null, null);
            com.lzy.okgo.OkGo.getInstance().setOkHttpClient(ApiManager.getOkHttpClient());
            // initDownloadPath is private, so it is called by reflection and its result is written
            // back to the public field, which recomputes the folder for the new application.
            java.lang.reflect.Method downloadPath = AppUtils.class.getDeclaredMethod("initDownloadPath");
            downloadPath.setAccessible(true);
            AppUtils.downloadPath = (String) downloadPath.invoke(null);
            java.lang.reflect.Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If a field or method is renamed or missing, every test fails here instead of running
            // with stale state.
            throw new AssertionError(e);
        }
        // The tap guards are reset here as well, since this method runs at the start of every
        // test.
        allowClicks();
    }

    /**
     * Logs phone in through the app's own requests (SMS code, then phoneLogin), as
     * VerificationCodeActivity does; the session cookie and token are kept by the network layer.
     */
    public static LoginInfo login(StandInServer server, String phone) {
        // Single-element arrays let the anonymous callbacks, which can only capture effectively
        // final locals, pass results back to this method.
        final boolean[] done = {false};
        final LoginInfo[] info = {null};
        LoginBean codeRequest = new LoginBean();
        codeRequest.mobileNo = phone;
        codeRequest.scene = "APP";
        ApiManager.postStringCommonRequest(ApiPath.getCaptchaCode, new Gson().toJson(codeRequest),
                new BaseResponseCallback<BaseModel<Object>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onFailed(String code, String msg, int id) {
                        // Turns a refused code request into an AssertionError that carries the
                        // server's code and message.
                        throw new AssertionError(code + " " + msg);
                    }

                    @Override
                    public void onAfter(int id) {
                        // The wait below watches this flag; it is set in onAfter because the code
                        // request's answer carries nothing needed here.
                        done[0] = true;
                    }
                });
        // The code must already be issued when lastCode is read below, so this wait has to finish
        // first.
        waitUntil(() -> done[0], 10000);
        VerCodeBean login = new VerCodeBean();
        login.username = phone;
        // The code is read straight from the server, the way a user would read it from the SMS.
        login.password = server.lastCode(phone);
        login.platformCode = "YXB";
        login.method = "VERIFY_CODE";
        login.scene = "APP";
        ApiManager.postStringCommonRequest(ApiPath.phoneLogin, new Gson().toJson(login),
                new BaseResponseCallback<BaseModel<LoginInfo>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(BaseModel<LoginInfo> response, int id) {
                        info[0] = response.result.object;
                        LoginInfo.setPid(info[0].pId);
                        LoginInfo.setPhone(info[0].mobileNo);
                    }

                    @Override
                    public void onFailed(String code, String msg, int id) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        // Waits for both the answer and AppUtils.isLoggedIn, so the test goes on only once the app
        // itself counts the user as logged in.
        waitUntil(() -> info[0] != null && AppUtils.isLoggedIn(), 10000);
        return info[0];
    }

    /** A copy of object written and read back by Java serialization, as a Serializable extra travels. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T serializedCopy(T object) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The object is written entirely to memory, so a field that cannot be serialized fails
        // here with NotSerializableException, just as it would when passed as an extra.
        new ObjectOutputStream(bytes).writeObject(object);
        // The unchecked cast holds because readObject returns an object of the class that was
        // written.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /**
     * Lets the next tap through: the app's double-tap guards (ButterKnife's debouncer and
     * AppUtils.isFastClick) keep static state that a finished test's looper never resets.
     */
    public static void allowClicks() {
        try {
            java.lang.reflect.Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A last tap time of -1 leaves no recent tap on record for AppUtils.isFastClick.
            last.setLong(null, -1);
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Turns ButterKnife's shared debounce flag back on; a tap clears it, and the task that
            // would set it again belonged to a looper that has already finished.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        // Throws NullPointerException if no view has that id, and ClassCastException if the view
        // is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews shown in view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view yields nothing, and neither does anything under it, because
        // children are visited only under a visible parent.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            // Any TextView, including Button and EditText, is taken as a leaf, and nothing inside
            // it is searched.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Depth-first over the children in index order, which gives the layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
