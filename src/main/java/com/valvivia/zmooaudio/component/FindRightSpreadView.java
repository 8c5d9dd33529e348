/*
 * Inherits the whole halo animation from FindLeftSpreadView and adds only constructors, so it
 * behaves identically.
 */
package com.valvivia.zmooaudio.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Right earbud image of the find-headset card, with the same spread as the left one.
 */
public class FindRightSpreadView extends FindLeftSpreadView {
    public FindRightSpreadView(Context context) {
        this(context, null);
    }

    public FindRightSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
