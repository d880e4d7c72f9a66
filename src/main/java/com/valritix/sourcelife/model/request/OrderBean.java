/*
 * A page request: pageNum and pageSize are ints and so always hold a value, 0 unless set, while
 * the lists and queryTime start null.
 */
package com.valritix.sourcelife.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the order list query (orderList), sent as JSON. An empty status list means all states;
 * queryTime is "yyyy-MM" or "" for all months.
 */
public class OrderBean implements Serializable {
    public int pageNum;
    public int pageSize;
    public List<String> status;
    public List<String> bizTypeList;
    public String queryTime;
}
