package com.valritix.sourcelife.network;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.model.CollectionListInfo;
import com.valritix.sourcelife.model.CollectionModel;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.MainGoodsModel;
import com.valritix.sourcelife.model.TabsModel;
import com.valritix.sourcelife.model.TaobaoAuthorizatioModel;
import com.valritix.sourcelife.model.UserDetail;
import com.valritix.sourcelife.model.request.LoginBean;
import com.valritix.sourcelife.model.request.VerCodeBean;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives both request styles (ApiManager + BaseResponseCallback, OkGo + JsonCallback) against the
 * server stand-in: failures reach onFailed with the server's errorCode and errorMsg, answers reach
 * onSuccess parsed, and the session cookie of the login travels with both styles.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private static final String PHONE = "13800000000";

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() {
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // The same address on the port the stand-in got (the app's base URL names port 18090)
    private String url(String apiPathUrl) {
        assertTrue(apiPathUrl, apiPathUrl.startsWith("http://127.0.0.1:18090/api/"));
        return apiPathUrl.replace(":18090/", ":" + server.port() + "/");
    }

    // Records what a BaseResponseCallback saw, in order
    private class Recorder<T> extends BaseResponseCallback<T> {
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
        assertNull(await(call(r -> ApiManager.postStringCommonRequest(url(ApiPath.getCaptchaCode), gson.toJson(codeRequest), r),
                new Recorder<BaseModel<Object>>() {
                })).code);

        VerCodeBean login = new VerCodeBean();
        login.username = PHONE;
        login.password = server.lastCode(PHONE);
        login.platformCode = "YXB";
        login.method = "VERIFY_CODE";
        login.scene = "APP";
        events.clear();
        Recorder<BaseModel<LoginInfo>> answer = await(call(r -> ApiManager.postStringCommonRequest(url(ApiPath.phoneLogin), gson.toJson(login), r),
                new Recorder<BaseModel<LoginInfo>>() {
                }));
        assertEquals(Arrays.asList("before", "success", "after"), events);
        return answer.data.result.object;
    }

    private interface Call<R> {
        void run(R recorder);
    }

    private static <R> R call(Call<R> call, R recorder) {
        call.run(recorder);
        return recorder;
    }

    @Test
    public void apiManagerCallsFailWithTheServersCodeUntilLoginThenParseTheAnswer() {
        Recorder<BaseModel<UserDetail>> anonymous = await(call(r -> ApiManager.getCommonRequest(url(ApiPath.personInfo), r),
                new Recorder<BaseModel<UserDetail>>() {
                }));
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
        events.clear();
        assertEquals("CE0000000401", await(call(r -> ApiManager.getCommonRequest(url(ApiPath.personInfo), r),
                new Recorder<BaseModel<UserDetail>>() {
                })).code);
    }

    @Test
    public void okGoCallsShareTheSessionUseTheCacheAndSendTheParams() {
        final String[] failure = new String[2];
        OkGo.<BaseOkGoResponse<TaobaoAuthorizatioModel>>post(url(ApiPath.TaoBao_Authorization_Url)).tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<TaobaoAuthorizatioModel>, ? extends Request> request) {
                        events.add("start");
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaobaoAuthorizatioModel>> response) {
                        events.add("success");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        failure[0] = code;
                        failure[1] = msg;
                        events.add("failed");
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }
                });
        waitUntil(() -> events.contains("finish"), 5000);
        assertEquals(Arrays.asList("start", "failed", "finish"), events);
        assertEquals("CE0000000401", failure[0]);
        assertEquals("登录已失效，请重新登录", failure[1]);

        // after the login through ApiManager the OkGo call carries the same session
        login();
        TaobaoAuthorizatioModel auth = okGo(OkGo.<BaseOkGoResponse<TaobaoAuthorizatioModel>>post(url(ApiPath.TaoBao_Authorization_Url)),
                new Answer<TaobaoAuthorizatioModel>() {
                });
        assertEquals(server.account(PHONE).taoBaoChannel, auth.taoBaoChannel);

        // FIRST_CACHE_THEN_REQUEST: the first call only asks the server, the second gets the
        // stored answer first, then the server's
        for (int round = 0; round < 2; round++) {
            events.clear();
            final List<List<TabsModel>> tabs = new ArrayList<>();
            OkGo.<BaseOkGoResponse<List<TabsModel>>>get(url(ApiPath.mallTabsUrl)).tag(this)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("platformCode", "YXB")
                    .params("version", "1.1", new boolean[0])
                    .execute(new JsonCallback<BaseOkGoResponse<List<TabsModel>>>() {
                        @Override
                        public void onCacheSuccess(Response<BaseOkGoResponse<List<TabsModel>>> response) {
                            events.add("cache");
                            tabs.add(response.body().result.object);
                        }

                        @Override
                        public void onSuccess(Response<BaseOkGoResponse<List<TabsModel>>> response) {
                            events.add("success");
                            tabs.add(response.body().result.object);
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            events.add("failed");
                        }
                    });
            waitUntil(() -> events.contains("success") || events.contains("failed"), 5000);
            assertEquals(round == 0 ? Collections.singletonList("success") : Arrays.asList("cache", "success"), events);
            assertFalse(tabs.get(0).isEmpty());
            assertEquals("精选", tabs.get(0).get(0).name);
            if (round == 1) {
                assertEquals(new Gson().toJson(tabs.get(0)), new Gson().toJson(tabs.get(1)));
            }
        }

        // a favourite added with OkGo params (int, boolean) and removed with ApiManager (a list)
        MainGoodsModel goods = okGo(OkGo.<BaseOkGoResponse<MainGoodsModel>>post(url(ApiPath.mallListOfTBK))
                        .params("platformCode", "YXB").params("version", "1.1").params("pageNum", 1).params("pageSize", 20)
                        .params("categoryId", "0").params("channel", "APP"),
                new Answer<MainGoodsModel>() {
                });
        List<String> before = new ArrayList<>();
        for (CollectionListInfo favourite : favourites()) {
            before.add(favourite.targetId);
        }
        String goodsId = null;
        for (int i = 0; goodsId == null; i++) {
            goodsId = before.contains(goods.goodsList.get(i).goodsId) ? null : goods.goodsList.get(i).goodsId;
        }
        okGo(OkGo.<BaseOkGoResponse<Object>>post(url(ApiPath.Collection_Edit_Url)).params("targetId", goodsId)
                .params("status", true).params("type", "T").params("source", "M").params("channel", "APP"), new Answer<Object>() {
        });
        String relId = null;
        List<CollectionListInfo> favourites = favourites();
        for (CollectionListInfo favourite : favourites) {
            relId = goodsId.equals(favourite.targetId) ? favourite.relId : relId;
        }
        assertEquals(before.size() + 1, favourites.size());
        assertNotNull(relId);

        Map<String, Object> params = new HashMap<>();
        params.put("relIds", Collections.singletonList(relId));
        events.clear();
        await(call(r -> ApiManager.post(url(ApiPath.Collection_Manage_Url), params, r), new Recorder<BaseModel<Object>>() {
        }));
        assertEquals(Arrays.asList("before", "success", "after"), events);
        List<String> after = new ArrayList<>();
        for (CollectionListInfo favourite : favourites()) {
            after.add(favourite.targetId);
        }
        assertEquals(before, after);
    }

    private List<CollectionListInfo> favourites() {
        return okGo(OkGo.<BaseOkGoResponse<CollectionModel>>post(url(ApiPath.Collection_List_Url)).params("pageNum", 1)
                .params("pageSize", 20).params("type", "T"), new Answer<CollectionModel>() {
        }).list;
    }

    // A JsonCallback that keeps the answer's object or the failure
    private abstract static class Answer<T> extends JsonCallback<BaseOkGoResponse<T>> {
        T object;
        String failure;
        boolean done;

        @Override
        public void onSuccess(Response<BaseOkGoResponse<T>> response) {
            object = response.body().result.object;
        }

        @Override
        public void onFailed(String code, String msg) {
            failure = code + " " + msg;
        }

        @Override
        public void onFinish() {
            done = true;
        }
    }

    // Runs one OkGo request to its end and returns the answer's object
    private static <T> T okGo(com.lzy.okgo.request.base.Request<BaseOkGoResponse<T>, ?> request, Answer<T> answer) {
        request.execute(answer);
        waitUntil(() -> answer.done, 5000);
        assertNull(answer.failure, answer.failure);
        return answer.object;
    }
}
