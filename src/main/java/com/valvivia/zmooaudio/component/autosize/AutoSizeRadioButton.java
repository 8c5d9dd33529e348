package com.valvivia.zmooaudio.component.autosize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.valvivia.zmooaudio.util.ui.UiUtil;

/**
 * Radio button with the shared auto-size text defaults. The two-argument constructor passes the
 * theme's radio button style as the default style attribute.
 */
public class AutoSizeRadioButton extends AppCompatRadioButton {
    public AutoSizeRadioButton(Context context) {
        this(context, null);
    }

    public AutoSizeRadioButton(
        Context context,
        AttributeSet attrs
    ) {
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public AutoSizeRadioButton(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        UiUtil.setAutoSizeTextTypeWithDefaults(this);
    }
}
