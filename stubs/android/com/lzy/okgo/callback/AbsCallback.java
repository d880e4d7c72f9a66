// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Base of the request callbacks. convertResponse turns the HTTP answer into T off the main thread;
 * every on... method runs on the main thread: onStart, then onCacheSuccess (when a stored answer is
 * used), then onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
