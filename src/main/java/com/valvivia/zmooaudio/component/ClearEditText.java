/*
 * Adds a tappable clear icon to an EditText. setClearIconVisible puts a 20 dp system close icon
 * into the end drawable slot or removes it. onTouchEvent treats a finger lifted over that icon as
 * a request to clear the text.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with an optional clear icon at its end; tapping the icon empties the text.
 */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = null;
        if (visible) {
            icon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        // Keeps the left, top and bottom drawables and replaces only the right slot (index 2).
        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // Hit-tests the right edge. On a 300 px wide view with 16 px right padding and a 60 px
        // icon, a lift at x 224 or more clears the text, and the event is consumed instead of
        // reaching normal EditText handling.
        if (icon != null && isEnabled() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
