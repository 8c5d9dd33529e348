/*
 * Overlays a thin progress bar on an image. setProgress caps the value at 100 and redraws. onDraw
 * paints a light gray 4 dp track along the bottom with a blue fill over it, after the image
 * itself.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a progress bar (0..100) along its bottom edge; -1 draws no bar.
 */
public class ImageProgressView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public ImageProgressView(Context context) {
        this(context, null);
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.min(100, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any negative value hides the bar, not only -1, since setProgress does not clamp from
        // below.
        if (progress < 0) {
            return;
        }
        float barHeight = 4 * getResources().getDisplayMetrics().density;
        float top = getHeight() - barHeight;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#007EDE"));
        // The fill width is proportional: progress 25 on a 400 px view fills 100 px.
        canvas.drawRect(0, top, getWidth() * progress / 100f, getHeight(), paint);
    }
}
