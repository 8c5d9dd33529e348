/*
 * Highlights keywords in a text by colouring and enlarging each match, returning a spannable that
 * a TextView can show directly.
 */
package com.valvivia.zmooaudio.util;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanStringUtil {

    /**
     * Every occurrence of each key in text gets the colour colorRes and proportion times the text
     * size, e.g. the count in "Contacts in total: 12".
     */
    public static CharSequence createSpannableString(Resources resources, int colorRes, float proportion, String text, String[] keys) {
        SpannableString span = new SpannableString(text);
        int color = resources.getColor(colorRes);
        for (String key : keys) {
            // Matches are found left to right without overlap, since the search resumes after each
            // match: in "aaa" the key "aa" marks only 0-2. An empty key is skipped, which also
            // keeps the loop from never advancing.
            for (int i = text.indexOf(key); key.length() > 0 && i >= 0; i = text.indexOf(key, i + key.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(proportion), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
