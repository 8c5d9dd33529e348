/*
 * Builds the main device-control item: the chosen enum constant's key becomes the single value
 * byte after ID_DEVICE.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.devicecontrol;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;

/**
 * 主设备控制 (area 0), keys as DeviceControllerUtil.DeviceController.Type: 0 shut down, 2
 * factory reset.
 */
public class SettingDeviceControl extends BaseDeviceControl {

    private final SettingDeviceControlEnum type;

    public SettingDeviceControl(SettingDeviceControlEnum type) {
        this.type = type;
    }

    @Override
    public byte[] getData() {
        // The cast keeps the low byte, so SHUT_DOWN sends 0x00 and FACTORY sends 0x02. A new key
        // must stay within 0 to 255 to arrive unchanged.
        return pack(ID_DEVICE, (byte) type.key);
    }

    public enum SettingDeviceControlEnum {
        SHUT_DOWN(0),
        FACTORY(2);

        private final int key;

        SettingDeviceControlEnum(int key) {
            this.key = key;
        }
    }
}
