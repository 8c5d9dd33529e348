package com.veldetra.base.bean.constans;

/**
 * 设备语言. The value is the declaration position: the bit index in the function list's language
 * bitmap and the index into the app's language name array, so constants may only be appended.
 */
public enum LanguageEnum {
    CHINESE_SIMPLIFIED, ENGLISH, CHINESE_TRADITIONAL, JAPANESE, KOREAN, FRENCH, GERMAN, SPANISH,
    ITALIAN, PORTUGUESE, RUSSIAN, ARABIC, THAI, VIETNAMESE, INDONESIAN, TURKISH;

    public int getValue() {
        return ordinal();
    }

    /** Returns null for an unknown value. */
    public static LanguageEnum getLanguageByValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
