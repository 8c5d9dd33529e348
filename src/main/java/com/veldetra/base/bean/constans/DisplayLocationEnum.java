/*
 * Lists the nine custom-dial time positions, each with a fixed int code, and maps a code back to
 * its constant.
 */
package com.veldetra.base.bean.constans;

/**
 * 自定义表盘时间位置. Values 0-5 follow the app's square position list (left top, left middle,
 * left bottom, right top, right middle, right bottom); the middle column follows.
 */
public enum DisplayLocationEnum {
    LEFT_TOP(0), LEFT_CENTER(1), LEFT_BOTTOM(2),
    RIGHT_TOP(3), RIGHT_CENTER(4), RIGHT_BOTTOM(5),
    MIDDLE_TOP(6), MIDDLE_CENTER(7), MIDDLE_BOTTOM(8);

    private final int value;

    DisplayLocationEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for an unknown value. */
    public static DisplayLocationEnum getDisplayLocationByValue(int value) {
        // Linear search over values(): for example, 7 returns MIDDLE_CENTER and 9 returns null, so
        // callers must handle null.
        for (DisplayLocationEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
