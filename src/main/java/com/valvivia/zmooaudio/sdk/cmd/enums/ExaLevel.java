/*
 * Enumerates noise-control levels with Chinese labels; COMMUTING is 0x65, INDOOR is 0x66, and the
 * other five constants all carry 0x67.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

public enum ExaLevel implements QuickBind2 {
    COMMUTING((byte) 0x65, "通勤"),
    INDOOR((byte) 0x66, "室内"),
    OUTDOOR((byte) 0x67, "户外"),
    ADAPTER((byte) 0x67, "⾃适应"),
    LOW((byte) 0x67, "轻度"),
    HIGH((byte) 0x67, "深度"),
    NORMAL((byte) 0x67, "普通"),
    ;


    private int key;
    private String remark;

    ExaLevel(byte key, String remark) {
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
     * Returns the first constant in declaration order with a matching key. So 0x67 always yields
     * OUTDOOR, ADAPTER through NORMAL are never returned, and unmatched codes yield null.
     */
    public static ExaLevel getExaMode(int key) {
        for (ExaLevel mode : ExaLevel.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }

}
