/*
 * Holds one page of new-user goods, a total count and a separate zero-price list.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class NewPersonModel implements Serializable {
    public List<NewPersonGoodsInfo> goodsList;
    public int totalCount;
    /**
     * Uses the same item type as goodsList but is kept in its own list.
     */
    public List<NewPersonGoodsInfo> zeroGoods;
}
