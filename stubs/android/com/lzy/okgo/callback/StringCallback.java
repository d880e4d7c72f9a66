// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Hands over the answer's body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body gives "" here, where the library's StringConvert gives null.
        return body == null ? "" : body.string();
    }
}
