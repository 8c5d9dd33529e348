/*
 * Shrinks the text to 80% while the field is empty, so the hint looks smaller. The XML size is
 * captured once after construction, and resize reapplies either that size or 80% of it on every
 * text change.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose text size follows its content: the hint of an empty field is shown smaller than
 * the typed text (the size set in XML).
 */
public class SizeByTextEditText extends AppCompatEditText {
    private float textSize;

    public SizeByTextEditText(Context context) {
        this(context, null);
    }

    public SizeByTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = getTextSize();
        resize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 0 while the superclass constructor sets the initial text.
        if (textSize > 0) {
            resize();
        }
    }

    private void resize() {
        // Uses pixel units because textSize came from getTextSize in pixels; for example, 40 px
        // typed text gives a 32 px hint.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, length() == 0 ? textSize * 0.8f : textSize);
    }
}
