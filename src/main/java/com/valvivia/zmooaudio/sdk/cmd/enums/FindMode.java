/*
 * Enumerates which side a find request targets, left, right or both, as codes 0 to 2 with Chinese
 * labels, the same values ConnectMode uses.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

public enum FindMode implements QuickBind2 {
    LEFT((byte) 0x00, "左"),
    RIGHT((byte) 0x01, "右"),
    BOTH((byte) 0x02, "两个"),
    ;

    private int key;
    private String remark;

    FindMode(byte key, String remark) {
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
     * Linear scan over values(); getFindMode(1) returns RIGHT, and any code outside 0 to 2 returns
     * null.
     */
    public static FindMode getFindMode(int key) {
        for (FindMode mode : FindMode.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
