/*
 * Lists equalizer presets in two families that reuse the same codes: the first runs 0x00 to 0x0D
 * plus CUSTOM at 0x65, and the ZYCX_ family runs 0x00 to 0x0F. ZlsyParser pairs selected presets
 * of the first family with device-side values. ZycxParser supplies the ZYCX_ presets as a fixed
 * array. getEQType resolves a raw code by scanning in declaration order.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;
import com.valvivia.zmooaudio.sdk.constant.BaseEnumConvert;
import com.valvivia.zmooaudio.sdk.constant.BaseEnumParser;

import java.util.Map;

public enum EQType implements QuickBind2 {
    NORMAL((byte) 0x00, "经典"),
    GAME((byte) 0x01, "超重低音"),
    CINEMA((byte) 0x02, "影院⾳效"),
    HIFI((byte) 0x03, "HIFI现场"),
    PERSON((byte) 0x04, "清澈⼈声"),
    DJ((byte) 0x05, "DJ⾳效"),
    POP((byte) 0x06, "流⾏"),
    JAZZ((byte) 0x07, "爵⼠"),
    CLASSICAL((byte) 0x08, "古典"),
    HIGH_PITCH_UP((byte) 0x09, "⾼⾳增强"),
    ORIGINAL((byte) 0x0A, "原声"),
    ROCK((byte) 0x0B, "摇滚经典"),
    COUNTRY((byte) 0x0C, "乡村"),
    STANDARD((byte) 0x0D, "标准"),
    CUSTOM((byte) 0x65, "⾃定义"),

    ZYCX_DEFAULT((byte) 0x00,"默认"),
    ZYCX_BASS((byte)0x01,"超重低音"),
    ZYCX_CINEMA((byte)0x02,"影院⾳效"),
    ZYCX_DJ((byte)0x03,"DJ⾳效"),
    ZYCX_POP((byte)0x04,"流⾏"),
    ZYCX_JAZZ((byte)0x05,"爵⼠"),
    ZYCX_CLASSICAL((byte)0x06,"古典"),
    ZYCX_ROCK((byte)0x07,"摇滚经典"),
    ZYCX_ORIGINAL((byte)0x08,"原声"),
    ZYCX_NOSTALGIA((byte)0x09,"怀旧"),
    ZYCX_RHYTHM((byte)0x0A,"律动"),
    ZYCX_DANCE((byte)0x0B,"舞曲"),
    ZYCX_ELECTRONIC((byte)0x0C,"电子"),
    ZYCX_NICAM((byte)0x0D,"丽音"),
    ZYCX_PERSON((byte)0x0E,"纯净人声"),
    ZYCX_CUSTOM((byte) 0x0F, "⾃定义"),
    ;

    /**
     * 指令-local转key
     */
    public static final BaseEnumParser<EQType> ZlsyParser = new BaseEnumParser<EQType>() {
        @Override
        public void initLocalMap(Map<EQType, Integer> map) {
            super.initLocalMap(map);
            // Only seven constants get values here, and the values are unrelated to the enum keys:
            // STANDARD, key 0x0D, is sent as 0, and CUSTOM, key 0x65, is sent as 0x11 (17).
            map.put(STANDARD, 0);
            map.put(ROCK, 1);
            map.put(POP, 2);
            map.put(JAZZ, 3);
            map.put(COUNTRY, 4);
            map.put(NORMAL, 5);
            map.put(CUSTOM, 0x11);
        }
    };

    /**
     * ZYCX 转换器
     */
    public static final BaseEnumConvert<ParserUtil.EQType, EQType> ZycxParser = new BaseEnumConvert<ParserUtil.EQType, EQType>() {
        @Override
        public EQType[] convert(ParserUtil.EQType[] temp) {
            // The argument is never read, so the result is always the same 15 ZYCX_ presets. They
            // are ordered so each index equals its key (ZYCX_DEFAULT at 0, ZYCX_PERSON at 14), and
            // ZYCX_CUSTOM is left out.
            return new EQType[]{
                    ZYCX_DEFAULT,
                    ZYCX_BASS,
                    ZYCX_CINEMA,
                    ZYCX_DJ,
                    ZYCX_POP,
                    ZYCX_JAZZ,
                    ZYCX_CLASSICAL,
                    ZYCX_ROCK,
                    ZYCX_ORIGINAL,
                    ZYCX_NOSTALGIA,
                    ZYCX_RHYTHM,
                    ZYCX_DANCE,
                    ZYCX_ELECTRONIC,
                    ZYCX_NICAM,
                    ZYCX_PERSON,

            };
        }
    };

    /**
     * Holds the byte code widened to int; every code here is below 0x80, so each stays positive,
     * for example CUSTOM's 0x65 becomes 101.
     */
    private int key;
    private String remark;

    EQType(byte key, String remark) {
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
     * Returns the first match in declaration order, so codes 0x00 to 0x0D always resolve to the
     * first family (0x01 gives GAME, not ZYCX_BASS). Only 0x0E and 0x0F reach ZYCX_PERSON and
     * ZYCX_CUSTOM, and unknown codes give null.
     */
    public static EQType getEQType(int key) {
        for (EQType mode : EQType.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Checks both custom constants because they carry different codes, 0x65 for CUSTOM and 0x0F
     * for ZYCX_CUSTOM.
     */
    public boolean isCustomEqType() {
        return this == CUSTOM || this == ZYCX_CUSTOM;
    }
}
