// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview); no registry serves it.
package com.razerdp.widget.animatedpieview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

/** What an AnimatedPieView draws and how; lengths are in pixels, angles in degrees (0 = 3 o'clock). */
public class AnimatedPieViewConfig {
    final List<SimplePieInfo> data = new ArrayList<>();
    float startAngle = -90;
    long duration = 3000;
    Interpolator interpolator = new LinearInterpolator();
    boolean drawText;
    float textSize = 24;
    int textMargin = 8;
    int guideLineMarginStart = 8;
    boolean strokeMode = true;
    float pieRadius;

    public AnimatedPieViewConfig addData(SimplePieInfo info) {
        data.add(info);
        return this;
    }

    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatedPieViewConfig interpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
        return this;
    }

    /** Writes each slice's label beside it, joined to the slice by a guide line. */
    public AnimatedPieViewConfig drawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    public AnimatedPieViewConfig textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Gap between the end of a guide line and its label. */
    public AnimatedPieViewConfig textMargin(int textMargin) {
        this.textMargin = textMargin;
        return this;
    }

    /** Gap between the pie's edge and the start of a guide line. */
    public AnimatedPieViewConfig guideLineMarginStart(int margin) {
        this.guideLineMarginStart = margin;
        return this;
    }

    /** A ring (true) or filled slices (false). */
    public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    /** 0 fits the pie to the view. */
    public AnimatedPieViewConfig pieRadius(float pieRadius) {
        this.pieRadius = pieRadius;
        return this;
    }
}
