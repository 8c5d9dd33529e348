/*
 * Ties the clear icon to the text and the enabled state. Every text change and every setEnabled
 * call recomputes whether the icon shows, so a disabled field never offers clearing. change2Gray
 * restyles the hint and underline tint.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

/**
 * Account field of the login pages: the clear icon shows while it is enabled and has text.
 */
public class LoginClearEditText extends ClearEditText {
    public LoginClearEditText(Context context) {
        this(context, null);
    }

    public LoginClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(isEnabled() && text.length() > 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Uses length() because no text argument is available here; it mirrors the check in
        // onTextChanged.
        setClearIconVisible(enabled && length() > 0);
    }

    /**
     * Gray hint and underline, for the register and password pages.
     */
    public void change2Gray() {
        int gray = Color.parseColor("#999999");
        setHintTextColor(gray);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(gray));
    }
}
