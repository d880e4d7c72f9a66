/*
 * Serializable page of CollectionListInfo items with a pages count.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class CollectionModel implements Serializable{

    public int pages;
    public List<CollectionListInfo> list;

}
