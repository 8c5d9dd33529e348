/*
 * Pairs a setting kind with its value. isLevel is true only for type 1, so any other type reads as
 * the screen-on time.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 背光设置条目: type 1 is the brightness level (%), 2 the screen-on time (s).
 */
public class LightSetting {

    private int type;
    private int value;

    public LightSetting(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isLevel() {
        return type == 1;
    }
}
