/*
 * Runs one okhttp Call and turns its outcome into exactly one onSuccess or onFailed call on the
 * main thread, always followed by onAfter. enqueue() reads the body on okhttp's thread and passes
 * it to deliver(). deliver() parses it with Gson into the type that typeArgument() found for the
 * subclass and picks success or a failure kind. Every outcome is posted through runOnMain(), and a
 * LoginInfo answer also posts its token to LoginInfo before onSuccess.
 */
package com.valritix.sourcelife.network.okhttpUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valritix.sourcelife.model.LoginInfo;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of the ApiManager calls. The answer is parsed with Gson into the type argument (the
 * subclass names it, e.g. BaseResponseCallback<BaseModel<UserDetail>>). onBefore runs when the
 * call starts, on the caller's thread; then, on the main thread, onSuccess (success is true) or
 * onFailed (success is false with the server's errorCode and errorMsg, or a network, HTTP or parse
 * failure), and onAfter after either.
 */
public abstract class BaseResponseCallback<T> {
    // Codes of failures that did not come from the server's envelope; HTTP failures use the status
    public static final String CODE_NETWORK = "NETWORK_ERROR";
    public static final String CODE_PARSE = "PARSE_ERROR";

    protected Context mContext;
    /**
     * Default Gson settings; protected so that subclasses can parse with the same instance.
     */
    protected Gson mGson = new Gson();
    private final Type mType;

    public BaseResponseCallback(Context context) {
        mContext = context;
        // Uses the runtime class, so only a subclass that names T, usually an anonymous one, gets
        // a real type; a raw subclass gets Object.
        mType = typeArgument(getClass(), BaseResponseCallback.class);
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void onSuccess(T response, int id) {
    }

    public abstract void onFailed(String code, String msg, int id);

    /**
     * Starts the call (ApiManager calls this on the caller's thread, so onBefore runs there).
     */
    public void enqueue(Call call, final int id) {
        // Runs synchronously before the call is queued, so setup done here is in place before any
        // result arrives.
        onBefore(call.request(), id);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // okhttp calls this for no connection, timeouts and cancelled calls.
                fail(CODE_NETWORK, "网络连接失败，请检查网络", id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the body even when reading fails, which releases the
                // connection.
                try (ResponseBody responseBody = response.body()) {
                    // A missing body becomes "", which Gson parses to null, so the HTTP status or
                    // CODE_PARSE decides the outcome below.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    fail(CODE_NETWORK, "网络连接失败，请检查网络", id);
                    return;
                }
                // Parsing also runs on okhttp's thread; only the callbacks move to the main
                // thread.
                deliver(response.isSuccessful(), response.code(), body, id);
            }
        });
    }

    private void deliver(boolean httpOk, int httpCode, String body, int id) {
        T data;
        try {
            data = mGson.fromJson(body, mType);
        } catch (RuntimeException e) {
            data = null;
        }
        BaseModel<?> model = data instanceof BaseModel ? (BaseModel<?>) data : null;
        // Success needs parsed data and, for an envelope, success true with a result. An envelope
        // with success true counts even when the HTTP status was an error, while a non-envelope T
        // needs a 2xx status.
        if (data != null && (model == null ? httpOk : model.success && model.result != null)) {
            if (model != null && model.result.object instanceof LoginInfo) {
                // the login answer carries the session token; LoginInfo keeps it for later use
                final String token = ((LoginInfo) model.result.object).token;
                // Posted before onSuccess on the same main looper, so the token is stored by the
                // time onSuccess runs.
                runOnMain(() -> LoginInfo.setToken(token));
            }
            final T result = data;
            runOnMain(() -> {
                try {
                    onSuccess(result, id);
                } finally {
                    // Placed in finally, so onAfter runs even when onSuccess throws.
                    onAfter(id);
                }
            });
        } else if (model != null && model.result != null) {
            fail(model.result.errorCode, model.result.errorMsg, id);
        } else if (!httpOk) {
            fail(String.valueOf(httpCode), "服务器繁忙，请稍后再试（" + httpCode + "）", id);
        } else {
            fail(CODE_PARSE, "数据解析失败", id);
        }
    }

    private void fail(final String code, final String msg, final int id) {
        runOnMain(() -> {
            try {
                onFailed(code, msg, id);
            } finally {
                // Placed in finally, so onAfter also follows an onFailed that throws.
                onAfter(id);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // A new Handler each time is fine: all of them post to the main looper's queue, which runs
        // the posts in order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The type that a subclass (also through generic subclasses in between) gives to base's type
     * parameter, e.g. BaseModel<UserDetail> for new BaseResponseCallback<BaseModel<UserDetail>>(..){}.
     */
    public static Type typeArgument(Class<?> cls, Class<?> base) {
        // Maps each type variable of the class reached so far to its actual type. For class A<X>
        // extends BaseResponseCallback<BaseModel<X>> and new A<UserDetail>(){}, the first step
        // binds X to UserDetail and the second binds T to BaseModel<UserDetail>; the loop then
        // stops at base.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        while (cls != base && cls != null) {
            Class<?> parent = cls.getSuperclass();
            Type generic = cls.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
                TypeVariable<?>[] vars = parent.getTypeParameters();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < vars.length; i++) {
                    next.put(vars[i], substitute(args[i], bound));
                }
                bound = next;
            } else {
                // A raw superclass drops every binding, so the result becomes Object.
                bound = new HashMap<>();
            }
            cls = parent;
        }
        // cls is null only when base is not an ancestor of the class.
        Type type = cls == null ? null : bound.get(base.getTypeParameters()[0]);
        // A type still left as a variable, as in a generic subclass created without naming its
        // argument, also gives Object.
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type value = bound.get(type);
            // A variable with no binding is left as it is.
            return value != null ? value : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] args = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = substitute(args[i], bound);
            }
            // Rebuilds the parameterized type with the substituted arguments, e.g. BaseModel<X>
            // becomes BaseModel<UserDetail>.
            return TypeToken.getParameterized(parameterized.getRawType(), args).getType();
        }
        return type;
    }
}
