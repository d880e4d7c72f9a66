// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
// The picker's frame: a dimmed layer over the decor view (the activity's content unless the
// builder names another) with the picker's content at the bottom. Tapping the dimmed part
// closes it when the options allow; so does the back key unless setKeyBackCancelable(false).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setKeyBackCancelable(true);
    }

    private ViewGroup host() {
        if (mPickerOptions.decorView != null) {
            return mPickerOptions.decorView;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ((Activity) c).findViewById(android.R.id.content);
    }

    /**
     * Adds the frame at once, with no entry animation; the library plays an animation on the
     * content as the picker appears.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        host().addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Takes the frame away at once; the library first plays an exit animation on the content and
     * removes the view only when it ends.
     */
    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        rootView.setFocusable(cancelable);
        rootView.setFocusableInTouchMode(cancelable);
        rootView.setOnKeyListener(!cancelable ? null : new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** The bar with cancel, title and confirm above the wheels; returns the confirm view. */
    protected TextView addTopBar(View.OnClickListener onConfirm) {
        int pad = dp(12);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, 16);
        TextView title = barText(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle, mPickerOptions.textSizeTitle);
        TextView confirm = barText(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, 16);
        cancel.setPadding(pad, pad, pad, pad);
        confirm.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(onConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        contentContainer.addView(bar);
        return confirm;
    }

    private TextView barText(String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** A wheel styled by the options, to go into a horizontal row by weight. */
    protected WheelView newWheel(ViewGroup row, String label) {
        WheelView wheel = new WheelView(context);
        styleWheel(wheel, label);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected void styleWheel(WheelView wheel, String label) {
        wheel.setTextSize(mPickerOptions.textSizeContent * context.getResources().getDisplayMetrics().scaledDensity);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setLabel(label);
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
