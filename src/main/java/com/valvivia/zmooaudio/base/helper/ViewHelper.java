/*
 * Creates a TitleLayout in the parent's context and inserts it as the parent's first child,
 * returning it so callers can configure it.
 */
package com.valvivia.zmooaudio.base.helper;

import android.view.ViewGroup;

import com.valvivia.zmooaudio.component.TitleLayout;

public class ViewHelper {
    public static TitleLayout addTitleLayout(ViewGroup parent) {
       return addTitleLayout(parent, null);
    }

    public static TitleLayout addTitleLayout(ViewGroup parent, ViewGroup.LayoutParams lp) {
        TitleLayout titleLayout = new TitleLayout(parent.getContext());
        // Null params default to full width and content height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Index 0 puts the title before any existing children.
        parent.addView(titleLayout, 0, lp);
        return titleLayout;
    }
}
