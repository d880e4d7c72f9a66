/*
 * Builds okhttp requests for the app's calls and hands each one to a BaseResponseCallback, which
 * starts it on the one shared client. post() and get() flatten a parameter map into form fields or
 * query parameters through texts(), and postStringCommonRequest() sends ready JSON. All three end
 * in execute(), so every call shares the client's timeouts and its PrefsCookieJar. APiErrorParse()
 * is the shared failure handler: it shows the server's message and, for an expired login, logs out
 * and opens the login screen.
 */
package com.valritix.sourcelife.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's server calls in the okhttp style, and the one OkHttpClient that both styles share
 * (SourceLifeApplication hands it to OkGo too). Its cookie jar keeps the session cookie that the
 * login answer sets, in SharedPreferences so that a restart keeps the login; AppUtils.logout()
 * clears it through clearCookies().
 */
public class ApiManager {
    // The server's code for "not logged in / login expired"
    public static final String CODE_LOGIN_EXPIRED = "CE0000000401";
    /**
     * Declares UTF-8, so okhttp encodes the JSON string as UTF-8 bytes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Null until the first getOkHttpClient() call, which builds it under the class lock.
     */
    private static OkHttpClient client;
    /**
     * Assigned in the same synchronized block as client and before it, so whenever client exists
     * the jar exists too; clearCookies() relies on that.
     */
    private static PrefsCookieJar cookieJar;

    /**
     * The client of this application, made on the first call.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // The check runs inside the synchronized method, so threads racing on the first call still
        // get one client and one cookie jar.
        if (client == null) {
            // With no appContext yet, the jar gets no SharedPreferences and cookies last only for
            // this process.
            cookieJar = new PrefsCookieJar(SourceLifeApplication.appContext);
            // A single client means one connection pool and one cookie store for every request the
            // app makes.
            client = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void clearCookies() {
        // Called first so that cookieJar is set even when no request has been made yet.
        getOkHttpClient();
        cookieJar.clear();
    }

    /**
     * POST as a form. Numbers and booleans go as their text, a collection as one field per item
     * (relIds=a&relIds=b), null values are left out.
     */
    public static void post(String url, Map<String, ?> params, BaseResponseCallback<?> callback) {
        // FormBody sends the fields url-encoded, in the map's iteration order.
        FormBody.Builder form = new FormBody.Builder();
        // A null map still sends a POST, with an empty form.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // For example, {page=2, relIds=[a, null, b], x=null} adds page=2, relIds=a and
                // relIds=b, and nothing for x.
                for (String value : texts(entry.getValue())) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        // An unparsable url makes okhttp's Request.Builder throw IllegalArgumentException here, on
        // the caller's thread, before onBefore runs.
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /**
     * GET with the params in the query string, encoded as post() encodes them.
     */
    public static void get(String url, Map<String, ?> params, BaseResponseCallback<?> callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; a query already in url
        // is kept, and the params are appended after it.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                for (String value : texts(entry.getValue())) {
                    // okhttp percent-encodes both the name and the value.
                    builder.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        execute(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public static void getCommonRequest(String url, BaseResponseCallback<?> callback) {
        get(url, null, callback);
    }

    /**
     * POST with a JSON body.
     */
    public static void postStringCommonRequest(String url, String json, BaseResponseCallback<?> callback) {
        // A null json sends an empty body, not the text null.
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build(), callback);
    }

    /**
     * Tells the user what went wrong. When the server says the login is gone, the user is logged
     * out and the login screen opens.
     */
    public static void APiErrorParse(Context context, String code, String msg) {
        // Falls back to the application context so that callers without a screen can still report
        // errors.
        if (context == null) {
            context = SourceLifeApplication.appContext;
        }
        if (context == null) {
            return;
        }
        // An empty message skips only the toast; the login check below still runs.
        if (!TextUtils.isEmpty(msg)) {
            // Using the application context keeps the toast from holding on to the calling screen.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
        // Only this exact code logs out; any other code ends after the toast.
        if (CODE_LOGIN_EXPIRED.equals(code)) {
            // The token and cookie are dropped before the login screen starts, so that screen
            // never sees the old session.
            AppUtils.logout();
            Intent intent = new Intent(context, LoginActivity.class);
            // If the login screen is already on top, it is reused instead of stacking a second
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android requires NEW_TASK when an activity is started from a non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static void execute(Request request, BaseResponseCallback<?> callback) {
        // Every ApiManager call passes id 0, so a callback cannot tell calls apart by id.
        callback.enqueue(getOkHttpClient().newCall(request), 0);
    }

    /**
     * Turns one map value into zero or more field texts. Each non-null item of a collection gives
     * one text, any other non-null value goes through String.valueOf, and null gives nothing; a
     * nested collection becomes one text from its toString.
     */
    private static List<String> texts(Object value) {
        List<String> texts = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null) {
                    texts.add(String.valueOf(item));
                }
            }
        } else if (value != null) {
            texts.add(String.valueOf(value));
        }
        return texts;
    }

    /**
     * Keeps cookies in memory and in SharedPreferences, one entry per domain, path and name.
     */
    static class PrefsCookieJar implements CookieJar {
        /**
         * Keyed by "domain|path|name", the same key saveFromResponse builds, so a new cookie with
         * that identity replaces the old one.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();
        /**
         * Null when the jar was made without a context; the jar then works from memory alone.
         */
        private final SharedPreferences prefs;

        PrefsCookieJar(Context context) {
            prefs = context == null ? null : context.getSharedPreferences("sourcelife_cookies", Context.MODE_PRIVATE);
            if (prefs != null) {
                // each entry is "<url the cookie belongs to>\n<the cookie in Set-Cookie form>"
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    // The limit of 2 keeps everything after the first newline as the cookie text;
                    // an entry without a newline gives one part and is skipped.
                    String[] parts = String.valueOf(entry.getValue()).split("\n", 2);
                    HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
                    // Cookie.parse needs the owning URL to check the cookie's domain and gives
                    // null when the domain does not fit, so such entries are dropped.
                    Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
                    if (cookie != null) {
                        // Cookies that have expired since they were stored are loaded as well;
                        // loadForRequest leaves them out.
                        cookies.put(entry.getKey(), cookie);
                    }
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // One editor per response, applied once after all of its cookies are handled.
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            for (Cookie cookie : list) {
                String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
                // A server deletes a cookie by sending it with an expiry in the past; that removes
                // the entry from memory and from storage.
                boolean expired = cookie.expiresAt() < System.currentTimeMillis();
                if (expired) {
                    cookies.remove(key);
                } else {
                    cookies.put(key, cookie);
                }
                if (editor != null) {
                    if (expired) {
                        editor.remove(key);
                    } else {
                        // Rebuilds a URL the cookie belongs to, taking the scheme from the secure
                        // flag, so Cookie.parse accepts the domain again when the jar is rebuilt.
                        String home = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                        // Cookie.toString() gives the Set-Cookie form that Cookie.parse reads back
                        // in the constructor.
                        editor.putString(key, home + "\n" + cookie);
                    }
                }
            }
            if (editor != null) {
                // apply() writes in the background, but the memory map is already updated, so the
                // next request sees the change at once.
                editor.apply();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies.values()) {
                // Skips cookies that expired after they were saved or loaded, without removing
                // them.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }

        /**
         * Synchronized with save and load, so a response being handled lands either fully before
         * or fully after the clear.
         */
        synchronized void clear() {
            cookies.clear();
            if (prefs != null) {
                // Empties the whole cookie preferences file, which holds nothing but cookies.
                prefs.edit().clear().apply();
            }
        }
    }
}
