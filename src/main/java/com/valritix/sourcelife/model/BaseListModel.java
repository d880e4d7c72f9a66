/*
 * Generic serializable page: a pages count plus a list of T.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class BaseListModel<T> implements Serializable{
    /**
     * pages
     */
    public int pages;
    public List<T> list;

}
