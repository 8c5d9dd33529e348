/*
 * Wraps one BLE scan hit: signal strength, the platform device, its address and name, and the raw
 * advertisement bytes. The nested CustomManufacturerData holds parsed manufacturer data with a
 * validity flag and a protocol number.
 */
package com.valvivia.zmooaudio.bean;

import android.bluetooth.BluetoothDevice;

/**
 * BLE 扫描结果
 */
public class BleDevice {

    private int rssi;
    private BluetoothDevice device;
    private String address;
    private String deviceName;
    /**
     * Raw advertisement payload; the setter stores and the getter returns the same array
     * reference, with no copy.
     */
    private byte[] scanRecord;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    /**
     * 自定义厂商数据 (ManufacturerDataUtil): protocol 0 is ZYWL, 1 is ZYCX.
     */
    public static class CustomManufacturerData {
        /**
         * Public so a parser can fill it directly; isDataValid reads this same field.
         */
        public boolean dataValid;
        public int protocol;

        public boolean isDataValid() {
            return dataValid;
        }
    }
}
