/*
 * Builds a bind or unbind request as one device-control item. The inherited pack pairs ID_BIND
 * with one value byte: 0x01 to bind, 0x00 to unbind.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 绑定 (1) / 解绑 (0) 设备
 */
public class BindDeviceControl extends BaseDeviceControl {

    private final boolean bind;

    public BindDeviceControl(boolean bind) {
        this.bind = bind;
    }

    @Override
    public byte[] getData() {
        return pack(ID_BIND, (byte) (bind ? 0x01 : 0x00));
    }
}
