// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator); no registry serves it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title sits in the strip: its bounds and the bounds of its text. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    /**
     * MagicIndicator's class also has mContentTop, mContentBottom and height helpers; this stub
     * has neither.
     */
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
