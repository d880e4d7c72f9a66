/*
 * A ScrollView that passes every scroll position change on to at most one listener, set with
 * setScrollViewListener. The three constructors only hand their arguments to ScrollView.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valritix.sourcelife.listener.OnScrollChangedListener;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is null until it is set, so without one, scrolling only runs the base
        // ScrollView behaviour.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
