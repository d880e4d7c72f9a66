// Stand-in for android-gif-drawable (pl.droidsonroids.gif). The served library decodes through a
// native library built for Android only, which cannot load on the JVM that runs the app here
// (Robolectric), so this stand-in decodes the first frame with android.graphics instead.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** A GIF shown by its first frame; start/stop keep the running state that callers ask for. */
public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * This starts false here, while the library's GifDrawable counts as running as soon as it is
     * built.
     */
    private boolean running;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        InputStream in = res.openRawResource(id);
        try {
            frame = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (frame == null) {
            throw new IOException("resource " + id + " is not a decodable image");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Only the flag changes here; the library would begin advancing frames, while this stub
        // keeps drawing the first one.
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
