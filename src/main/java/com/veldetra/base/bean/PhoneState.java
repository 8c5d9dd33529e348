/*
 * Wraps one PhoneStateEnum value to be sent to the device; it is null until setState is called.
 */
package com.veldetra.base.bean;

import com.veldetra.base.bean.constans.PhoneStateEnum;

/**
 * 电话状态 sent to the device.
 */
public class PhoneState {
    private PhoneStateEnum state;

    public PhoneStateEnum getState() { return state; }
    public void setState(PhoneStateEnum v) { state = v; }
}
