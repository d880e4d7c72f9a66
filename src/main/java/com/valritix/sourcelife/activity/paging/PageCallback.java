/*
 * Receives PagedDataLoader results: the accumulated items with the server's totals, a failure with
 * its code and message, and a finish notice.
 */
package com.valritix.sourcelife.activity.paging;

import java.util.List;

public abstract class PageCallback<T> {

    public abstract void onSuccess(List<T> data, int total, int size);

    public abstract void onFailed(String error, String msg, int id);

    public abstract void onFinish(int id);
}
