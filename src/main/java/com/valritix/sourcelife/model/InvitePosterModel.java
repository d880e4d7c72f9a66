/*
 * Adapts one poster image URL into an item that the XBanner carousel can display.
 */
package com.valritix.sourcelife.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * Extends SimpleBannerInfo so the carousel can take this object directly.
 */
public class InvitePosterModel extends SimpleBannerInfo implements Serializable {

    public String url;

    public InvitePosterModel(String url) {
        this.url = url;
    }

    /**
     * Hands the stored url to the banner as the image to show.
     */
    @Override
    public String getXBannerUrl() {
        return url;
    }
}
