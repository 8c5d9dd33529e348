/*
 * Holds the connected Device in static state shared across the whole process.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import com.valvivia.zmooaudio.bean.Device;

public class ConnectionReceiver {
    private static Device connectDeviceInfo;

    public static Device getConnectDeviceInfo() {
        return connectDeviceInfo;
    }

    public static void setConnectDeviceInfo(Device deviceInfo) {
        // Null is ignored, so the stored device can be replaced but never cleared.
        if (deviceInfo!=null){
            connectDeviceInfo = deviceInfo;
        }

    }
}
