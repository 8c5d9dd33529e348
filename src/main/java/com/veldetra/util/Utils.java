/*
 * Clamps integers, writes timestamped debug lines through a Logger tagged "Utils", and sorts
 * device response packets by their first byte. The logger is created with debug off and nothing
 * here enables it, so every outLog variant builds its line and then Logger.d discards it.
 */
package com.veldetra.util;

public class Utils {

    /**
     * Clamps value into [min, max]: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0. If min > max,
     * the result is always min.
     */
    public static int formatIntervalValue(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));

    }

    public static void outLog(String value) {
        outLog(null, value);
    }

    /**
     * tag is ignored; the line is the current time, then "--->>>", then value.
     */
    public static void outLog(String tag, String value) {
        logPrint(TimeUtil.getNowTime() + "--->>>" + value);
    }


    public static void outLog(String value, Object obj) {
        outLog(null, value, obj);
    }

    public static void outLog(String tag, String value, Object obj) {
        StringBuilder builder = new StringBuilder();
        builder.append(TimeUtil.getNowTime());
        builder.append("--->>>").append(value);
        if (obj != null) {
            String s = obj.toString();
            builder.append(s);
        }
        logPrint(builder.toString());
    }

    public static void outLogArray(String tag, String value, Object... objs) {
        StringBuilder builder = new StringBuilder();
        builder.append(TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss:SSS"));
        builder.append("--->>>");
        builder.append(value);
        // Unlike outLog, elements are not null-checked, so a null element makes toString throw
        // NullPointerException. The timestamp here also includes milliseconds.
        for (Object obj : objs) {
            String s = obj.toString();
            builder.append(s);
        }
        logPrint(builder.toString());

    }

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(Utils.class);

    private static void logPrint(String value) {
        logger.d(value);
    }

    public static boolean isLargePackage(byte[] data) {
        // True only for a non-empty array whose first byte is 0x03.
        return data != null && data.length != 0 && data[0] == 0x03;
    }


    /**
     * 设备是否是发送的实时数据
     *
     * @param response
     * @return
     */
    public static boolean isDeviceRealtimeReporting(byte[] response) {
        boolean ret = false;
        if (response != null && response.length != 0) {
            int b = response[0] & 0xFF;
            // Any value >= 0x80 is also >= 0x48, so this is true exactly when the first byte, read
            // unsigned by & 0xFF, is at least 0x48. For example, a byte of -112 becomes 144 and
            // passes.
            if (b >= 0x80 || b >= 0x48) {
                ret = true;
            }
        }
        return ret;
    }

}
