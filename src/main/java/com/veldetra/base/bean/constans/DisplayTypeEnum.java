/*
 * Lists what the custom dial shows above or below the time, each with an int code, and maps a code
 * back to its constant.
 */
package com.veldetra.base.bean.constans;

/**
 * 自定义表盘时间上方/下方显示内容. The app indexes its (close, date) labels by value.
 */
public enum DisplayTypeEnum {
    CLOSE(0), DATE(1);

    private final int value;

    DisplayTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for an unknown value. */
    public static DisplayTypeEnum getDisplayTypeByValue(int value) {
        // For example, 1 gives DATE and 2 gives null.
        for (DisplayTypeEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
