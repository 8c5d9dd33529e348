/*
 * Each check compares a vendor name with both Build.MANUFACTURER and Build.BRAND, ignoring case.
 * So a phone matches on either field.
 */
package com.valvivia.zmooaudio.util;

import android.os.Build;

/**
 * Phone vendor checks by manufacturer or brand.
 */
public class OSUtil {

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isREALME() {
        return is("realme");
    }

    public static boolean isMiui() {
        // Redmi phones count as MIUI too.
        return is("xiaomi") || is("redmi");
    }

    private static boolean is(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
