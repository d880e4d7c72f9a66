/*
 * Serializable wrapper holding the BannerInfo in YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class BannerModel implements Serializable{
    /**
     * 首页轮播图
     */
    public BannerInfo YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1;

}
