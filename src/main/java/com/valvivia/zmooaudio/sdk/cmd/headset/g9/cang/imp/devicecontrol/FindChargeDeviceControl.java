/*
 * Builds the find-charging-case item, pairing ID_FIND_CHARGE with one byte through the inherited
 * pack. The flag is fixed at construction, so getData gives the same bytes each time.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 查找充电仓: 1 starts ringing, 0 stops it.
 */
public class FindChargeDeviceControl extends BaseDeviceControl {

    private final boolean start;

    public FindChargeDeviceControl(boolean start) {
        this.start = start;
    }

    @Override
    public byte[] getData() {
        return pack(ID_FIND_CHARGE, (byte) (start ? 0x01 : 0x00));
    }
}
