/*
 * Enumerates ambient-sound modes, plus three noise-reduction strengths, with unique codes 0 to 5.
 * The modes are normal with noise reduction off, noise reduction and transparency. Two parsers
 * give each device family its own numbering for these modes, and getExaMode resolves the enum's
 * own codes.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;
import com.valvivia.zmooaudio.sdk.constant.BaseEnumParser;

import java.util.Map;

public enum ExaMode implements QuickBind2 {
    NORMAL((byte) 0x00, "正常模式/关闭降噪"),
    NOISE_DOWN((byte) 0x01, "降噪模式"),
    NO_BLOCK((byte) 0x02, "通透模式"),

    LOW_NOISE_DOWN((byte) 0x03, "轻度降噪"),
    MID_NOISE_DOWN((byte) 0x04, "中度降噪"),
    HIGH_NOISE_DOWN((byte) 0x05, "重度降噪"),

    ;




    /**
     * 降噪模式与 local 值对照
     */
    public static final BaseEnumParser<ExaMode> ZlsyParser = new BaseEnumParser<ExaMode>() {
        @Override
        public void initLocalMap(Map<ExaMode, Integer> map) {
            super.initLocalMap(map);
            map.put(NOISE_DOWN, 0x01); // 降噪对应local的1
            map.put(LOW_NOISE_DOWN, 0x00);
            // MID_NOISE_DOWN shares local value 1 with NOISE_DOWN, so a local 1 alone does not
            // tell these two apart. The three strengths take 0 to 2, and the plain modes take 3
            // and 4.
            map.put(MID_NOISE_DOWN, 0x01);
            map.put(HIGH_NOISE_DOWN, 0x02);

            map.put(NORMAL, 0x03);
            map.put(NO_BLOCK, 0x04);
        }
    };


    /**
     * 降噪模式与 local 值对照
     */
    public static final BaseEnumParser<ExaMode> ZycxParser = new BaseEnumParser<ExaMode>() {
        @Override
        public void initLocalMap(Map<ExaMode, Integer> map) {
            super.initLocalMap(map);
            map.put(NOISE_DOWN, 0x02); // 降噪对应local的2
            // Only three modes get values here; this parser does not assign the three
            // noise-reduction strengths.
            map.put(NORMAL, 0x00);
            map.put(NO_BLOCK, 0x01);

        }
    };


    private int key;
    private String remark;

    ExaMode(byte key, String remark) {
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
     * Codes are unique, so each of 0 to 5 maps to exactly one constant and anything else gives
     * null.
     */
    public static ExaMode getExaMode(int key) {
        for (ExaMode mode : ExaMode.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }

}
