/*
 * Holds the tab entries for the site-wide search screen.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 全网搜索
 */
public class NewOrHighModel implements Serializable {

    /**
     * Each entry gives a display name plus a menu type, category and source.
     */
    public List<InnerNewOrHighModel> object;

    /**
     * A non-static inner class, so each instance belongs to an outer NewOrHighModel.
     */
    public class InnerNewOrHighModel implements Serializable {
        public String name;
        public String menuType;
        public String categoryId;
        public String source;
    }
}
