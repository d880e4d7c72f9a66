/*
 * The constructor builds the whole sheet in code. A root column holds a white rounded box with the
 * header texts and entries and, when cancel text is given, a second box for cancel below a gap.
 * One counter numbers the entries across destructive and then others, and each click handler keeps
 * its own position for choose. The window is made transparent, put at the bottom and stretched to
 * full width.
 */
package com.valritix.sourcelife.widget.dialogBottom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;

/**
 * An action sheet that slides up from the bottom: an optional title and message, the entries
 * (destructive ones in red, then the others) and a separate cancel button. Choosing an entry or
 * cancel closes the sheet and tells the OnItemClickListener (cancel as -1). It is built once and
 * shown with show().
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DESTRUCTIVE_COLOR = 0xFFFF4A3A;
    private static final int LINE_COLOR = 0xFFEEEEEE;

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    /**
     * A null or empty title, msg or cancel leaves that part out, and a null array adds no entries;
     * with nothing given, the sheet is an empty root.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context, R.style.BottomDialog);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(context, 10);
        // There is no top padding, so the boxes sit at the bottom with 10 dp at the sides and
        // below.
        root.setPadding(margin, 0, margin, margin);

        LinearLayout group = box(context);
        boolean hasHeader = false;
        if (!TextUtils.isEmpty(title)) {
            group.addView(text(context, title, 15, 0xFF999999, false));
            hasHeader = true;
        }
        if (!TextUtils.isEmpty(msg)) {
            group.addView(text(context, msg, 13, 0xFF999999, false));
            hasHeader = true;
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                // A divider goes above an entry whenever the box already holds something, so only
                // a first entry with no header above it has none. Example: no title, two
                // destructive entries and one other give positions 0, 1 and 2, with dividers above
                // 1 and 2 only.
                addEntry(context, group, item, DESTRUCTIVE_COLOR, position++, hasHeader || group.getChildCount() > 0);
            }
        }
        if (others != null) {
            for (String item : others) {
                addEntry(context, group, item, TEXT_COLOR, position++, hasHeader || group.getChildCount() > 0);
            }
        }
        // The box is left out when it would be empty, so no empty white rectangle shows.
        if (group.getChildCount() > 0) {
            root.addView(group, matchWidth());
        }

        if (!TextUtils.isEmpty(cancel)) {
            LinearLayout cancelBox = box(context);
            TextView cancelView = text(context, cancel, 17, TEXT_COLOR, true);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports -1, which no entry can have since entry positions start at 0.
                    choose(-1);
                }
            });
            cancelBox.addView(cancelView);
            LinearLayout.LayoutParams params = matchWidth();
            params.topMargin = margin;
            root.addView(cancelBox, params);
        }

        dialog.setContentView(root);
        // A tap outside, like the back key, closes the sheet without calling the listener; only
        // choose reports.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width makes the sheet span the screen, and WRAP_CONTENT height gives it
            // only the height its boxes need.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The isShowing check stops repeated show() calls from showing it twice. After a choice the
     * dialog is only dismissed, so the same sheet can be shown again.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void choose(int position) {
        // Dismissing first means the listener can open another sheet or screen without this one
        // still on top.
        dialog.dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    private void addEntry(Context context, LinearLayout group, String item, int color, final int position, boolean lineAbove) {
        if (lineAbove) {
            View line = new View(context);
            line.setBackgroundColor(LINE_COLOR);
            // The divider is 1 pixel tall, not 1 dp.
            group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView entry = text(context, item, 17, color, true);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(position);
            }
        });
        group.addView(entry);
    }

    private static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        box.setBackground(background);
        return box;
    }

    /**
     * With entry true the view is a tappable row at least 52 dp tall. With entry false it is a
     * header line with 10 dp padding on the top and sides and none below, so title and message sit
     * close together.
     */
    private static TextView text(Context context, String text, int sizeSp, int color, boolean entry) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (entry) {
            view.setMinHeight(dp(context, 52));
        } else {
            int padding = dp(context, 10);
            view.setPadding(padding, padding, padding, 0);
        }
        view.setLayoutParams(matchWidth());
        return view;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
