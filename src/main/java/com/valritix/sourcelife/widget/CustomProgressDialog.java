/*
 * The constructor builds the whole view in code: a vertical LinearLayout with a translucent black
 * rounded background holds the ProgressBar and the label. The window is then made transparent, so
 * only that box and the dim show. Sizes go through DensityUtils.dp2px so the box scales with
 * screen density. creatProgressDialog only wraps the constructor; callers still call show and
 * dismiss.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valritix.sourcelife.utils.DensityUtils;

/**
 * The loading circle: a small dark rounded box with a spinning progress bar and "加载中...",
 * centred over a lightly dimmed screen. The back key closes it; touches outside do not.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because a window feature cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 16);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(DensityUtils.dp2px(context, 100));
        GradientDrawable background = new GradientDrawable();
        // The alpha 0xCC makes the black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        int size = DensityUtils.dp2px(context, 36);
        box.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        // setTextSize without a unit takes scaled pixels, so 13 follows the user's font size
        // setting.
        message.setTextSize(13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtils.dp2px(context, 10);
        box.addView(message, textParams);

        setContentView(box);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves only the rounded box visible, with no frame
            // from the dialog window around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dim amount runs from 0.0, no dimming, to 1.0, full black, so 0.2 darkens the
            // screen only slightly.
            window.setDimAmount(0.2f);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static CustomProgressDialog creatProgressDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
