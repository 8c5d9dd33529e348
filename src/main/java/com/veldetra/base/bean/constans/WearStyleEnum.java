/*
 * Lists which wrist the watch is worn on, each with its device code, with no reverse lookup.
 */
package com.veldetra.base.bean.constans;

/**
 * 佩戴方式: 0 left hand, 1 right hand.
 */
public enum WearStyleEnum {
    HAND_LEFT(0), HAND_RIGHT(1);

    private final int value;

    WearStyleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
