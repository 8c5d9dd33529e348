/*
 * Holds isEmail, which must match the whole string; null gives false, not an exception.
 */
package com.valvivia.zmooaudio.util;

public class Utils {

    /**
     * name@domain.tld, e.g. "a.b@mail.example"; no spaces.
     */
    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
