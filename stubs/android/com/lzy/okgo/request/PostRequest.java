// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST: the params go as a form, or as multipart/form-data when one of them is a File. The
 * callback's uploadProgress follows the bytes sent.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        return put(key, file, null);
    }

    @Override
    protected okhttp3.Request.Builder buildRequest(AbsCallback<T> callback) {
        boolean multipart = false;
        for (List<Object> values : params.values()) {
            for (Object value : values) {
                multipart |= value instanceof File;
            }
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                for (Object value : entry.getValue()) {
                    if (value instanceof File) {
                        File file = (File) value;
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        builder.addFormDataPart(entry.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                    } else {
                        builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                    }
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                for (Object value : entry.getValue()) {
                    builder.add(entry.getKey(), String.valueOf(value));
                }
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).post(new CountingBody(body, callback));
    }

    /**
     * Passes the body through and reports how much of it was written.
     */
    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        CountingBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Reports at most every 100 ms, while the library throttles progress to
                    // OkGo.REFRESH_TIME, 300 ms.
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100 || written == total) {
                        lastReport = now;
                        final Progress progress = new Progress(written, total);
                        OkGo.getInstance().getDelivery().post(() -> callback.uploadProgress(progress));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
