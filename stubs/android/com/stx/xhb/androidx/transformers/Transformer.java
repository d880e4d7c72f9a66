// Stand-in for XBanner (com.stx.xhb.androidx); no registry serves it.
package com.stx.xhb.androidx.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page transitions a banner can use. */
public enum Transformer {
    Default,
    /** Pages away from the centre shrink, down to 85 %. */
    Scale;

    public ViewPager.PageTransformer create() {
        if (this == Scale) {
            return new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = Math.max(0.85f, 1f - Math.abs(position) * 0.15f);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            };
        }
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setScaleX(1f);
                page.setScaleY(1f);
            }
        };
    }
}
