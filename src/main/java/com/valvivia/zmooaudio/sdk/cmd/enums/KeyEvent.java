/*
 * Enumerates button gestures, from a single click to ten clicks plus a long press, with codes 0 to
 * 7 that do not follow click count. Two parsers hand defaultInit the gestures each device family
 * supports, in that family's own order, and getKeyEvent resolves the enum's own codes.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;
import com.valvivia.zmooaudio.sdk.constant.BaseEnumParser;

import java.util.Map;

public enum KeyEvent implements QuickBind2 {
    DOUBLE_CLICK((byte) 0x00, "双击"),
    TRIPLE_CLICK((byte) 0x01, "三击"),
    LONG_CLICK((byte) 0x02, "长按"),
    CLICK((byte) 0x03, "单击"),
    FOUR_CLICK((byte) 0x04, "四击"),
    FIVE_CLICK((byte) 0x05, "五击"),
    SEVEN_CLICK((byte) 0x06, "七击"),
    TEN_CLICK((byte) 0x07, "十击"),;


    /**
     * local key对照 单击,三击,双击,长按
     */
    public static final BaseEnumParser<KeyEvent> ZlsyParser = new BaseEnumParser<KeyEvent>() {
        @Override
        public void initLocalMap(Map<KeyEvent, Integer> map) {
            super.initLocalMap(map);
            // Passes only four gestures, in an order that differs from both the key order and the
            // ZYCX list: here TRIPLE_CLICK comes before DOUBLE_CLICK.
            defaultInit(new KeyEvent[]{CLICK, TRIPLE_CLICK, DOUBLE_CLICK, LONG_CLICK}, map);
        }
    };


    /**
     * local key对照 单击,双击,三击,长按,4击,5击,7击,10击
     */
    public static final BaseEnumParser<KeyEvent> ZycxParser = new BaseEnumParser<KeyEvent>() {
        @Override
        public void initLocalMap(Map<KeyEvent, Integer> map) {
            super.initLocalMap(map);
            // CLICK is listed first even though its enum key is 3, so the order given to
            // defaultInit is not the key order.
            defaultInit(new KeyEvent[]{
                    CLICK,
                    DOUBLE_CLICK,
                    TRIPLE_CLICK,
                    LONG_CLICK,
                    FOUR_CLICK,
                    FIVE_CLICK,
                    SEVEN_CLICK,
                    TEN_CLICK}, map);
        }
    };


    private int key;
    private String remark;

    KeyEvent(byte key, String remark) {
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
     * Returns null for any code outside 0 to 7.
     */
    public static KeyEvent getKeyEvent(int key) {
        for (KeyEvent mode : KeyEvent.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
