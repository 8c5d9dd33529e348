/*
 * Masks input by installing the shared PasswordTransformationMethod instance in the constructor,
 * after the superclass has applied the XML attributes.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that always hides what is typed.
 */
public class PassWordEditText extends AppCompatEditText {
    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
