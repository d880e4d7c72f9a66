/*
 * Tests the app's network layer with no activity. Each test starts a fresh server, rewrites
 * ApiPath URLs onto its port, and issues ApiManager calls whose Recorder callbacks log their steps
 * into the shared events list. await blocks until an "after" entry appears, so events is cleared
 * before each call. login performs the SMS code login the main test builds on, and the test then
 * checks the parsed answer, the stored cookie and the logout path.
 */
package com.valritix.sourcelife.network;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.UserDetail;
import com.valritix.sourcelife.model.request.LoginBean;
import com.valritix.sourcelife.model.request.VerCodeBean;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the ApiManager + BaseResponseCallback request style against the server stand-in: failures
 * reach onFailed with the server's errorCode and errorMsg, answers reach onSuccess parsed, and the
 * session cookie of the login travels with the later calls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private static final String PHONE = "13800000000";

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() {
        TestSupport.forgetAppStatics();
        // Port 0 lets the system choose a free port, which is read back later through
        // server.port().
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // The same address on the port the stand-in got (the app's base URL names port 18090)
    private String url(String apiPathUrl) {
        // If an ApiPath value no longer uses this base, the check fails with the URL itself as the
        // message rather than leaving the request on the fixed port.
        assertTrue(apiPathUrl, apiPathUrl.startsWith("http://127.0.0.1:18090/api/"));
        return apiPathUrl.replace(":18090/", ":" + server.port() + "/");
    }

    // Records what a BaseResponseCallback saw, in order
    private class Recorder<T> extends BaseResponseCallback<T> {
        /**
         * Recorder is an inner class, so every instance writes to the enclosing test's events
         * list. These fields keep only the last success or failure it saw.
         */
        T data;
        String code;
        String msg;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onBefore(okhttp3.Request request, int id) {
            events.add("before");
        }

        @Override
        public void onSuccess(T response, int id) {
            data = response;
            events.add("success");
        }

        @Override
        public void onFailed(String code, String msg, int id) {
            this.code = code;
            this.msg = msg;
            events.add("failed");
        }

        @Override
        public void onAfter(int id) {
            events.add("after");
        }
    }

    // Runs one ApiManager call to its end
    private <T> Recorder<T> await(Recorder<T> recorder) {
        // events is shared across calls, so an "after" left over from an earlier call would end
        // the wait at once. That is why callers clear it before each call.
        waitUntil(() -> events.contains("after"), 5000);
        return recorder;
    }

    // Logs in by SMS code as the login screens do; the answer's session cookie stays in the client
    private LoginInfo login() {
        Gson gson = new Gson();
        LoginBean codeRequest = new LoginBean();
        codeRequest.mobileNo = PHONE;
        codeRequest.scene = "APP";
        events.clear();
        // A null code means onFailed never ran for the code request.
        assertNull(await(call(r -> ApiManager.postStringCommonRequest(url(ApiPath.getCaptchaCode), gson.toJson(codeRequest), r),
                new Recorder<BaseModel<Object>>() {
                })).code);

        VerCodeBean login = new VerCodeBean();
        login.username = PHONE;
        // The code the server issued for this phone is read back from the server, as a user would
        // read the SMS.
        login.password = server.lastCode(PHONE);
        login.platformCode = "YXB";
        login.method = "VERIFY_CODE";
        login.scene = "APP";
        events.clear();
        // The braces create an anonymous subclass, which keeps BaseModel<LoginInfo> as a
        // superclass type argument that can be read at runtime.
        Recorder<BaseModel<LoginInfo>> answer = await(call(r -> ApiManager.postStringCommonRequest(url(ApiPath.phoneLogin), gson.toJson(login), r),
                new Recorder<BaseModel<LoginInfo>>() {
                }));
        assertEquals(Arrays.asList("before", "success", "after"), events);
        return answer.data.result.object;
    }

    private interface Call<R> {
        void run(R recorder);
    }

    /**
     * Runs the request with the recorder and returns that same recorder, so a call can be started
     * and awaited in one expression.
     */
    private static <R> R call(Call<R> call, R recorder) {
        call.run(recorder);
        return recorder;
    }

    @Test
    public void apiManagerCallsFailWithTheServersCodeUntilLoginThenParseTheAnswer() {
        Recorder<BaseModel<UserDetail>> anonymous = await(call(r -> ApiManager.getCommonRequest(url(ApiPath.personInfo), r),
                new Recorder<BaseModel<UserDetail>>() {
                }));
        // Before login the personal info call fails, and onFailed still sits between onBefore and
        // onAfter.
        assertEquals(Arrays.asList("before", "failed", "after"), events);
        assertEquals("CE0000000401", anonymous.code);
        assertEquals("登录已失效，请重新登录", anonymous.msg);
        assertNull(anonymous.data);

        LoginInfo loginInfo = login();
        assertEquals(server.account(PHONE).pId, loginInfo.pId);
        // the login answer's token is kept
        assertEquals(loginInfo.token, LoginInfo.getToken());
        assertFalse(loginInfo.token.isEmpty());

        events.clear();
        Recorder<BaseModel<UserDetail>> profile = await(call(r -> ApiManager.getCommonRequest(url(ApiPath.personInfo), r),
                new Recorder<BaseModel<UserDetail>>() {
                }));
        assertEquals(Arrays.asList("before", "success", "after"), events);
        UserDetail user = profile.data.result.object;
        assertEquals(server.account(PHONE).nickName, user.nickName);
        assertEquals(server.account(PHONE).rankId, user.rankId);
        assertEquals(server.account(PHONE).inviteCode, user.inviteCode);
        assertNotNull(user.acctAmount.getAmount());
        assertEquals(server.account(PHONE).taoBaoChannel, user.thirdAuthStatus.taoBaoChannel);

        // a restart keeps the login: a new cookie jar reads the session back from the preferences
        List<okhttp3.Cookie> kept = new ApiManager.PrefsCookieJar(RuntimeEnvironment.getApplication())
                .loadForRequest(okhttp3.HttpUrl.get(url(ApiPath.personInfo)));
        assertEquals(1, kept.size());
        assertEquals(loginInfo.token, kept.get(0).value());

        // the login-expired code logs out (the cookie goes) and opens the login screen
        ApiManager.APiErrorParse(RuntimeEnvironment.getApplication(), "CE0000000401", "登录已失效，请重新登录");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valritix.sourcelife.activity.LoginActivity", next.getComponent().getClassName());
        // Cleared so that await waits for this call's own "after".
        events.clear();
        // The same request fails again with the login-expired code, showing the session went with
        // the logout.
        assertEquals("CE0000000401", await(call(r -> ApiManager.getCommonRequest(url(ApiPath.personInfo), r),
                new Recorder<BaseModel<UserDetail>>() {
                })).code);
    }
}
