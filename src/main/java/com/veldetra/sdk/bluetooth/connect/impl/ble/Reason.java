/*
 * Lists why a BLE connection was refused or failed, each with a numeric code from 0 to 9 and a
 * Chinese remark that is written to the log.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

public enum Reason {
    Connecting(0, "连接中"),
    BLE_NOT_ENABLE(1, "蓝牙不可用"),
    RUN_ON_THREAD(2, "连接在子线程"),
    ADDRESS_NOT_LEGAL(3, "蓝牙地址不合法"),
    BLE_DEVICE_NOT_FOUND(4, "找不到BLE设备"),
    BLE_CONNECT_NO_RESPONSE(5, "ble连接无响应"),
    BLE_CONNECT_PERMISSION_DENIED(6, "BLE连接无权限"),
    BLE_DISCOVERY_SERVICE_FAILED(7, "发现服务失败"),
    BLE_ENABLE_DESCRIPTOR_FAILED(8, "写入特征失败"),
    BLE_DISCONNECT_NO_RESPONSE(9, "ble断连无响应");

    private int    value;
    private String remark;


    Reason(int value, String remark) {
        this.value = value;
        this.remark = remark;
    }

    /**
     * Enum constants are shared across the whole process, so these setters change the code or
     * remark for every user.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
