/*
 * Holds one profile-center menu entry, with its display data and a map of link settings.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * 此实体类为个人中心，菜单的跳转，可上传的实体类。
 */
public class MenuModel implements Serializable {
    public String title;
    public String url;
    public int menuId;
    public String icon;
    /**
     * Holds the jump target and its parameters for this entry.
     */
    public MapInfo map;

    /**
     * A non-static inner class whose fields are all strings, including flags such as authorize and
     * taobaoAuthorize.
     */
    public class MapInfo {
        public String linkType;
        public String linkUrl;
        public String menuType;
        public String source;
        public String categoryId;
        public String appId;
        //页面标题
        public String pageTitle;
        public String channel;
        public String taobaoAuthorize;
        public String categoryIds;
        public String authorize;
    }
}
