/*
 * Holds shared cache directory locations, folder names and phone-type codes, and builds absolute
 * paths under APP_CACHE_DIR. Each getter joins APP_CACHE_DIR with one folder name through File and
 * returns the absolute path. APP_CACHE_DIR should therefore be assigned before any getter is
 * called; if it is null, File treats the name as a relative path and resolves it against the
 * working directory.
 */
package com.valvivia.zmooaudio.constant;

import java.io.File;

public final class AppConstant {

    /**
     * Non-final on purpose so it can be set at runtime; every path getter below reads it on each
     * call.
     */
    public static String APP_CACHE_DIR;
    /**
     * No method in this class reads it.
     */
    public static String APP_SYSTEM_CACHE_DIR;
    private static final String DIRECTORY_LOG = "log";
    public static final String BIN_DIR_YUN = "yun";
    public static final String BIN_DIR_FIRMWARE = "firmware";
    public static final String BIN_DIR_FONT = "font";
    public static final String BIN_DIR_IMAGE = "image";
    public static final String BIN_DIR_CUSTOM = "custom";
    public static final String CAMERA_DIR_CUSTOM = "camera";


    /**
     * Distinct codes 0 to 5 act as switch keys in DataManager, so changing a value changes which
     * resource arrays are chosen.
     */
    public static final int PHONE_TYPE_SAMSUMG = 0;
    public static final int PHONE_TYPE_VIVO = 1;
    public static final int PHONE_TYPE_OPPO = 2;
    public static final int PHONE_TYPE_HUAWEI = 3;
    public static final int PHONE_TYPE_MI = 4;
    public static final int PHONE_TYPE_HONOR = 5;

    public static final int MAP_NONE = -1;


    /**
     * For example, APP_CACHE_DIR "/data/cache" yields "/data/cache/log".
     */
    public static final String getLogFile() {
        return new File(APP_CACHE_DIR, DIRECTORY_LOG).getAbsolutePath();
    }

    public static final String getCloudBinFile() {
        return new File(APP_CACHE_DIR, BIN_DIR_YUN).getAbsolutePath();
    }
    public static final String getFirmwareBinFile() {
        return new File(APP_CACHE_DIR, BIN_DIR_FIRMWARE).getAbsolutePath();
    }
    public static final String getImageBinFile() {
        return new File(APP_CACHE_DIR, BIN_DIR_IMAGE).getAbsolutePath();
    }
    public static final String getFontBinFile() {
        return new File(APP_CACHE_DIR, BIN_DIR_FONT).getAbsolutePath();
    }
    public static final String getCameraFile() {
        return new File(APP_CACHE_DIR, CAMERA_DIR_CUSTOM).getAbsolutePath();
    }
}
