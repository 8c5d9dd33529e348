/*
 * Dims itself while pressed. Every drawable-state change sets alpha to 0.6 when pressed and to 1
 * otherwise, which overrides any alpha set elsewhere on the next state change.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * Dialog button that dims while pressed.
 */
public class SelectorMaterialButton extends MaterialButton {
    public SelectorMaterialButton(Context context) {
        this(context, null);
    }

    public SelectorMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
