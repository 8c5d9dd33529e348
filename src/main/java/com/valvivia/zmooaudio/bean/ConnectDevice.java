/*
 * Groups the connectable models of one device type. The list is stored by reference, so changes
 * made through the getter show up in this object.
 */
package com.valvivia.zmooaudio.bean;

import java.util.List;

/**
 * 设备类型分组 (1 headphones, 2 boxes) with its models
 */
public class ConnectDevice {

    private int deviceType;
    private List<ConnectDeviceInfo> connectDeviceInfo;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<ConnectDeviceInfo> getConnectDeviceInfo() {
        return connectDeviceInfo;
    }

    public void setConnectDeviceInfo(List<ConnectDeviceInfo> connectDeviceInfo) {
        this.connectDeviceInfo = connectDeviceInfo;
    }
}
