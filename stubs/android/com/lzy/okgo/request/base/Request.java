// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * One HTTP request: its URL, params, tag and cache mode, run by execute() through OkGo's
 * OkHttpClient. T is what the callback converts the answer into, R the concrete request type that
 * the builder methods return.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    // key -> values in the order they were given (String, number and boolean values, or File)
    protected final Map<String, List<Object>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        return put(key, value, isReplace);
    }

    public R params(String key, int value, boolean... isReplace) {
        return put(key, value, isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return put(key, value, isReplace);
    }

    // isReplace (default true) replaces earlier values of the key; false adds one more
    protected R put(String key, Object value, boolean[] isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<Object> values = params.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    /**
     * The okhttp request for this request; the callback gets upload progress from it.
     */
    protected abstract okhttp3.Request.Builder buildRequest(AbsCallback<T> callback);

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            okGo.getDelivery().post(() -> callback.onStart(this));
        }
        final okhttp3.Request request = buildRequest(callback).tag(tag).build();
        final String cacheKey = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? cacheKey() : null;
        if (cacheKey != null) {
            String stored = okGo.getCache(cacheKey);
            if (stored != null) {
                try {
                    final T body = callback.convertResponse(answer(request, 200, "OK", null, stored));
                    okGo.getDelivery().post(() -> callback.onCacheSuccess(Response.success(body, 200)));
                } catch (Throwable ignored) {
                    // a stored answer that no longer converts is not handed over
                }
            }
        }
        Call call = okGo.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                final int code = raw.code();
                try {
                    if (code == 404 || code >= 500) {
                        deliverError(callback, new IOException("HTTP " + code + " " + raw.message()), code);
                        return;
                    }
                    okhttp3.Response toConvert = raw;
                    String text = null;
                    if (cacheKey != null) {
                        // keep the text for the cache, convert a copy of it
                        ResponseBody body = raw.body();
                        text = body == null ? "" : body.string();
                        toConvert = answer(request, code, raw.message(), body == null ? null : body.contentType(), text);
                    }
                    final T converted = callback.convertResponse(toConvert);
                    if (cacheKey != null) {
                        okGo.putCache(cacheKey, text);
                    }
                    okGo.getDelivery().post(() -> {
                        try {
                            callback.onSuccess(Response.success(converted, code));
                        } finally {
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t, code);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, final Throwable t, final int code) {
        OkGo.getInstance().getDelivery().post(() -> {
            try {
                callback.onError(Response.<T>error(t, code));
            } finally {
                callback.onFinish();
            }
        });
    }

    private static okhttp3.Response answer(okhttp3.Request request, int code, String message, MediaType type, String text) {
        return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message(message)
                .body(ResponseBody.create(type != null ? type : MediaType.parse("application/json; charset=utf-8"), text))
                .build();
    }

    // The URL with the params in the order given: one call site asks the same way each time
    private String cacheKey() {
        StringBuilder key = new StringBuilder(url).append('?');
        for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
            for (Object value : entry.getValue()) {
                key.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        return key.toString();
    }
}
