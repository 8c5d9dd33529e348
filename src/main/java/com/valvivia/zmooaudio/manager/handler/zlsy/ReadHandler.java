/*
 * Decodes replies to read requests (command id 0x01) into typed objects and posts them on the
 * event bus. keyId picks the payload: 0x01 is a fixed-layout block of at least 45 bytes unpacked
 * into a DeviceAllInfo, and 0x0C is a bitmask unpacked into a SupportFunction. Bytes and bits are
 * mapped through the enum parsers, and the finished object is wrapped in a ZlsyEventMessage whose
 * remark lets listeners tell the two kinds apart. Any other keyId posts nothing.
 */
package com.valvivia.zmooaudio.manager.handler.zlsy;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.bean.eventbus.ZlsyEventMessage;
import com.valvivia.zmooaudio.manager.handler.BeiSiDataHandler;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.enums.Mode;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ReadHandler extends BaseHandler {

    public ReadHandler() {
        super(0x01);
    }

    @Override
    public void handlerCommand(ZlsyDataHandler.CommandParams params) {
        // data is the payload after the 8-byte frame header, and keyId is byte 5 of that header,
        // both split out by ZlsyDataHandler.formatData.
        byte[] data = params.params;
        ZlsyEventMessage zlsyEventMessage;
        switch (params.keyId) {
            case 0x01:
                // The highest offset read is 44 (deviceType), so 45 bytes is the minimum; a
                // shorter or null payload posts nothing instead of failing on an out-of-range
                // read.
                if (data == null || data.length < 45) {
                    break;
                }
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                // Offsets 0–5 are one byte each: volume, mode, level, latency mode, EQ switch and
                // EQ type; enum fields hold whatever the parser returns for the code.
                deviceAllInfo.volume = ByteDataConvertUtil.bytesToInt(data, 0, 1);

                int mode = ByteDataConvertUtil.bytesToInt(data, 1, 1);
                deviceAllInfo.mode = ExaMode.ZlsyParser.getKeyByValue(mode);

                deviceAllInfo.exaLevel = ByteDataConvertUtil.bytesToInt(data, 2, 1);

                int gameMode = ByteDataConvertUtil.bytesToInt(data, 3, 1);
                deviceAllInfo.latencyMode = com.valvivia.zmooaudio.sdk.cmd.enums.Mode.getMode(gameMode);

                // A flag counts as set only when its byte is exactly 0x01; any other value, such
                // as 0x02, reads as false.
                deviceAllInfo.eqEnable = ByteDataConvertUtil.bytesToInt(data, 4, 1) == 0x01;

                int useMode = ByteDataConvertUtil.bytesToInt(data, 5, 1);
                deviceAllInfo.eqType = EQType.ZlsyParser.getKeyByValue(useMode);

                // Offsets 6–13 hold left/right key functions in pairs, one pair per gesture in the
                // order click, double click, triple click, long press; e.g. offset 8 is the left
                // double-click function. The list always has these four entries in that order.
                List<BeiSiDataHandler.KeyEventSetting> keyEventList = new ArrayList<>();
                BeiSiDataHandler.KeyEventSetting keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                keyEventSetting.keyEvent = KeyEvent.CLICK;
                keyEventSetting.left = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 6, 1));
                keyEventSetting.right = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 7, 1));
                keyEventList.add(keyEventSetting);

                keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                keyEventSetting.keyEvent = KeyEvent.DOUBLE_CLICK;
                keyEventSetting.left = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 8, 1));
                keyEventSetting.right = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 9, 1));
                keyEventList.add(keyEventSetting);

                keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                keyEventSetting.keyEvent = KeyEvent.TRIPLE_CLICK;
                keyEventSetting.left = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 10, 1));
                keyEventSetting.right = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 11, 1));
                keyEventList.add(keyEventSetting);

                keyEventSetting = new BeiSiDataHandler.KeyEventSetting();
                keyEventSetting.keyEvent = KeyEvent.LONG_CLICK;
                keyEventSetting.left = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 12, 1));
                keyEventSetting.right = KeyFunction.ZlsyParser.getKeyByValue(ByteDataConvertUtil.bytesToInt(data, 13, 1));
                keyEventList.add(keyEventSetting);

                deviceAllInfo.keyEventSettings = keyEventList;

                // Offsets 14 and 15 give two battery levels tagged type 0x00 and 0x01;
                // UploadHandler decodes the same offsets for battery pushes.
                List<BeiSiDataHandler.BatteryInfo> batteryInfoList = new ArrayList<>();
                BeiSiDataHandler.BatteryInfo batteryInfo = new BeiSiDataHandler.BatteryInfo();
                batteryInfo.type = 0x00;
                batteryInfo.battery = ByteDataConvertUtil.bytesToInt(data, 14, 1);
                // A decoded value above 100 is reported as 0, e.g. 150 becomes 0 while 100 stays
                // 100.
                if (batteryInfo.battery > 100) {
                    batteryInfo.battery = 0;
                }
                batteryInfoList.add(batteryInfo);
                batteryInfo = new BeiSiDataHandler.BatteryInfo();
                batteryInfo.type = 0x01;
                batteryInfo.battery = ByteDataConvertUtil.bytesToInt(data, 15, 1);
                if (batteryInfo.battery > 100) {
                    batteryInfo.battery = 0;
                }
                batteryInfoList.add(batteryInfo);
                deviceAllInfo.batteryInfo = batteryInfoList;

                // The charging, game-mode and shake-to-switch flags at offsets 17–19 follow the
                // same exactly-0x01 rule.
                deviceAllInfo.isCharging = ByteDataConvertUtil.bytesToInt(data, 17, 1) == 0x01;
                deviceAllInfo.gameModeEnable = ByteDataConvertUtil.bytesToInt(data, 18, 1) == 0x01;
                deviceAllInfo.shakeSwitchSongEnable = ByteDataConvertUtil.bytesToInt(data, 19, 1) == 0x01;

                // Firmware version is offsets 20–25 and serial 27–32, six bytes each decoded as
                // ASCII; bytes outside that range decode to the replacement character rather than
                // throwing.
                byte[] firmVersion = new byte[6];
                System.arraycopy(data, 20, firmVersion, 0, firmVersion.length);
                deviceAllInfo.firmwareVersion = new String(firmVersion, Charset.forName("ascii"));

                byte[] serial = new byte[6];
                System.arraycopy(data, 27, serial, 0, serial.length);
                deviceAllInfo.serial = new String(serial, Charset.forName("ascii"));

                // Six bytes from offset 33 are formatted as the MAC address string.
                byte[] macAdress = new byte[6];
                System.arraycopy(data, 33, macAdress, 0, macAdress.length);
                deviceAllInfo.macAddress = ByteDataConvertUtil.bytesToHexStringMac(macAdress);

                // deviceType stays the raw byte value; no enum mapping is applied.
                deviceAllInfo.deviceType = ByteDataConvertUtil.bytesToInt(data, 44, 1);

                // Exactly one message is posted per valid frame, tagged GET_ALL_DEVICE_INFO so
                // subscribers know the value is a DeviceAllInfo.
                zlsyEventMessage = new ZlsyEventMessage.Builder<DeviceAllInfo>()
                        .remark(com.valvivia.zmooaudio.cmd.constans.headset.Type.ZLSY.GET_ALL_DEVICE_INFO)
                        .value(deviceAllInfo)
                        .build();
                zlsyEventMessage.post2EventBus();
                break;
            case 0x0C:
                // each set bit marks a supported function, indexed by bit position
                SupportFunction supportFunction = new SupportFunction();
                SupportFunction.Type[] types = SupportFunction.Type.values();
                // A null payload skips the loop and still posts an empty SupportFunction, so
                // listeners get a reply in which no type is supported.
                for (int i = 0; data != null && i < data.length; i++) {
                    for (int j = 0; j < 8; j++) {
                        boolean flag = ByteDataConvertUtil.getBit(data[i], j) == 0x01;
                        if (flag) {
                            // Bit j of byte i maps to Type index i*8+j, e.g. bit 1 of byte 1 gives
                            // 9, which is past the last of the nine types and is dropped by the
                            // next check.
                            int value = i * 8 + j;
                            if (value < types.length) {
                                // Each (i, j) pair is visited once, so no type is added twice even
                                // though addType does not check for duplicates.
                                supportFunction.addType(types[value]);
                            }
                        }
                    }
                }
                zlsyEventMessage = new ZlsyEventMessage.Builder<SupportFunction>()
                        .remark(com.valvivia.zmooaudio.cmd.constans.headset.Type.ZLSY.GET_SUPPORT_FUNCTION)
                        .value(supportFunction)
                        .build();
                zlsyEventMessage.post2EventBus();
                break;
            default:
                break;
        }

    }

    /**
     * Mutable holder filled field by field in the 0x01 branch and posted as the event value; it
     * does no validation of its own.
     */
    public static class DeviceAllInfo {
        public int volume;
        public ExaMode mode;
        public int exaLevel;
        public com.valvivia.zmooaudio.sdk.cmd.enums.Mode latencyMode;
        public boolean eqEnable;
        public EQType eqType;
        public List<BeiSiDataHandler.KeyEventSetting> keyEventSettings;
        public List<BeiSiDataHandler.BatteryInfo> batteryInfo;
        public boolean isCharging;
        public boolean gameModeEnable;
        public boolean shakeSwitchSongEnable;
        public String firmwareVersion;
        public String serial;
        public String macAddress;
        public int deviceType;

        @Override
        public String toString() {
            return "DeviceAllInfo{" +
                    "volume=" + volume +
                    ", mode=" + mode +
                    ", exaLevel=" + exaLevel +
                    ", latencyMode=" + latencyMode +
                    ", eqEnable=" + eqEnable +
                    ", eqType=" + eqType +
                    ", keyEventSettings=" + keyEventSettings +
                    ", batteryInfo=" + batteryInfo +
                    ", isCharging=" + isCharging +
                    ", gameModeEnable=" + gameModeEnable +
                    ", shakeSwitchSongEnable=" + shakeSwitchSongEnable +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    ", serial='" + serial + '\'' +
                    ", macAddress='" + macAddress + '\'' +
                    ", deviceType=" + deviceType +
                    '}';
        }
    }

    public static class SupportFunction {
        /**
         * Types are kept in the order their bits were seen; isSupportType is a linear contains
         * check.
         */
        private List<Type> supportFunctions;

        public SupportFunction() {
            supportFunctions = new ArrayList<>();
        }

        public boolean isSupportType(Type type) {
            return supportFunctions.contains(type);
        }

        public void addType(Type type) {
            supportFunctions.add(type);
        }

        /**
         * Declaration order is the bit index used by the 0x0C decoder, so reordering or inserting
         * constants changes which bit turns on which function; appending keeps existing bits
         * stable.
         */
        public enum Type {
            VOLUME,
            LOCAL_EQ,
            CUSTOM_EQ,
            NOISE_DOWN,
            GAME_MODE,
            SHAKE_SWITCH_SONG,
            CHANGE_BLUETOOTH_NAME,
            FIND_DEIVE,
            CONNECT_TO_CANG
        }
    }
}
