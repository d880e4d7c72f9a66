package com.valritix.sourcelife.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's caches (internal and external cache folders, image cache included): their size as a
 * text and clearing them.
 */
public class CacheUtils {

    /**
     * e.g. "0.00KB", "12.35KB", "3.10MB".
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAll(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    static String formatSize(long bytes) {
        BigDecimal kb = new BigDecimal(bytes).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        if (kb.compareTo(new BigDecimal(1024)) < 0) {
            return kb.toPlainString() + "KB";
        }
        BigDecimal mb = kb.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        if (mb.compareTo(new BigDecimal(1024)) < 0) {
            return mb.toPlainString() + "MB";
        }
        return mb.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    private static void clearFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }
}
