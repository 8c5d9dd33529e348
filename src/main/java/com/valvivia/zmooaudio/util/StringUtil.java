/*
 * Thin wrapper over String.format; only the locale is fixed, and the pattern and arguments pass
 * through unchanged.
 */
package com.valvivia.zmooaudio.util;

import java.util.Locale;

public class StringUtil {

    /**
     * Locale.ENGLISH keeps the digits the same on every device locale.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
