/*
 * Holds the image URLs and share text used to build invite posters.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请码的创建
 */
public class InvitePosterContentModel implements Serializable {

    /**
     * May hold several image URLs, one per poster.
     */
    public List<String> imgUrlList;
    public String shareContent;
}
