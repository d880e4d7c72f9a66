/*
 * Nested serializable banner data. A BannerInfo holds a content code and a list of ContentInfoList
 * entries, and each entry wraps a ContentInfoMap of display and link fields. Each entry extends
 * SimpleBannerInfo, so a banner view can ask it for an image address, which it reads from its
 * map's contentUrl.
 */
package com.valritix.sourcelife.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

public class BannerInfo implements Serializable {
    /**
     * 主页banner集合
     */
    public List<ContentInfoList> contentInfoList;
    public String contentCode;

    /**
     * 广告信息
     */
    public class ContentInfoList extends SimpleBannerInfo implements Serializable {
        /**
         * contentInfoMap
         */
        public ContentInfoMap contentInfoMap;
        public String linkUrl;

        /**
         * Returns the map's contentUrl, so contentInfoMap must be set first or this throws
         * NullPointerException.
         */
        @Override
        public String getXBannerUrl() {
            return contentInfoMap.contentUrl;
        }

        public class ContentInfoMap implements Serializable {
            public String contentUrl;
            public String appId;
            public String authorize;
            public String categoryId;
            public String categoryIds;
            public String channel;
            public String content;
            public String linkType;
            public String linkUrl;
            public String menuType;
            public String pageTitle;
            public String source;
            public String taobaoAuthorize;
            public String title;
        }
    }
}
