/*
 * Draws a pulsing halo behind an image. startShadowSpreadAnimation runs an endless 1.5-second
 * animator from 0 to 1, stores each value in fraction and redraws. onDraw paints a circle that
 * grows and fades with fraction before drawing the image. Stopping or detaching resets fraction to
 * -1, so no circle is drawn.
 */
package com.valvivia.zmooaudio.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Left earbud image of the find-headset card: while it rings, a fading circle spreads out behind
 * the image.
 */
public class FindLeftSpreadView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Animation progress 0..1, or -1 when not spreading.
     */
    private float fraction = -1;

    public FindLeftSpreadView(Context context) {
        this(context, null);
    }

    public FindLeftSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#007EDE"));
    }

    public void startShadowSpreadAnimation() {
        // Returns early while an animator is running, so repeated starts do not stack animators.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShadowSpreadAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fraction >= 0) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            // Alpha falls from 90 to 0. At fraction 0.5 the alpha is 45 and the radius is 75% of
            // half the shorter side, e.g. 75 px in a 200 x 300 view.
            paint.setAlpha((int) (90 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.5f + 0.5f * fraction), paint);
        }
        // Calling super after the circle keeps the image on top of the halo.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShadowSpreadAnimation();
        super.onDetachedFromWindow();
    }
}
