/*
 * Lists device languages whose code is the ordinal, and converts codes back by array index.
 */
package com.veldetra.base.bean.constans;

/**
 * 设备语言. The value is the declaration position: the bit index in the function list's language
 * bitmap and the index into the app's language name array (arr_smartwatch_language_ant_zh, in
 * HBManager's language codes), so constants may only be appended.
 */
public enum LanguageEnum {
    ENGLISH, CHINESE_SIMPLIFIED, JAPANESE, KOREAN, GERMAN, FRENCH, SPANISH, ARABIC,
    RUSSIAN, CHINESE_TRADITIONAL, ITALIAN, PORTUGUESE, HINDI, POLISH, DUTCH, TURKISH;

    public int getValue() {
        return ordinal();
    }

    /** Returns null for an unknown value. */
    public static LanguageEnum getLanguageByValue(int value) {
        // values() returns a fresh array on each call. The range check makes 15 give TURKISH,
        // while 16 or any negative value gives null.
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
