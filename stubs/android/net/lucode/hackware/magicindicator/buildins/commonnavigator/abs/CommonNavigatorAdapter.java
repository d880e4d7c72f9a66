// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator); no registry serves it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike MagicIndicator's adapter, this stub has no notifyDataSetChanged or observers.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the strip's width that a title takes in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
