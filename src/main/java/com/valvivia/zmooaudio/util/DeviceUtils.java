/*
 * Tells whether the phone's manufacturer is Xiaomi, ignoring letter case.
 */
package com.valvivia.zmooaudio.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
