/*
 * Checks that a text holds only ASCII letters and digits, and both of them.
 */
package com.valvivia.zmooaudio.util;

public class LoginCheckUtil {

    /**
     * Only letters and digits, with at least one of each, e.g. "abc123" but not "abcdef" or
     * "abc_123". The length is checked by the callers.
     */
    public static boolean isLetterDigit(String text) {
        // The two lookaheads demand a letter and a digit, and matches needs the whole text to fit,
        // so "" fails.
        return text != null && text.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+");
    }
}
