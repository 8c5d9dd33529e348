/*
 * Lists local music formats, each with its bit index and file extension; for example, WAV is bit
 * 1, which is mask 2, with extension .wav.
 */
package com.veldetra.base.bean.constans;

/**
 * 本地音乐格式: bit 0 MP3, bit 1 WAV. The remark is the file extension.
 */
public enum MusicTypeEnum {
    MP3(0, ".mp3"), WAV(1, ".wav");

    private final int value;
    private final String remark;

    MusicTypeEnum(int value, String remark) {
        this.value = value;
        this.remark = remark;
    }

    public int getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }
}
