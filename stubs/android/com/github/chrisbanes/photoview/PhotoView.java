// Stand-in for PhotoView (com.github.chrisbanes.photoview); no registry serves it. An ImageView
// (the callers only show a drawable in it and listen for taps).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * There is no pinch or double-tap zoom here, unlike the real PhotoView.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
