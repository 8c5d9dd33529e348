/*
 * Enumerates button actions (playback, calls, volume, sound modes and power) with unique codes
 * 0x00 to 0x17. Three parsers translate these actions to each device family's own numbering:
 * ZlsyParser through defaultInit, and ZycxParser and JieLiParser through explicit maps. The latter
 * two turn an unresolved value into None and a null action into a fixed value. getKeyFunction
 * resolves the enum's own codes.
 */
package com.valvivia.zmooaudio.sdk.cmd.enums;

import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;
import com.valvivia.zmooaudio.sdk.constant.BaseEnumParser;

import java.util.Map;

public enum KeyFunction implements QuickBind2 {
    None((byte) 0x00, "⽆功能"),

    PLAY_PAUSE((byte) 0x01, "播放/暂停"),
    PREVIOUS((byte) 0x02, "上⼀曲"),
    NEXT((byte) 0x03, "下⼀曲"),
    VOICE_HELPER((byte) 0x04, "激活语⾳助⼿"),

    MODE_SWITCH((byte) 0x05, "普通模式/低延迟模式切换"),
    EAX((byte) 0x06, "环境⾳切换"),
    PANORAMIC_SOUND((byte) 0x07, "全景声"),
    GAME((byte) 0x08, "游戏⾳效"),
    FAST_MODE((byte) 0x09, "急速模式"),
    LIGHT_EFFECT((byte) 0x0A, "灯效切换"),
    VOLUME_UP((byte) 0x0B, "增⼤⾳量"),
    VOLUME_DOWN((byte) 0x0C, "降低⾳量"),
    BASS_UP((byte) 0x0D, "低⾳增强"),
    ACCEPT_CALL((byte) 0x0E, "接听来电"),
    HANG_OUT_CALL((byte) 0x0F, "挂断来电"),
    REJECT_CALL((byte) 0x10, "拒接来电"),
    CALLBACK_CALL((byte) 0x11, "回拨来电"),

    TURN_ON((byte) 0x12, "开机"),
    TURN_OFF((byte) 0x13, "关机"),
    CAMERA((byte) 0x14, "拍照"),
    EQ_SWITCH((byte) 0x15, "EQ切换"),
    GAME_SWITCH((byte) 0x16, "游戏模式切换"),
    ANC_SWITCH((byte) 0x17, "ANC 切换"),

    ;




    /**
     * 指令-local转key
     */
    public static final BaseEnumParser<KeyFunction> ZlsyParser = new BaseEnumParser<KeyFunction>() {
        @Override
        public void initLocalMap(Map<KeyFunction, Integer> map) {
            super.initLocalMap(map);
            // Lists nine actions in this family's order. None is not in the list, and the calls
            // come before the voice assistant, unlike the enum keys.
            defaultInit(new KeyFunction[]{

                    PLAY_PAUSE,
                    PREVIOUS,
                    NEXT,
                    ACCEPT_CALL,
                    HANG_OUT_CALL,
                    REJECT_CALL,
                    VOICE_HELPER,
                    VOLUME_UP,
                    VOLUME_DOWN}, map);
        }
    };

    /**
     * 指令-key转local
     */
    public static final BaseEnumParser<KeyFunction> ZycxParser = new BaseEnumParser<KeyFunction>() {
        @Override
        public void initLocalMap(Map<KeyFunction, Integer> map) {
            super.initLocalMap(map);
            // Assigns the values 0x00 to 0x0E, one per action. They match the enum keys only for
            // None through NEXT. REJECT_CALL gets 7 before HANG_OUT_CALL's 8, although their enum
            // keys are 0x10 and 0x0F.
            map.put(None,0x00);
            map.put(PLAY_PAUSE,0x01);
            map.put(PREVIOUS,0x02);
            map.put(NEXT,0x03);

            map.put(VOLUME_UP,0x04);
            map.put(VOLUME_DOWN,0x05);

            map.put(ACCEPT_CALL,0x06);
            map.put(REJECT_CALL,0x07);
            map.put(HANG_OUT_CALL,0x08);

            map.put(EAX,0x09);

            map.put(VOICE_HELPER,0x0A);
            map.put(CALLBACK_CALL,0x0B);


            map.put(EQ_SWITCH,0x0C);
            map.put(GAME_SWITCH,0x0D);
            map.put(ANC_SWITCH,0x0E);

        }

        @Override
        public KeyFunction getKeyByValue(int value) {
            // Replaces a null base lookup with None, so callers of this parser never receive null
            // for an unresolved value.
            KeyFunction function = super.getKeyByValue(value);
            return function == null?None:function;
        }

        @Override
        public int getValueByKey(KeyFunction targetKey) {
            // Sends a null action as PLAY_PAUSE's enum key, 1, which equals PLAY_PAUSE's value in
            // this map.
            if(targetKey == null) return  PLAY_PAUSE.getKey();
            return super.getValueByKey(targetKey);
        }
    };

    /**
     * 杰理按键功能对照，未知值按无功能处理
     */
    public static final BaseEnumParser<KeyFunction> JieLiParser = new BaseEnumParser<KeyFunction>() {
        @Override
        public void initLocalMap(Map<KeyFunction, Integer> map) {
            super.initLocalMap(map);
            // Assigns only nine actions and leaves 0x01 and 0x02 unused; PLAY_PAUSE is 5 here but
            // 1 in the ZYCX map.
            map.put(None,0x00);
            map.put(PREVIOUS,0x03);
            map.put(NEXT,0x04);
            map.put(PLAY_PAUSE,0x05);
            map.put(ACCEPT_CALL,0x06);
            map.put(REJECT_CALL,0x07);
            map.put(CALLBACK_CALL,0x08);
            map.put(VOLUME_UP,0x09);
            map.put(VOLUME_DOWN,0x0A);
        }

        @Override
        public KeyFunction getKeyByValue(int value) {
            // As in ZycxParser, a null base result becomes None.
            KeyFunction function = super.getKeyByValue(value);
            return function == null?None:function;
        }

        @Override
        public int getValueByKey(KeyFunction targetKey) {
            // Unlike ZycxParser, sends a null action as None's key, 0, which matches None's value
            // in this map.
            if(targetKey == null) return  None.getKey();
            return super.getValueByKey(targetKey);
        }
    };

    private int key;
    private String remark;

    KeyFunction(byte key, String remark) {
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
     * Matches the enum's own codes, not any parser's: getKeyFunction(0x17) gives ANC_SWITCH, and
     * an unknown code gives null rather than the None fallback the ZYCX and JieLi parsers use.
     */
    public static KeyFunction getKeyFunction(int key) {
        for (KeyFunction mode : KeyFunction.values()) {
            if (mode.getKey() == key) {
                return mode;
            }
        }
        return null;
    }
}
