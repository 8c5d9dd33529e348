/*
 * Decodes a headset's capability reply into a FunctionList and defines the enums and holders that
 * result uses. parseFunctionList first reads a length-prefixed bitmap whose bit positions map to
 * Function ordinals, then a count of type-length-value expansion records. Each record is
 * dispatched by type either to a decoder that turns another bitmap into EQ presets, key functions,
 * ambient modes, panoramic sounds, key events, spatial modes or sign modes, or to one that fills
 * the custom EQ settings. FunctionList gathers the results in BaseSupport sets that later answer
 * support queries by key.
 */
package com.valvivia.zmooaudio.manager.handler.g9.headset;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.beisi.QuickBind2;

import java.util.ArrayList;
import java.util.List;

public class ParserUtil {
    /**
     * Expects bytesValue laid out as the bitmap length len, len bitmap bytes, a record count, then
     * the records. Example: a 10-byte reply with len 3 has bitmap bytes at indices 1 to 3, the
     * record count at index 4, and 5 bytes of records at indices 5 to 9. A len larger than the
     * bytes that follow makes arraycopy throw.
     */
    public static FunctionList parseFunctionList(byte[] bytesValue) {
        int len = ByteDataConvertUtil.bytesToInt2(bytesValue, 0, 1);
        byte[] data = new byte[len];
        System.arraycopy(bytesValue, 1, data, 0, len);
        FunctionList list = new FunctionList();
        parseFunctionSupport(data, list);
        // offset now points at the last bitmap byte, because the bitmap began at index 1 rather
        // than 0.
        int offset = len;

        //扩展信息
        int expandLen = ByteDataConvertUtil.bytesToInt2(bytesValue, offset + 1, 1);
        // After the increment offset is len + 1, the index of the record count just read, so the
        // records start one byte later and everything up to the end of the array goes to the
        // record parser.
        offset++;
        byte[] expandData = new byte[bytesValue.length - offset - 1];
        System.arraycopy(bytesValue, offset + 1, expandData, 0, expandData.length);
        parseFunctionExpandSupport(expandLen, expandData, list);
        return list;
    }

