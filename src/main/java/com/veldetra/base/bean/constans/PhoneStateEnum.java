/*
 * Lists phone call states with their device codes; only FINISHED, code 0, exists.
 */
package com.veldetra.base.bean.constans;

/**
 * 电话状态 sent with DeviceSetCmdWrapper.setPhoneState.
 */
public enum PhoneStateEnum {
    FINISHED(0);

    private final int value;

    PhoneStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
