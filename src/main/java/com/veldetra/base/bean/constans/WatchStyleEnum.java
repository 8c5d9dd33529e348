/*
 * Lists dial shapes with device codes, and maps a code back to its constant.
 */
package com.veldetra.base.bean.constans;

/**
 * 表盘样式 (not WearStyleEnum). The value is the device code and equals the ordinal.
 */
public enum WatchStyleEnum {
    SQUARE(0), CIRCLE(1), RADIUS(2);

    private final int value;

    WatchStyleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for an unknown value. */
    public static WatchStyleEnum getWatchStyleByValue(int value) {
        // Linear search: 1 gives CIRCLE and 3 gives null, so callers must handle null.
        for (WatchStyleEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