    /**
     * Bit j of byte i stands for the Function whose ordinal is i * 8 + j, so byte 0 bit 3 marks
     * SHUTDOWN and byte 1 bit 0 marks EQ_MODE. Positions at or past the 25 Function constants are
     * ignored, so extra trailing bytes are harmless. Reordering Function would change this
     * mapping.
     */
    private static void parseFunctionSupport(byte[] data, FunctionList list) {
        Function[] functions = Function.values();
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                boolean enable = ByteDataConvertUtil.getBit(data[i], j) == 1;
                int position = i * 8 + j;
                if (enable && position < functions.length) {
                    list.addSupportFunction(functions[position]);
                }
            }
        }
    }

    /**
     * Reads up to count records, each a type byte, a length byte and that many payload bytes, and
     * stops early once offset reaches the end of data. Records with length 0 are skipped without
     * decoding. A length reaching past the buffer makes arraycopy throw. Example: bytes {0, 2, x,
     * y} give one type-0 record with the two-byte payload {x, y}, after which offset is 4.
     */
    public static void parseFunctionExpandSupport(int count, byte[] data, FunctionList list) {
        int offset = 0;
        for (int i = 0; i < count && offset < data.length; i++) {
            int functionType = ByteDataConvertUtil.bytesToInt2(data, offset, 1); //功能类型
            offset++;
            int length = ByteDataConvertUtil.bytesToInt2(data, offset, 1); //数据长度
            offset++;
            byte[] value = new byte[length];
            if (length != 0) {
                System.arraycopy(data, offset, value, 0, value.length);
                offset += value.length;
                parseFunctionList(functionType, value, list);
            }
        }
    }

    /**
     * Bitmap payloads are read from the last byte toward the first, so the last byte carries
     * indices 0 to 7 and the byte before it carries 8 to 15. The counter sum advances for every
     * bit, set or not. Example: a two-byte payload whose last byte has bit 2 set and whose first
     * byte has bit 0 set enables indices 2 and 8. Indices at or beyond the target type's size are
     * dropped, and type values outside 0 to 7 fall through the switch with no effect.
     */
    private static void parseFunctionList(int functionType, byte[] data, FunctionList list) {
        switch (functionType) {
            case 0:
                // The EQ index is used as an EQType ordinal. Ordinals and keys coincide here (0 to
                // 15), so isSupportEq, which matches by key, agrees with what was decoded.
                int eqLen = EQType.values().length;
                int sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1); //高位在前 低位在后
                        if (enable && sum < eqLen) {
                            LogUtil.d("解析eq: enable:", enable, " remark:", EQType.values()[sum].remark);
                            list.addEQ(EQType.values()[sum]);
                        }
                        sum++;
                    }
                }
                break;
            case 1:
                // Indices are bounded by how many keys the parser reports and are resolved through
                // getKeyByValue rather than by ordinal.
                int key_functionLen = KeyFunction.ZycxParser.getAllKeys().size();
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < key_functionLen) {
                            list.addKeyFunction(KeyFunction.ZycxParser.getKeyByValue(sum));
                        }
                        sum++;
                    }
                }
                break;
            case 2:
                int exaModeLen = ExaMode.values().length;
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < exaModeLen) {
                            // Bit index and ExaMode key differ: bit 0 is NO_BLOCK (key 1), bit 1
                            // is NOISE_DOWN (key 2) and bit 2 is NORMAL (key 0).
                            switch (sum) {
                                case 0:
                                    list.addExaMode(ExaMode.NO_BLOCK);
                                    break;
                                case 1:
                                    list.addExaMode(ExaMode.NOISE_DOWN);
                                    break;
                                case 2:
                                    list.addExaMode(ExaMode.NORMAL);
                                    break;
                            }
                        }
                        sum++;
                    }
                }
                break;
            case 3:
                int soundLen = PanoramicSound.values().length;
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < soundLen) {
                            // Bits 0 to 3 map to MUSIC, CINEMA, GAME and NORMAL in that order; any
                            // higher index below the enum size is passed over by this switch.
                            switch (sum) {
                                case 0:
                                    list.addPanoramicSound(PanoramicSound.MUSIC);
                                    break;
                                case 1:
                                    list.addPanoramicSound(PanoramicSound.CINEMA);
                                    break;
                                case 2:
                                    list.addPanoramicSound(PanoramicSound.GAME);
                                    break;
                                case 3:
                                    list.addPanoramicSound(PanoramicSound.NORMAL);
                                    break;
                            }
                        }
                        sum++;
                    }
                }
                break;
            case 4:
                int events = KeyEvent.values().length;
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < events) {
                            // The bit index is converted through getKeyEvent rather than used as
                            // an ordinal.
                            list.addKeyEvent(KeyEvent.getKeyEvent(sum));
                        }
                        sum++;
                    }
                }
                break;
            case 5: //空间音效
                int spatiallens = SpatialSoundMode.values().length;
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < spatiallens) {
                            // The bit index is converted through getSpatialSoundMode, bounded by
                            // the number of SpatialSoundMode constants.
                            list.addSpatialSoundMode(SpatialSoundMode.getSpatialSoundMode(sum));
                        }
                        sum++;
                    }
                }
                break;
            case 6: //智能标
                // spatiallens is reused here to hold the SignMode count, which bounds the indices
                // passed to getSignMode.
                spatiallens = SignMode.values().length;
                sum = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    for (int j = 0; j < 8; j++) {
                        boolean enable = (ByteDataConvertUtil.getBit(data[i], j) == 1);
                        if (enable && sum < spatiallens) {
                            list.addSignMode(SignMode.getSignMode(sum));
                        }
                        sum++;
                    }
                }
                break;
            case 7:
                // Fills the FunctionList's own CustomEqExpand in place: byte 0 is gain, bytes 1
                // and 2 are ratio, byte 3 is the frequency count, and two-byte frequencies follow
                // from byte 4. Example: a count of 3 reads frequencies at bytes 4-5, 6-7 and 8-9,
                // ten bytes in all.
                CustomEqExpand customEqExpand = list.getCustomEqExpand();
                int offset = 0;
                customEqExpand.gain = ByteDataConvertUtil.bytesToInt2(data, offset, 1); //增益
                offset++;
                customEqExpand.ratio = ByteDataConvertUtil.bytesToInt2(data, offset, 2);
                offset += 2;
                int count = ByteDataConvertUtil.bytesToInt2(data, offset, 1);  //频谱信息
                offset++;
                // Clearing first means a repeated type-7 record replaces the earlier frequency
                // list instead of appending to it.
                customEqExpand.freqInfoList.clear();
                for (int i = 0; i < count; i++) {
                    // Entries are addressed as offset + i * 2 without moving offset, which stays
                    // at 4 for the whole loop.
                    customEqExpand.freqInfoList.add(new CustomEqExpand.FreqInfo(ByteDataConvertUtil.bytesToInt2(data, offset + i * 2, 2)));
                }
                break;
        }
    }

    /**
     * Plain mutable holder for device identity strings; fields start null and toString prints all
     * eight.
     */
    public static class DeviceInfo {
        public String deviceName;
        public String bleMacAddress;
        public String serial;
        public String hardwareVersion;
        public String softwareVersion;
        public String bleName;
        public String btMacAddress;
        public String btName;

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "deviceName='" + deviceName + '\'' +
                    ", bleMacAddress='" + bleMacAddress + '\'' +
                    ", serial='" + serial + '\'' +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    ", softwareVersion='" + softwareVersion + '\'' +
                    ", bleName='" + bleName + '\'' +
                    ", btMacAddress='" + btMacAddress + '\'' +
                    ", btName='" + btName + '\'' +
                    '}';
        }
    }

    public static class Battery {
        public int leftBattery;
        public int rightBattery;

        @Override
        public String toString() {
            return "Battery{" +
                    "leftBattery=" + leftBattery +
                    ", rightBattery=" + rightBattery +
                    '}';
        }
    }

    /**
     * Preset EQ modes, each with an integer key and a display remark. getEQType maps a key back
     * and returns NORMAL for any key it does not find.
     */
    public enum EQType implements QuickBind2 {
        NORMAL(0, "经典"),
        GAME(1, "超重低音"),
        CINEMA(2, "影院⾳效"),
        DJ(3, "DJ⾳效"),
        POP(4, "流⾏"),
        JAZZ(5, "爵⼠"),
        CLASSICAL(6, "古典"),
        ROCK(7, "摇滚经典"),
        ORIGINAL(8, "原声"),
        NOSTALGIA(9, "怀旧"),
        RHYTHM(10, "律动"),
        DANCE(11, "舞曲"),
        ELECTRONIC(12, "电子"),
        NICAM(13, "丽音"),
        PERSON(14, "纯净人 声"),
        CUSTOM(15, "⾃定义"),
        ;

        private int key;
        private String remark;

        EQType(int key, String remark) {
            // The byte cast leaves keys 0 to 15 unchanged; a key above 127 would wrap to a
            // negative value.
            this.key = (byte) key;
            this.remark = remark;
        }


        @Override
        public int getKey() {
            return key;
        }

        @Override
        public String getRemark() {
            return remark;
        }

        public static EQType getEQType(int key) {
            for (EQType eqType : EQType.values()) {
                if (eqType.getKey() == key) {
                    return eqType;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Ambient-sound modes keyed 0 to 2; getExaMode returns NORMAL for any unknown key. The bitmap
     * decoder assigns bits in a different order from these keys.
     */
    public enum ExaMode implements QuickBind2 {
        NORMAL(0, "正常模式/关闭降噪"),
        NO_BLOCK(1, "通透模式"),
        NOISE_DOWN(2, "降噪模式");

        private int key;
        private String remark;

        ExaMode(int key, String remark) {
            this.key = (byte) key;
            this.remark = remark;
        }

        public int getKey() {
            return key;
        }

        public String getRemark() {
            return remark;
        }


        public static ExaMode getExaMode(int key) {
            for (ExaMode exaMode : ExaMode.values()) {
                if (exaMode.getKey() == key) {
                    return exaMode;
                }
            }
            return ExaMode.NORMAL;
        }
    }

    /**
     * Gathers decoded capabilities: a plain list of Function flags, one duplicate-rejecting
     * BaseSupport per capability kind, and the custom EQ settings. The getters return the live
     * lists, so a caller that modifies one changes this object.
     */
    public static class FunctionList {
        private List<Function> functionList;
        private BaseSupport<EQType> eqTypes;
        private BaseSupport<KeyFunction> keyFunctions;
        private BaseSupport<PanoramicSound> panoramicSounds;
        private BaseSupport<ExaMode> exaModes;
        private BaseSupport<KeyEvent> supportKeyEvent;
        private BaseSupport<SpatialSoundMode> spatialSoundModes; //空间音效
        private BaseSupport<SignMode> signModes; //智能标
        private CustomEqExpand customEqExpand;

        public FunctionList() {
            functionList = new ArrayList<>();
            eqTypes = new BaseSupport<>();
            keyFunctions = new BaseSupport<>();
            panoramicSounds = new BaseSupport<>();
            exaModes = new BaseSupport<>();
            supportKeyEvent = new BaseSupport<>();
            spatialSoundModes = new BaseSupport<>();
            signModes = new BaseSupport<>();
            customEqExpand = new CustomEqExpand();
        }

        /**
         * Function flags are checked with contains on the list, while the isSupportX methods below
         * match on the QuickBind2 key of each stored value.
         */
        public boolean isSupport(Function function) {
            return functionList.contains(function);
        }

        /**
         * Unlike the add methods below, this appends without a duplicate check.
         */
        public void addSupportFunction(Function function) {
            functionList.add(function);
        }

        public void addEQ(EQType eqType) {
            eqTypes.add(eqType);
        }

        public void addKeyFunction(KeyFunction keyFunction) {
            keyFunctions.add(keyFunction);
        }

        public void addPanoramicSound(PanoramicSound sound) {
            panoramicSounds.add(sound);
        }

        public void addExaMode(ExaMode exaMode) {
            exaModes.add(exaMode);
        }

        public void addKeyEvent(KeyEvent event) {
            supportKeyEvent.add(event);
        }

        public void addSpatialSoundMode(SpatialSoundMode sound) {
            spatialSoundModes.add(sound);
        }

        public void addSignMode(SignMode sign) {
            signModes.add(sign);
        }


        /**
         * eq is compared with EQType keys, which here equal the ordinals used while decoding.
         */
        public boolean isSupportEq(int eq) {
            return eqTypes.isSupport(eq);
        }

        public boolean isSupportKeyFunction(int keyFunction) {
            return keyFunctions.isSupport(keyFunction);
        }

        public boolean isSupportPanoramicSound(int soundMode) {
            return panoramicSounds.isSupport(soundMode);
        }

        /**
         * exaMode is compared with ExaMode keys, so key 0 matches NORMAL even though NORMAL came
         * from bit 2 of the bitmap.
         */
        public boolean isSupportExaMode(int exaMode) {
            return exaModes.isSupport(exaMode);
        }

        public boolean isSupportKeyEvent(int keyEvent) {
            return supportKeyEvent.isSupport(keyEvent);
        }

        public boolean isSupportSpatialSoundMode(int mode) {
            return spatialSoundModes.isSupport(mode);
        }

        public boolean isSignMode(int mode) {
            return signModes.isSupport(mode);
        }

        public List<Function> getFunctionList() {
            return functionList;
        }

        public List<EQType> getEqTypes() {
            return eqTypes.getSupportData();
        }

        public List<KeyFunction> getKeyFunctions() {
            return keyFunctions.getSupportData();
        }

        public List<PanoramicSound> getPanoramicSounds() {
            return panoramicSounds.getSupportData();
        }

        public List<ExaMode> getExaModes() {
            return exaModes.getSupportData();
        }

        public List<KeyEvent> getSupportKeyEvent() {
            return supportKeyEvent.getSupportData();
        }

        public List<SpatialSoundMode> getSpatialSoundMode() {
            return spatialSoundModes.getSupportData();
        }

        public List<SignMode> getSignMode() {
            return signModes.getSupportData();
        }

        public CustomEqExpand getCustomEqExpand() {
            return customEqExpand;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("FunctionList{" +
                    "functionList=" + functionList +
                    ", eqTypes=" + eqTypes +
                    ", keyFunctions=" + keyFunctions +
                    ", panoramicSounds=" + panoramicSounds +
                    ", exaModes=" + exaModes +
                    ",customEqExpand=" + customEqExpand +
                    '}');
            return buffer.toString();
        }
    }

    /**
     * Declaration order is the wire format: ordinal n corresponds to bit n of the main capability
     * bitmap, so inserting or reordering constants shifts every later flag.
     */
    public enum Function {
        CAMERA,             //拍照
        MUSIC,              //音乐播放/暂停
        FIND_DEVICE,        //查找设备
        SHUTDOWN,           //关机
        RESTART,            //重启
        FACTORY,            //恢复出厂设置
        REJECT_CALL,        //拒接来 电
        RECEIVER_CALL,      //接听来 电
        EQ_MODE,            //EQ 模式
        CUSTOM_EQ,          //⾃定义 EQ
        EXA_MODE,           //通透模式/降噪模式
        SOUND_EFFECT,       //立体声模式/影院模式
        IN_EAR_TOUCH,       //⼊⽿检测
        FAST_MODE,          //游戏模式
        WIND_NOISE,         //抗⻛噪
        BASS_UP,            //低⾳增强
        LOW_FREQUENCY,
        COUPLET_MODE,       //双⻣模式
        DESKTOP_MODE,       //桌⾯模式
        SHAKE_MODE,         //摇⼀摇
        DEVICE_TYPE,        //设备类型
        CUSTOM_KEY_EVENT,   //⾃定义按键
        CUSTOM_KEY_EVENT_SUPPORT_TYPE,  //⾃定义按键⽀持类型
        SOUND_MODE,         //空间⾳效
        SIGN_MODE,          //智能标签
    }

    /**
     * Custom EQ parameters as filled by the type-7 record: the gain and ratio values as read, plus
     * one FreqInfo per frequency entry.
     */
    public static class CustomEqExpand {
        public int gain;
        public int ratio;
        public List<FreqInfo> freqInfoList;

        public CustomEqExpand() {
            freqInfoList = new ArrayList<>();
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CustomEqExpand{gain=" + gain + ", ratio=" + ratio);
            buffer.append(", freqInfoList=");
            // Entries are appended one after another with no separator between them.
            for (FreqInfo freqInfo : freqInfoList) {
                buffer.append("freqInfo:" + freqInfo.toString());
            }
            return buffer.toString();
        }

        public static class FreqInfo {
            public int freq;

            public FreqInfo(int freq) {
                this.freq = freq;
            }

            @Override
            public String toString() {
                return "FreqInfo{" +
                        "freq=" + freq +
                        '}';
            }
        }
    }
}
