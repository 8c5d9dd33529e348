/*
 * Holds the two latency modes, normal as 0 and low latency as 1, with Chinese labels behind the
 * QuickBind2 getters.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

/**
 * 模式
 */
public enum Mode implements QuickBind2 {
    NORMAL((byte) 0x00, "正常"),
    LOW_LATENCY((byte) 0x01, "低延迟"),
    ;

    private int key;
    private String remark;

    Mode(byte key, String remark) {
        this.key = key;
        this.remark = remark;
    }

    @Override
    public int getKey() {
        return key;
    }

    public void setKey(byte key) {
        this.key = key;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Scans values() for a matching key; getMode(1) returns LOW_LATENCY, and any code other than 0
     * or 1 returns null.
     */
    public static Mode getMode(int key) {
        for (Mode mode : Mode.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
