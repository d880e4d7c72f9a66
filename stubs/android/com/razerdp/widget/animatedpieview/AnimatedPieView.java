// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview); no registry serves it.
// Draws the config's slices as a pie (or ring), sweeping them in over the config's duration,
// each with its label outside the pie on a guide line when the config asks for text.
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

/**
 * Draws only and handles no touches, so a tapped slice is not selected or moved out as it is in
 * the library's view.
 */
public class AnimatedPieView extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private AnimatedPieViewConfig config = new AnimatedPieViewConfig();
    private ValueAnimator animator;
    private float progress = 1f;

    public AnimatedPieView(Context context) {
        super(context);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config == null ? new AnimatedPieViewConfig() : config;
    }

    /** Sweeps the slices in from the start angle. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        if (config.duration <= 0) {
            progress = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.duration);
        animator.setInterpolator(config.interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            progress = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double sum = 0;
        for (SimplePieInfo info : config.data) {
            sum += Math.max(0, info.getValue());
        }
        if (sum <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float fit = Math.min(getWidth(), getHeight()) / 2f * (config.drawText ? 0.6f : 0.9f);
        float radius = config.pieRadius > 0 ? Math.min(config.pieRadius, fit) : fit;
        float strokeWidth = radius / 3f;
        float drawRadius = config.strokeMode ? radius - strokeWidth / 2f : radius;
        oval.set(cx - drawRadius, cy - drawRadius, cx + drawRadius, cy + drawRadius);
        slicePaint.setStyle(config.strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(strokeWidth);
        textPaint.setTextSize(config.textSize);
        float drawn = 360f * progress;
        float angle = config.startAngle;
        for (SimplePieInfo info : config.data) {
            float sweep = (float) (360.0 * Math.max(0, info.getValue()) / sum);
            float visible = Math.min(sweep, drawn - (angle - config.startAngle));
            if (visible > 0) {
                slicePaint.setColor(info.getColor());
                canvas.drawArc(oval, angle, visible, !config.strokeMode, slicePaint);
            }
            if (config.drawText && progress >= 1f && sweep > 0 && info.getDesc() != null) {
                drawLabel(canvas, info, cx, cy, radius, angle + sweep / 2f);
            }
            angle += sweep;
        }
    }

    private void drawLabel(Canvas canvas, SimplePieInfo info, float cx, float cy, float radius, float middle) {
        double rad = Math.toRadians(middle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float startR = radius + config.guideLineMarginStart;
        float bendR = startR + config.textSize;
        float sx = cx + startR * cos;
        float sy = cy + startR * sin;
        float bx = cx + bendR * cos;
        float by = cy + bendR * sin;
        float ex = bx + (cos >= 0 ? 1 : -1) * config.textSize;
        textPaint.setColor(info.getColor());
        textPaint.setStrokeWidth(Math.max(1f, config.textSize / 12f));
        canvas.drawCircle(sx, sy, textPaint.getStrokeWidth() * 1.5f, textPaint);
        canvas.drawLine(sx, sy, bx, by, textPaint);
        canvas.drawLine(bx, by, ex, by, textPaint);
        textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float tx = ex + (cos >= 0 ? 1 : -1) * config.textMargin;
        canvas.drawText(info.getDesc(), tx, by - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
