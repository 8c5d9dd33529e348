/*
 * Edit text field that applies the shared auto-size text defaults from UiUtil once the superclass
 * is built. The two-argument constructor, used by layout inflation, passes the AppCompat edit text
 * style as the default style attribute.
 */
package com.valvivia.zmooaudio.component.autosize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valvivia.zmooaudio.util.ui.UiUtil;

public class AutoSizeEditText extends AppCompatEditText {
    public AutoSizeEditText(Context context) {
        this(context, null);
    }

    public AutoSizeEditText(
        Context context,
        AttributeSet attrs
    ) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public AutoSizeEditText(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        UiUtil.setAutoSizeTextTypeWithDefaults(this);
    }
}
