// Stand-in for XBanner (com.stx.xhb.androidx); no registry serves it.
package com.stx.xhb.androidx.entity;

/** One banner page's model: the image it shows. */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
