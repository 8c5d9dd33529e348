/*
 * Shows transfer progress as a translucent blue fill under the button text. setProgress clamps to
 * 0..100 and redraws, and finished resets it to 0. onDraw paints the fill before the normal button
 * drawing, so the text stays on top.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that fills from the left with the transfer progress (0..100) behind its text.
 */
public class ProgressButton extends AppCompatButton {
    private final Paint paint = new Paint();
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4D007EDE"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Clears the fill when a transfer ends.
     */
    public void finished() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Width scales linearly: progress 40 on a 250 px button fills 100 px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
