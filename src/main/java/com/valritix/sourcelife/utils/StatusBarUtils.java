/*
 * Each public call ends in style, which clears the translucent flag, lets the window draw the bar
 * background, sets its colour and then replaces the decor view's system UI flags in one call. The
 * white and transparent styles are applied only from API 23, where the light status bar flag
 * exists; setStatusBarStyle has no such check.
 */
package com.valritix.sourcelife.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.valritix.sourcelife.R;

/**
 * Status bar colour and icon style of a screen.
 * initStatusBar: white bar with dark icons. setStatusBar: transparent bar, the layout draws below it
 * (it keeps room with a placeholder of getStatusBarHeight), dark icons. setStatusBarStyle: bar in
 * the theme colour with light icons.
 */
public class StatusBarUtils {

    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            style(activity, Color.WHITE, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            style(activity, Color.TRANSPARENT, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarStyle(Activity activity) {
        style(activity, ContextCompat.getColor(activity, R.color.color_theme), View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private static void style(Activity activity, int color, int systemUiVisibility) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would override setStatusBarColor, and setStatusBarColor only
        // takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flags are settled
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // This replaces all earlier visibility flags rather than adding to them, so a later call
        // undoes an earlier style; SYSTEM_UI_FLAG_VISIBLE is 0 and clears them all.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * The system's status_bar_height, or 24 dp when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return DensityUtils.dp2px(context, 24);
    }
}
