/*
 * Lists three sound modes, each pairing a one-byte key with a remark that QuickBind2 exposes.
 * getSpatialSoundMode maps a key back to its constant by scanning values(), and returns null when
 * nothing matches, e.g. for key 3.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

public enum SpatialSoundMode implements QuickBind2 {

    SOUND_MODE(0x00, "音响模式"),
    PRIVATE_MODE(0x01, "私密模式"),

    SPATIAL_BASS(0x02, "空间低音"),
    ;

    private int key;
    private String remark;

    SpatialSoundMode(byte key, String remark) {
        this.key = key;
        this.remark = remark;
    }

    SpatialSoundMode(int key, String remark) {
        // The key is narrowed to a byte first, so any value above 127 would be stored as a
        // negative number.
        this.key = (byte) key;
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

    public static SpatialSoundMode getSpatialSoundMode(int key) {
        for (SpatialSoundMode mode : SpatialSoundMode.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }

        return null;
    }
}
