/*
 * Keeps a text view's left compound drawable at a steady size when it is replaced.
 * resetLeftDrawable gives the new drawable the old one's bounds, or a density-scaled square when
 * there was none, and keeps the top, right and bottom drawables as they were.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left drawable can be swapped for one of a fixed size (an app icon, for example).
 */
public class TextViewDrawable extends AppCompatTextView {
    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the bounds of the current left drawable, or 32dp square when there is none.
     */
    public void resetLeftDrawable(Drawable left) {
        // Read before anything changes, so the old left drawable's bounds and the other three
        // sides are still at hand.
        Drawable[] drawables = getCompoundDrawables();
        if (left != null) {
            if (drawables[0] != null) {
                left.setBounds(drawables[0].getBounds());
            } else {
                // For example, at density 2.0 this is 32 * 2.0 = 64 px on each side.
                int size = (int) (32 * getResources().getDisplayMetrics().density);
                left.setBounds(0, 0, size, size);
            }
        }
        // setCompoundDrawables does not size drawables itself, so bounds must already be set. A
        // null left only removes the left drawable.
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }
}
