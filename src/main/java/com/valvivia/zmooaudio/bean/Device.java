/*
 * Models a Bluetooth device the app connects to. It is built from either a BLE scan result or a
 * platform BluetoothDevice through the two from factories, and preview image URLs are set
 * afterwards. Identity rests only on the address, so equals and hashCode agree. Sets or maps keyed
 * by Device therefore treat the same address under different names as one entry.
 */
package com.valvivia.zmooaudio.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * 已连接/扫描到的设备; saved as JSON in SpManager.connectDevice. Two devices are equal when
 * their addresses are.
 */
public class Device extends BaseDevice implements Serializable {

    private String address;
    private String deviceName;
    private String previewUrl;
    private String previewUrlLarge;

    /**
     * A BLE scan result: connection type 1 (BLE).
     */
    public static Device from(BleDevice bleDevice) {
        Device device = new Device();
        // The scan record and RSSI are not carried over; only the address and name survive.
        device.address = bleDevice.getAddress();
        device.deviceName = bleDevice.getDeviceName();
        device.connectionType = 1;
        return device;
    }

    /**
     * A classic Bluetooth device: an LE-only device is BLE (1), any other type SPP (2).
     */
    public static Device from(BluetoothDevice bluetoothDevice) {
        Device device = new Device();
        device.address = bluetoothDevice.getAddress();
        device.deviceName = bluetoothDevice.getName();
        // Dual-mode and unknown types both map to 2, so only a strict LE-only type yields 1.
        device.connectionType = bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE ? 1 : 2;
        return device;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrlLarge() {
        return previewUrlLarge;
    }

    public void setPreviewUrlLarge(String previewUrlLarge) {
        this.previewUrlLarge = previewUrlLarge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Device)) {
            return false;
        }
        String other = ((Device) o).address;
        // Null-safe: two devices with no address compare equal.
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null address keeps hashCode consistent with the null case of equals.
        return address == null ? 0 : address.hashCode();
    }
}
