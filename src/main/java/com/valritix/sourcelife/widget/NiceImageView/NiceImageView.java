/*
 * onDraw clips the canvas to a rounded rectangle, lets AppCompatImageView draw the image inside
 * the clip, then removes the clip and strokes the border on top. bounds and clipPath are rebuilt
 * every frame from the current size, so a resize needs no extra handling. Only the two-argument
 * constructor exists, so the view is made by inflation or with an explicit AttributeSet.
 */
package com.valritix.sourcelife.widget.NiceImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valritix.sourcelife.R;

/**
 * An ImageView clipped to rounded corners (or a circle), with an optional border. Attributes
 * (attrs.xml, NiceImageView): niv_corner_radius (default 4dp), niv_border_width (default 0),
 * niv_border_color, niv_is_circle.
 */
public class NiceImageView extends AppCompatImageView {
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private boolean isCircle;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        // 4 * density turns the 4 dp default into pixels; getDimension already returns pixels when
        // the attribute is set.
        cornerRadius = a.getDimension(R.styleable.NiceImageView_niv_corner_radius, 4 * density);
        borderWidth = a.getDimension(R.styleable.NiceImageView_niv_border_width, 0);
        borderColor = a.getColor(R.styleable.NiceImageView_niv_border_color, 0xFFEEEEEE);
        isCircle = a.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // For a circle the radius is half the shorter side and bounds becomes a centred square.
        // Example: a 200x100 view clips to a circle of diameter 100 spanning x 50 to 150 and y 0
        // to 100.
        float radius = isCircle ? Math.min(width, height) / 2f : cornerRadius;
        bounds.set(0, 0, width, height);
        if (isCircle) {
            float side = Math.min(width, height);
            bounds.set((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f);
        }
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to this save count removes the clip before the border is drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view, and the radius shrinks by the same half so the border
            // follows the clipped curve. Example: width 4 and radius 20 give an inset of 2 and a
            // radius of 18. bounds is changed here but is set again next frame.
            float half = borderWidth / 2f;
            bounds.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(bounds, Math.max(0, radius - half), Math.max(0, radius - half), borderPaint);
        }
    }
}
