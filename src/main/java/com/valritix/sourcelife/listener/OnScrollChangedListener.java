/*
 * Callback interface whose one method receives an ObservableScrollView and four int values.
 */
package com.valritix.sourcelife.listener;

import com.valritix.sourcelife.widget.ObservableScrollView;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);

}
