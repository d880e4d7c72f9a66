/*
 * Wraps a list of tabs so it can be passed around as a single event object.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 联网数据
 * 全网搜索界面的地址，页签
 */
public class MainTabsEvent implements Serializable {
    public List<TabsModel> list;

    /**
     * Keeps the given list reference as it is; it does not copy it.
     */
    public MainTabsEvent(List<TabsModel> list) {
        this.list = list;
    }
}
