/*
 * Look-up and binding send the same single field, the trade id as text.
 */
package com.valritix.sourcelife.model.request;

import java.io.Serializable;

/**
 * Body of the order look-up and binding calls (orderSearch, orderBind), sent as JSON.
 */
public class SearchOrderBean implements Serializable {
    public String tradeId;
}
