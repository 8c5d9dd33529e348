/*
 * Builds the item that clears classic Bluetooth pairing: the inherited pack gets only the
 * ID_CLEAR_BT_LINK_KEY key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 清除经典蓝牙配对信息 (no value)
 */
public class ClearBtLinkKeyDeviceControl extends BaseDeviceControl {

    @Override
    public byte[] getData() {
        return pack(ID_CLEAR_BT_LINK_KEY);
    }
}
