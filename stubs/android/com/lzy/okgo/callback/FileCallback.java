// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloads the answer into destFileDir/destFileName (the folder is made when missing; without a
 * name the URL's last segment is used) and reports downloadProgress on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null folder means the app's cache dir here, while the library's FileConvert falls back
        // to a download folder on external storage.
        File dir = destFileDir != null ? new File(destFileDir) : OkGo.getInstance().getContext().getCacheDir();
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // Only the URL's last segment is used, while the library first looks for a file name
            // in the Content-Disposition header.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty answer");
        }
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100 || done == total) {
                    lastReport = now;
                    final Progress progress = new Progress(done, total);
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
                }
            }
        }
        if (total <= 0) {
            // the size was not announced: report the end once the body is complete
            final Progress progress = new Progress(done, done);
            OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
        }
        return file;
    }
}
