/*
 * Holds the banner data for one named slot on the main activity page.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class MainActivityModel implements Serializable {

    public BannerInfo YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1;
}
