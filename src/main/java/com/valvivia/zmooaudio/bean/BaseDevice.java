/*
 * Serializable base for a device's kind, connection code and company; isHeadSet, isBle and isSpp
 * classify it by comparing the stored ints with fixed codes.
 */
package com.valvivia.zmooaudio.bean;

import java.io.Serializable;

/**
 * <pre>
 * desc   : 设备类型 基类
 * </pre>
 */
public class BaseDevice implements Serializable {

    public static final int TYPE_HEADSET = 0;
    public static final int TYPE_BOX = 1;
    /**
     * Compared against TYPE_HEADSET (0); TYPE_BOX is 1, and any other value is simply not a
     * headset.
     */
    protected int deviceType;
    /**
     * isBle matches 1 and isSpp matches 2; any other value matches neither.
     */
    protected int connectionType;
    protected String company;

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isHeadSet() {
        return deviceType == TYPE_HEADSET;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public boolean isSpp() {
        return connectionType == 2;
    }

    public boolean isBle() {
        return connectionType == 1;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
