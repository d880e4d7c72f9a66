// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Entry point: OkGo.get/post start a request; the app hands over its OkHttpClient (with its cookie
 * jar) once with OkGo.getInstance().init(application).setOkHttpClient(client). Answers kept for
 * CacheMode.FIRST_CACHE_THEN_REQUEST live in the application's SharedPreferences.
 */
public class OkGo {
    private static OkGo instance;

    private Application context;
    private OkHttpClient okHttpClient;
    private final Map<String, String> memoryCache = new HashMap<>();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application application) {
        context = application;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public Context getContext() {
        // Gives null before init; the library's getContext throws and asks for init to be called
        // first.
        return context;
    }

    // Where callbacks run: the main thread
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public synchronized String getCache(String key) {
        // Stored answers live in SharedPreferences here, or in a map when init was never called,
        // while the library keeps its cache in its own SQLite database.
        SharedPreferences prefs = cachePrefs();
        return prefs != null ? prefs.getString(key, null) : memoryCache.get(key);
    }

    public synchronized void putCache(String key, String body) {
        SharedPreferences prefs = cachePrefs();
        if (prefs != null) {
            prefs.edit().putString(key, body).apply();
        } else {
            memoryCache.put(key, body);
        }
    }

    private SharedPreferences cachePrefs() {
        return context == null ? null : context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }
}
