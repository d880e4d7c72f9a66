/*
 * A pager indicator title that, on top of the parent's color fade, scales itself between mMinScale
 * and full size as its page is entered or left.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的颜色渐变的指示器标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.8f;
    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return mMinScale;
    }


    public void setMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);    // 实现颜色渐变
        // Scale grows linearly with enterPercent: with the default 0.8, a value of 0.5 gives 0.9
        // and 1 gives full size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);    // 实现颜色渐变
        // Mirror of onEnter: leavePercent 0 keeps full size, 0.5 gives 0.9 with the default, and 1
        // shrinks to mMinScale.
        setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }
}
