// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load on the JVM that
// Robolectric runs on. Glide's GIF decoder reads the GIF: the drawable shows its first frame, and a started
// animation reports each loop's end (the sum of the frame delays) to the listeners, for the loop count of the
// GIF or the one set (0 = forever). Only the members the app calls.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap frame;
    private final int loopDuration;
    private int loopCount;
    private int loop;
    private float cornerRadius;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(loop);
            }
            running = ++loop < loopCount || loopCount == 0;
            if (running) handler.postDelayed(this, loopDuration);
        }
    };

    /** Throws IOException when the resource is not a GIF. */
    public GifDrawable(Resources res, int id) throws IOException {
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        try (InputStream in = res.openRawResource(id)) {
            if (decoder.read(in, 0) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) throw new IOException("not a GIF");
        }
        int duration = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            duration += decoder.getDelay(i);
        }
        loopDuration = duration;
        loopCount = decoder.getTotalIterationCount();
        decoder.advance();
        frame = decoder.getNextFrame();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    /** A GIF of one frame (no delays) does not animate. */
    @Override
    public void start() {
        if (running || loopDuration == 0) return;
        running = true;
        // Unlike the library's start, which resumes the frame timing that stop saved, this one
        // always starts over at loop 0 and waits a whole loop before the first report.
        loop = 0;
        handler.postDelayed(loopEnd, loopDuration);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (cornerRadius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(frame, null, getBounds(), paint);
        canvas.restore();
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
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
