/*
 * Builds the classic Bluetooth connection notice item. The inherited pack pairs ID_BT_NOTIFY with
 * one byte, 0x01 when enabled and 0x00 otherwise.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 经典蓝牙连接通知: 1 asks the case to accept the phone's classic Bluetooth link, 0 stops it.
 */
public class BtNotifyDeviceControl extends BaseDeviceControl {

    private final boolean enable;

    public BtNotifyDeviceControl(boolean enable) {
        this.enable = enable;
    }

    @Override
    public byte[] getData() {
        return pack(ID_BT_NOTIFY, (byte) (enable ? 0x01 : 0x00));
    }
}
