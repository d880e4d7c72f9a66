/*
 * Every public share call ends in send or fail. shareText and shareImageBitmap build an
 * ACTION_SEND intent and pass it to send, while shareImageUrl first loads the picture with Glide
 * and then reuses shareImageBitmap. send checks for the WeChat package, pins the intent to it and
 * starts it; fail shows a centred toast and reports onError. Images travel as a content URI built
 * from one fixed cache file, so each image share overwrites the one before.
 */
package com.valritix.sourcelife.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares text and images to WeChat (a chat or Moments: both targets are the WeChat app). The share
 * SDK's WeChat connection is not part of this build, so the content is handed to the WeChat app
 * with a plain send intent, where the user picks the chat. Without WeChat installed the user is
 * told so and the listener gets onError. The listener gets onStart before and onResult once the
 * hand-over is done; WeChat does not report back whether the user sent it. A null listener is
 * allowed.
 */
public class ShareUtils {
    /**
     * getUriForFile resolves the file through the FileProvider registered under this authority and
     * throws when no provider has it.
     */
    private static final String AUTHORITY = "com.valritix.sourcelife.provider";

    public static void shareText(Activity activity, String text, SHARE_MEDIA media, UMShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null text becomes an empty string, so the receiving app always gets an EXTRA_TEXT
        // value.
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        send(activity, intent, media, listener);
    }

    /**
     * Shares the bitmap as a PNG (written to the cache folder), with text when it is not empty.
     */
    public static void shareImageBitmap(Activity activity, Bitmap bitmap, String text, SHARE_MEDIA media, UMShareListener listener) {
        // A null bitmap and a failed write both leave uri null and end in fail, so the listener
        // gets onError without onStart having been called.
        Uri uri = bitmap == null ? null : writeShareImage(activity, bitmap);
        if (uri == null) {
            fail(activity, media, listener, "图片分享失败", new IOException("no image to share"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The read grant lets WeChat open the cache file behind the content URI; without it the
        // receiver cannot read the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, media, listener);
    }

    /**
     * Downloads the image first, then shares it like shareImageBitmap.
     */
    public static void shareImageUrl(final Activity activity, String imageUrl, final String text, final SHARE_MEDIA media, final UMShareListener listener) {
        // Checked before the download so no image is fetched when WeChat is missing; send checks
        // again once the bitmap has arrived.
        if (!AppUtils.isAppInstalled(activity, AppUtils.WECHAT_PACKAGE)) {
            fail(activity, media, listener, "尚未安装微信APP", new IllegalStateException("WeChat is not installed"));
            return;
        }
        // Glide.with(activity) ties the load to the activity's lifecycle, so a load still pending
        // when the activity is destroyed may never call back. A failed load goes to fail with
        // onError and no onStart, and onLoadCleared has nothing to release because the bitmap is
        // only passed on.
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shareImageBitmap(activity, resource, text, media, listener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                fail(activity, media, listener, "图片加载失败", new IOException("image could not be loaded"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * onStart is reported first. Then comes either onError, when WeChat is missing or no activity
     * takes the intent, or onResult right after startActivity returns, which only means the intent
     * was handed over.
     */
    private static void send(Activity activity, Intent intent, SHARE_MEDIA media, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(media);
        }
        if (!AppUtils.isAppInstalled(activity, AppUtils.WECHAT_PACKAGE)) {
            fail(activity, media, listener, "尚未安装微信APP", new IllegalStateException("WeChat is not installed"));
            return;
        }
        // setPackage limits the intent to WeChat, so no chooser appears and
        // ActivityNotFoundException is thrown if WeChat has no matching activity.
        intent.setPackage(AppUtils.WECHAT_PACKAGE);
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(media);
            }
        } catch (ActivityNotFoundException e) {
            fail(activity, media, listener, "分享失败", e);
        }
    }

    /**
     * The toast comes before onError; ToastUtils shows nothing for an empty message.
     */
    private static void fail(Activity activity, SHARE_MEDIA media, UMShareListener listener, String message, Throwable error) {
        ToastUtils.showCenteredToast(activity, message);
        if (listener != null) {
            listener.onError(media, error);
        }
    }

    /**
     * Returns null when the folder cannot be made, when compress reports failure or when writing
     * throws. The file name is fixed, so each new share overwrites the last image.
     */
    private static Uri writeShareImage(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(activity, AUTHORITY, file);
    }
}
