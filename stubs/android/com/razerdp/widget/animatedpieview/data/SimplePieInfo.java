// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview); no registry serves it.
package com.razerdp.widget.animatedpieview.data;

/** One slice: its value (its share is value / sum of values), colour and label. */
public class SimplePieInfo {
    private final double value;
    private final int color;
    private final String desc;

    public SimplePieInfo(double value, int color, String desc) {
        this.value = value;
        this.color = color;
        this.desc = desc;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }
}
