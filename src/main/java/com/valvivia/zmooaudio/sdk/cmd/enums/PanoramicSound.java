/*
 * Enumerates four sound presets, normal, music, cinema and game, as codes 0 to 3 with Chinese
 * labels behind the QuickBind2 getters.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

public enum PanoramicSound implements QuickBind2 {
    NORMAL((byte) 0x00, "正常"),
    MUSIC((byte) 0x01, "⾳乐模式"),
    CINEMA((byte) 0x02, "影院模式"),
    GAME((byte) 0x03, "游戏模式/游戏⾳效"),
    ;

    private int key;
    private String remark;

    PanoramicSound(byte key, String remark) {
        this.key = key;
        this.remark = remark;
    }

    @Override
    public int getKey() {
        return key;
    }

    /**
     * Changes the key stored on the shared constant, so every caller's later getPanoramicSound
     * lookups match the new value.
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
     * Returns null for any code outside 0 to 3.
     */
    public static PanoramicSound getPanoramicSound(int key) {
        for (PanoramicSound mode : PanoramicSound.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
