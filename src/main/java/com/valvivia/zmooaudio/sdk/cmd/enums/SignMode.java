/*
 * Enumerates three signal modes with Chinese labels: COMPATIBLE_MODE as 0, THROUGH_WALL_MODE as 1
 * and OVERDRIVE_BASS as 2.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

/**
 * 信号模式
 */
public enum SignMode implements QuickBind2 {

    COMPATIBLE_MODE((byte) 0x00, "兼容模式"),
    THROUGH_WALL_MODE((byte) 0x01, "穿墙模式"),
    OVERDRIVE_BASS((byte) 0x02, "超速模式"),
    ;

    private int key;
    private String remark;

    SignMode(byte key, String remark) {
        this.key = key;
        this.remark = remark;
    }

    @Override
    public int getKey() {
        return key;
    }

    /**
     * Rewrites the key on the shared constant, which also changes what getSignMode matches for
     * every caller.
     */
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
     * Linear scan over values(); getSignMode(2) gives OVERDRIVE_BASS, and any unmatched code gives
     * null.
     */
    public static SignMode getSignMode(int key) {
        for (SignMode mode : SignMode.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
