/*
 * Builds the find-headset item from two flags fixed at construction. They become two value bytes
 * after ID_FIND_HEADSET.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 查找耳机 (area 4), as DeviceControllerUtil.FindHeadsetController: side (0 left, 1 right), then
 * 0 to start or 1 to stop ringing.
 */
public class FindHeadsetDeviceControl extends BaseDeviceControl {

    private final boolean isLeft;
    private final boolean start;

    public FindHeadsetDeviceControl(boolean isLeft, boolean start) {
        this.isLeft = isLeft;
        this.start = start;
    }

    @Override
    public byte[] getData() {
        // Both bytes are inverted against the flags, since left is 0x00 and start is 0x00. So
        // (true, true) sends 0x00, 0x00 and (false, false) sends 0x01, 0x01.
        return pack(ID_FIND_HEADSET, (byte) (isLeft ? 0x00 : 0x01), (byte) (start ? 0x00 : 0x01));
    }
}
