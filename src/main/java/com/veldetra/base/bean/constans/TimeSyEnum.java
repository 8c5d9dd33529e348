/*
 * Lists the two time formats with codes 0 and 1, and maps a code back to its constant.
 */
package com.veldetra.base.bean.constans;

/**
 * 时间制式: the device reports 0 for 24-hour and anything else for 12-hour.
 */
public enum TimeSyEnum {
    TIME_SY_24(0), TIME_SY_12(1);

    private final int value;

    TimeSyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for an unknown value. */
    public static TimeSyEnum getTimeSyByValue(int value) {
        // Only exact matches are found: 1 gives TIME_SY_12 but 2 gives null, so the caller must
        // map any other nonzero report.
        for (TimeSyEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
