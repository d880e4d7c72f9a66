/*
 * Holds one page of goods items together with the total item count.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class MainGoodsModel implements Serializable {
    public List<GoodsListInfo> goodsList;
    /**
     * Total across all pages, not the size of goodsList.
     */
    public int totalCount;
}
