/*
 * Text view that applies the shared auto-size text defaults from UiUtil after the superclass
 * constructor runs. The shorter constructors delegate down, using the platform text view style as
 * the default style attribute.
 */
package com.valvivia.zmooaudio.component.autosize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvivia.zmooaudio.util.ui.UiUtil;

public class AutoSizeTextView extends AppCompatTextView {
    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(
        Context context,
        AttributeSet attrs
    ) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoSizeTextView(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        UiUtil.setAutoSizeTextTypeWithDefaults(this);
    }
}
