/*
 * A generic page of results: the items plus the total, page size, page number and size.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class PageResult<T> implements Serializable {
    /**
     * The element type T is set by each caller.
     */
    public List<T> list;
    public int total;
    public int pageSize;
    public int pageNum;
    public int size;
}
