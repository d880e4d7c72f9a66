/*
 * Two text fields, filled by name from one entry of the tab list answer.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * One goods tab of the home page (mallTabsUrl); id is sent back as categoryId.
 */
public class TabsModel implements Serializable {
    public String id;
    public String name;
}
