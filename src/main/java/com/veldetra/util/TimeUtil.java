/*
 * Formats the current time or a given Date with SimpleDateFormat patterns, and parses strings back
 * into Dates. Every call creates its own formatter, so no formatter state is shared between calls
 * or threads. The no-argument helpers differ only in the pattern they pass to formatTime.
 */
package com.veldetra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String PATTERN_DEF = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same fields as PATTERN_DEF, with dashes and colons replaced by underscores.
     */
    private static final String PATTERN_DEF_LOG = "yyyy_MM_dd HH_mm_ss";


    /**
     * 获取 “yyyy-MM-dd HH:mm:ss” 格式的时间
     *
     * @return
     */
    public static String formatTime() {
        return formatTime(Calendar.getInstance().getTime(), PATTERN_DEF);
    }


    public static String formatTimeLog() {
        return formatTime(Calendar.getInstance().getTime(), PATTERN_DEF_LOG);
    }


    public static String formatTimeSingle() {
        return formatTime(Calendar.getInstance().getTime(), "HH:mm:ss");
    }


    public static String formatTime(Date date, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
        return f.format(date);
    }




    /**
     * 返回的是秒
     *
     * @return
     */
    public static long getNowTimeStamp() {
        // Integer division truncates the milliseconds to whole Unix seconds.
        return Calendar.getInstance().getTimeInMillis() / 1000;
    }

    public static String getNowTime(String pattern) {
        return formatTime(Calendar.getInstance().getTime(), pattern);
    }

    public static String getNowTime() {
        return getNowTime(PATTERN_DEF);
    }


    public static Date timeToDate(String time, String pattern) {
        // Unlike formatTime, this uses the default locale. A parse failure prints the stack trace
        // and returns null, so callers must check for null.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        try {
            return f.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
