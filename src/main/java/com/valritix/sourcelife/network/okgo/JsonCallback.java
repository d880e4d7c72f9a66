/*
 * Bridges OkGo to the app's answer format. convertResponse() parses the body into the type
 * resolved by BaseResponseCallback.typeArgument. It throws for an empty answer, a missing result
 * or success false, so OkGo hands each of those to onError() instead of onSuccess. onError() maps
 * the exception to one onFailed code: the server's own code first, then the HTTP status, then
 * network errors, and anything else counts as a parse failure.
 */
package com.valritix.sourcelife.network.okgo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the answer with Gson into its type argument (the subclass names it,
 * e.g. JsonCallback<BaseOkGoResponse<MemberModel>>). Only answers with success true reach onSuccess;
 * success false (the server's errorCode and errorMsg), HTTP, network and parse failures reach
 * onFailed(code, msg). Both run on the main thread, followed by onFinish.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Gson gson = new Gson();
    /**
     * Resolved once per instance from the runtime class, so the callback must be a subclass that
     * names T; otherwise Gson parses into Object.
     */
    private final Type type = BaseResponseCallback.typeArgument(getClass(), JsonCallback.class);

    public abstract void onFailed(String code, String msg);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // string() reads the whole body; an empty body makes Gson return null, which the check
        // below reports.
        T data = gson.fromJson(body == null ? "" : body.string(), type);
        if (data == null) {
            throw new JsonParseException("empty answer");
        }
        // Only BaseOkGoResponse answers are checked; any other T is returned as parsed.
        if (data instanceof BaseOkGoResponse) {
            BaseOkGoResponse<?> envelope = (BaseOkGoResponse<?>) data;
            // Checked before success so that reading errorCode below cannot hit a null result.
            if (envelope.result == null) {
                throw new JsonParseException("answer without result");
            }
            if (!envelope.success) {
                throw new ServerError(envelope.result.errorCode, envelope.result.errorMsg);
            }
        }
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e instanceof ServerError) {
            onFailed(((ServerError) e).code, e.getMessage());
        } else if (response.code() >= 400) {
            onFailed(String.valueOf(response.code()), "服务器繁忙，请稍后再试（" + response.code() + "）");
        } else if (e instanceof IOException) {
            onFailed(BaseResponseCallback.CODE_NETWORK, "网络连接失败，请检查网络");
        } else {
            onFailed(BaseResponseCallback.CODE_PARSE, "数据解析失败");
        }
    }

    /**
     * An answer with success false.
     */
    static class ServerError extends Exception {
        /**
         * Kept apart from the message so that onFailed gets the server's errorCode and errorMsg
         * unchanged.
         */
        final String code;

        ServerError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
