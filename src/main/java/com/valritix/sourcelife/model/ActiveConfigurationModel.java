/*
 * Serializable wrapper holding one BannerInfo in YXB_APP_HOME_ALERT.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class ActiveConfigurationModel implements Serializable{

    public BannerInfo YXB_APP_HOME_ALERT;

    
}
