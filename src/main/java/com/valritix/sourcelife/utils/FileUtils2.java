package com.valritix.sourcelife.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.valritix.sourcelife.SourceLifeApplication;

import java.io.File;

/**
 * The folder of the avatar photos (taken, cropped) in the app's external files, which the
 * FileProvider "com.valritix.sourcelife.provider" can hand to the camera and crop screens.
 */
public class FileUtils2 {
    private static final String AUTHORITY = "com.valritix.sourcelife.provider";

    public static String getSaveDir() {
        Context context = SourceLifeApplication.appContext != null ? SourceLifeApplication.appContext : SourceLifeApplication.context;
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return new File(base, "head").getAbsolutePath();
    }

    /**
     * Creates the folder when it is missing.
     */
    public static boolean prepareSaveDir() {
        File dir = new File(getSaveDir());
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The picture an album pick returned. A file uri becomes a content uri on Android 7 and later,
     * where file uris may not be handed to other apps.
     */
    public static Uri getUriFromIntent(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, new File(uri.getPath()));
        }
        return uri;
    }
}
