// Stand-in for android-gif-drawable (pl.droidsonroids.gif). The served library decodes through a
// native library built for Android only, which cannot load on the JVM that runs the app here
// (Robolectric), so this stand-in decodes the first frame with android.graphics instead.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/** An ImageView whose image given as a resource (android:src or setImageResource) is a GifDrawable. */
public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // Here PNG or JPEG resources also become GifDrawables, since BitmapFactory decodes
            // them; the library accepts only GIF data and otherwise falls back.
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | Resources.NotFoundException e) {
            super.setImageResource(resId);
        }
    }
}
