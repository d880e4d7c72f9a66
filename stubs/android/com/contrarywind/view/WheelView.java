// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
// A wheel of text rows: the middle row between two divider lines is the chosen one. Dragging
// scrolls the rows and snaps to the nearest one; a tap on a row above or below moves to it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private String label = "";
    private int currentItem;
    private float offsetY;
    private float downY;
    private float lastY;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        offsetY = 0;
        if (currentItem >= this.items.size()) {
            currentItem = Math.max(0, this.items.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the row (clamped to the rows there are) and tells the listener if it changed. */
    public void setCurrentItem(int index) {
        int target = Math.max(0, Math.min(index, items.size() - 1));
        offsetY = 0;
        invalidate();
        // Unlike the library's WheelView, whose setCurrentItem only moves the wheel, this stub
        // also calls the listener here when the row changes.
        if (target != currentItem) {
            currentItem = target;
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setTextSize(float px) {
        // Takes pixels as given, while the library's setTextSize multiplies its argument by the
        // display density first.
        paint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (itemHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + k * h + offsetY;
            paint.setColor(Math.abs(y - centerY) < h / 2 ? textColorCenter : textColorOut);
            canvas.drawText(items.get(index) + label, getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                offsetY = Math.max(-(items.size() - 1 - currentItem) * h, Math.min(currentItem * h, offsetY));
                invalidate();
                return true;
            // A release snaps straight to the nearest row with no fling, while the library's wheel
            // keeps scrolling with the release speed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int shift;
                if (Math.abs(event.getY() - downY) < h / 4) {
                    shift = Math.round((event.getY() - getHeight() / 2f) / h);
                    performClick();
                } else {
                    shift = Math.round(-offsetY / h);
                }
                setCurrentItem(currentItem + shift);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
