/*
 * Button that applies the shared auto-size text defaults from UiUtil after the superclass is
 * built, then turns off all-caps text. The shorter constructors pass the AppCompat button style as
 * the default style attribute.
 */
package com.valvivia.zmooaudio.component.autosize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valvivia.zmooaudio.util.ui.UiUtil;

public class AutoSizeButton extends AppCompatButton {
    public AutoSizeButton(Context context) {
        this(context, null);
    }

    public AutoSizeButton(
        Context context,
        AttributeSet attrs
    ) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public AutoSizeButton(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        UiUtil.setAutoSizeTextTypeWithDefaults(this);
        setAllCaps(false);
    }
}
