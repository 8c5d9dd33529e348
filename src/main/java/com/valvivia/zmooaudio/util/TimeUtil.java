/*
 * Both helpers only build a Date and hand it to the inherited formatter, with the given pattern or
 * a fixed one.
 */
package com.valvivia.zmooaudio.util;

import java.util.Date;

/**
 * Adds to the SDK's TimeUtil, whose formatTime(Date, String) it inherits.
 */
public class TimeUtil extends com.veldetra.util.TimeUtil {

    public static String defaultFormatTime() {
        return formatTime(new Date(), "yyyy-MM-dd HH:mm:ss:SSS");
    }

    /**
     * seconds since the epoch, e.g. a post time in ms divided by 1000.
     */
    public static String formatTime(long seconds, String format) {
        // Long multiplication, e.g. 90 s becomes 90000 ms.
        return formatTime(new Date(seconds * 1000), format);
    }
}
