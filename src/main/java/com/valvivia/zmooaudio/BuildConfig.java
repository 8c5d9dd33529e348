package com.valvivia.zmooaudio;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.valvivia.zmooaudio";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "YINGYONG_BAO";
    public static final Boolean FLAG = false;
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "v1.2.2";
}
