/*
 * Lists chip platforms with device codes, and maps a code back to its constant by linear search.
 */
package com.veldetra.base.bean.constans;

/**
 * 平台类型 (chip platform). The value is the device code and equals the ordinal.
 */
public enum PlatformTypeEnum {
    RK(0), JL(1), RTK(2), NORDIC(3);

    private final int value;

    PlatformTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Looks up a platform by value (the name is kept from the callers); null when unknown. */
    public static PlatformTypeEnum getExerciseTypeByValue(int value) {
        // For example, 2 gives RTK and 4 gives null, so callers must handle null.
        for (PlatformTypeEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
