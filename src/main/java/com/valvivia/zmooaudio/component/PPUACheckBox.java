/*
 * Adds no behaviour beyond AppCompatCheckBox; it defines only the two constructors used from code
 * and by XML inflation.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box for agreeing to the privacy policy and user agreement on the login pages.
 */
public class PPUACheckBox extends AppCompatCheckBox {
    public PPUACheckBox(Context context) {
        this(context, null);
    }

    public PPUACheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
