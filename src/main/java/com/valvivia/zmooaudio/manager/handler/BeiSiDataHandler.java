/*
 * Parses frames that arrive through the Bluetooth data callback and republishes each decoded reply
 * on the event bus. handle checks that the first byte is 0xAA and switches on the command byte at
 * index 1. It decodes the payload from index 2 into an enum, a boolean, a Result or one of the
 * nested value classes, then posts it as a BeisiEventMessage tagged with a Type remark. Every
 * set-command acknowledgement goes through buildSetResult. The one INSTANCE also creates
 * BeisiHsStatusListener, so that listener is registered before any frame is handled.
 */
package com.valvivia.zmooaudio.manager.handler;

import com.veldetra.base.cmd.common.ICmdRemark;
import com.veldetra.sdk.bluetooth.connect.biz.DataReceiverCallBack;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.StringUtil;
import com.valvivia.zmooaudio.bean.eventbus.BeisiEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.sdk.cmd.enums.ConnectMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.enums.Mode;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeiSiDataHandler implements DataReceiverCallBack {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(BeiSiDataHandler.class);

    /**
     * Eager singleton: the constructor is private, so this is the only handler object, and it is
     * built when the class is first loaded.
     */
    public static final BeiSiDataHandler INSTANCE = new BeiSiDataHandler();

    private BeiSiDataHandler() {
        // The return value is not kept; the call only forces the listener's static instance to be
        // created, and its constructor subscribes it to the default EventBus.
        BeisiHsStatusListener.getInstance();
    }

    @Override
    public boolean handle(byte[] bytes) {
        logger.d("收到数据", ByteDataConvertUtil.bytesToHexString(bytes));
        int header = ByteDataConvertUtil.bytesToInt(bytes, 0, 1);
        // Frames that do not start with the 0xAA marker are rejected before index 1 is read.
        if (header != 0xaa) {
            return false;
        }
        // The command is read as a signed Java byte, so any value above 0x7F becomes negative and
        // falls to the default branch; every case label here lies between 2 and 88.
        int code = bytes[1];
        switch (code) {
            case 2: {
                //推送电量
                List<BatteryInfo> list = new ArrayList<>();
                // Payload layout: bytes 2 and 3 give the left earphone's level and type, bytes 4
                // and 5 the right one's, and the list keeps left before right.
                BatteryInfo left = new BatteryInfo();
                left.battery = ByteDataConvertUtil.bytesToInt(bytes, 2, 1);
                left.type = ByteDataConvertUtil.bytesToInt(bytes, 3, 1);
                list.add(left);
                BatteryInfo right = new BatteryInfo();
                right.battery = ByteDataConvertUtil.bytesToInt(bytes, 4, 1);
                right.type = ByteDataConvertUtil.bytesToInt(bytes, 5, 1);
                list.add(right);

                logger.d("获取电量成功", list);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.Common.BATTERY)
                        .value(list)
                        .build().post2EventBus();
                break;
            }
            case 16: {
                //查找设备命令点击
                FindDeviceResult result = new FindDeviceResult();
                // The status byte goes through int2Result, so only 1 reports Success and every
                // other value reports Fail.
                result.result = int2Result(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                logger.d("查找停止设备", result);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.Common.FIND_DEVICE)
                        .value(result)
                        .build().post2EventBus();
                break;
            }
            case 53: {
                //佩戴状态改变
                buildSetResult(bytes, "耳机佩戴状态改变", Type.BEI_SI.WEARING_STATUS);
                break;
            }
            case 36: {
                //设置模式
                buildSetResult(bytes, "设置延迟模式成功", Type.BEI_SI.SET_MODE);
                break;
            }
            //获取模式
            case 35: {
                Mode mode = Mode.getMode(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                // An unrecognised mode byte is replaced by Mode.NORMAL, so subscribers always
                // receive a non-null mode; the ambient-sound, panoramic-sound and EQ branches
                // below use the same fallback with their own NORMAL value.
                if (mode == null) {
                    logger.d("获取低延迟模式失败,使用默认的低延迟模式");
                    mode = Mode.NORMAL;
                } else {
                    logger.d("获取低延迟模式成功:", mode);
                }
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_MODE)
                        .value(mode)
                        .build().post2EventBus();
                break;
            }
            case 51: {
                //获取环境音
                ExaMode mode = ExaMode.getExaMode(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                if (mode == null) {
                    logger.d("获取环境音失败,使用默认的环境音");
                    mode = ExaMode.NORMAL;
                } else {
                    logger.d("获取环境音成功:", mode);
                }
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_EXA_MODE)
                        .value(mode)
                        .build().post2EventBus();
                break;
            }
            //设置环境音
            case 52: {
                buildSetResult(bytes, "设置环境音", Type.BEI_SI.SET_EXA_MODE);
                break;
            }
            //获取全景声
            case 66: {
                PanoramicSound mode = PanoramicSound.getPanoramicSound(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                if (mode == null) {
                    logger.d("获取全景声失败,使用默认的全景声");
                    mode = PanoramicSound.NORMAL;
                } else {
                    logger.d("获取全景声成功:", mode);
                }
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_PANORAMIC_SOUND)
                        .value(mode)
                        .build().post2EventBus();
                break;
            }
            //设置全景声
            case 67: {
                buildSetResult(bytes, "设置全景声", Type.BEI_SI.SET_PANORAMIC_SOUND);
                break;
            }
            case 18: {
                //获取左耳机，和右耳机的MAC地址，并识别当前连接的是左还是右耳机
                MacAddressInfo macAddressInfo = new MacAddressInfo();
                // The left MAC is the six bytes at indexes 2 to 7.
                byte[] left = new byte[6];
                System.arraycopy(bytes, 2, left, 0, 6);
                String leftAddress = ByteDataConvertUtil.bytesToHexStringMac(left);
                macAddressInfo.macAddress[0] = leftAddress;
                byte[] right = new byte[6];
                // The right MAC is copied from index 8 (4 + 4), six bytes through index 13.
                System.arraycopy(bytes, 4 + 4, right, 0, 6);
                String rightAddress = ByteDataConvertUtil.bytesToHexStringMac(right);
                macAddressInfo.macAddress[1] = rightAddress;
                // Index 16 (2 + 4 + 2 + 6) says which earphone is the local one, so the frame must
                // hold at least 17 bytes; a shorter frame makes the copy or this read go out of
                // bounds.
                macAddressInfo.localEarPhone = ByteDataConvertUtil.bytesToInt(bytes, 2 + 4 + 2 + 6, 1);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.MAC_ADDRESS)
                        .value(macAddressInfo)
                        .build().post2EventBus();
                break;
            }
            //固件版本号
            case 25: {

                FirmwareInfo firmwareInfo = new FirmwareInfo();
                // Byte 2 is mapped through the SDK's ConnectMode, not the listener's nested enum
                // of the same name; bytes 3–4 and 5–6 are two-byte versions that StringUtil
                // formats for the left and right side.
                firmwareInfo.mode = ConnectMode.getConnectMode(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                String leftVersion = StringUtil.getBeisiFirmware(new byte[]{bytes[3], bytes[4]});
                String rightVersion = StringUtil.getBeisiFirmware(new byte[]{bytes[5], bytes[6]});
                firmwareInfo.leftVersion = leftVersion;
                firmwareInfo.rightVersion = rightVersion;
                logger.d("获取固件版本", firmwareInfo);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.Common.FIRM_WARE_VERSION)
                        .value(firmwareInfo)
                        .build()
                        .post2EventBus();
                break;
            }
            case 80: {
                buildSetResult(bytes, "极速模式设置:", Type.BEI_SI.SET_FAST_MODE);
                break;
            }
            case 73: {
                //极速模式开关
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x01;
                logger.d("极速模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_FAST_MODE)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 81: {
                //获取抗风燥
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x01;
                logger.d("抗风噪模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_WIND_NOISE)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 82: {
                buildSetResult(bytes, "抗风噪模式设置", Type.BEI_SI.SET_WIND_NOISE);
                break;
            }
            case 83: {
                //获取低⾳增强模式开关
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x01;
                logger.d("低⾳增强模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_BASS_UP)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 84: {
                buildSetResult(bytes, "增强模式开关", Type.BEI_SI.SET_BASS_UP);
                break;
            }
            case 85: {
                //获取低频增强模式
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x01;
                logger.d("低频增强模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_LOW_FREQUENCY)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            //设置低频增强模式
            case 86: {
                buildSetResult(bytes, "低频增强模式设置", Type.BEI_SI.SET_LOW_FREQUENCY);
                break;
            }
            case 87: {
                //获取对连模式
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x01;
                logger.d("对连模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_COUPLET_MODE)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 88: {
                //设置对连模式
                buildSetResult(bytes, "对连模式设置", Type.BEI_SI.SET_COUPLET_MODE);
                break;
            }
            case 37: {
                //获取入耳开关
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x1;
                logger.d("入耳检测开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_IN_EAR_ENABLE)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 54: {
                //是否支持恢复出厂设置
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x1;
                logger.d("是否支持恢复出厂功能:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.SUPPORT_FACTORY)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 55: {
                //恢复出厂指令
                buildSetResult(bytes, "恢复出厂成功", Type.Common.FACTORY);
                break;
            }
            case 56: {
                //桌⾯模式
                boolean isOpen = ByteDataConvertUtil.bytesToInt(bytes, 2, 1) == 0x1;
                logger.d("桌⾯模式开关:", isOpen);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_DESKTOP_MODE)
                        .value(isOpen)
                        .build().post2EventBus();
                break;
            }
            case 57: {
                //桌⾯设置
                buildSetResult(bytes, "模式设置", Type.BEI_SI.SET_DESKTOP_MODE);
                break;
            }
            case 49: {
                //设置eq类型
                buildSetResult(bytes, "设置eq类型,", Type.BEI_SI.SET_EQ_MODE);
                break;
            }
            //获取eq类型
            case 48: {
                EQType type = EQType.getEQType(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                if (type == null) {
                    logger.d("获取eq类型失败,使用默认的eq类型");
                    type = EQType.NORMAL;
                } else {
                    logger.d("获取eq类型成功:", type);
                }
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_EQ_MODE)
                        .value(type)
                        .build().post2EventBus();
                break;
            }
            case 33: {
                //获取按键配置
                KeyEvent keyEvent = KeyEvent.getKeyEvent(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
                KeyFunction left = KeyFunction.getKeyFunction(ByteDataConvertUtil.bytesToInt(bytes, 3, 1));
                KeyFunction right = KeyFunction.getKeyFunction(ByteDataConvertUtil.bytesToInt(bytes, 4, 1));
                KeyEventSetting setting = new KeyEventSetting();
                setting.keyEvent = keyEvent;
                setting.left = left;
                setting.right = right;
                logger.d("获取按键配置", setting);
                new BeisiEventMessage.Builder<>()
                        .remark(Type.BEI_SI.GET_KEY_SETTING)
                        .value(setting)
                        .build().post2EventBus();
                break;
            }
            case 34: {
                //设置按键配置
                buildSetResult(bytes, "设置按键配置", Type.BEI_SI.SET_KEY_EVENT);
                break;
            }
            default: {
                // Unknown commands are only logged, and nothing is posted for them.
                logger.d("未解析的code码", code);
                break;
            }
        }
        // The method returns false on every path, so the caller gets the same answer for parsed
        // and unparsed frames.
        return false;
    }

    /**
     * Shared path for acknowledgement frames: byte 2 is the status, which is logged with the given
     * tag and posted under the given remark.
     */
    private void buildSetResult(byte[] bytes, String logTag, ICmdRemark remark) {
        Result result = int2Result(ByteDataConvertUtil.bytesToInt(bytes, 2, 1));
        logger.d(logTag, result);
        new BeisiEventMessage.Builder<>()
                .remark(remark)
                .value(result)
                .build().post2EventBus();
    }

    /**
     * Sent for the find-device reply; handle fills only result.
     */
    public static class FindDeviceResult {
        public boolean isFind;
        public Result result;

        @Override
        public String toString() {
            return "FindDeviceResult{" +
                    "isFind=" + isFind +
                    ", result=" + result +
                    '}';
        }
    }

    public static class MacAddressInfo {
        /**
         * Index 0 holds the left MAC and index 1 the right one; the field is private, and handle
         * writes it through outer-class access.
         */
        private String[] macAddress = new String[2];
        /**
         * Raw byte taken from frame index 16.
         */
        public int localEarPhone;

        @Override
        public String toString() {
            return "MacAddressInfo{" +
                    "macAddress=" + Arrays.toString(macAddress) +
                    ", localEarPhone=" + localEarPhone +
                    '}';
        }
    }

    /**
     * Pairs one key event with the function assigned on each side; it is Serializable so it can be
     * passed where Java serialization is used.
     */
    public static class KeyEventSetting implements Serializable {
        public KeyEvent keyEvent;
        public KeyFunction left;
        public KeyFunction right;

        /**
         * Builds one entry per event (click, double, triple and long click), so four entries, each
         * with no function on either side.
         */
        public static List<KeyEventSetting> debug802G() {
            List<KeyEventSetting> list = new ArrayList<>();
            list.add(new KeyEventSetting(KeyEvent.CLICK));
            list.add(new KeyEventSetting(KeyEvent.DOUBLE_CLICK));
            list.add(new KeyEventSetting(KeyEvent.TRIPLE_CLICK));
            list.add(new KeyEventSetting(KeyEvent.LONG_CLICK));
            return list;
        }

        /**
         * Like debug802G, but with eight entries: four, five, seven and ten clicks follow the
         * first four events.
         */
        public static List<KeyEventSetting> debugX9() {
            List<KeyEventSetting> list = new ArrayList<>();
            list.add(new KeyEventSetting(KeyEvent.CLICK));
            list.add(new KeyEventSetting(KeyEvent.DOUBLE_CLICK));
            list.add(new KeyEventSetting(KeyEvent.TRIPLE_CLICK));
            list.add(new KeyEventSetting(KeyEvent.LONG_CLICK));
            list.add(new KeyEventSetting(KeyEvent.FOUR_CLICK));
            list.add(new KeyEventSetting(KeyEvent.FIVE_CLICK));
            list.add(new KeyEventSetting(KeyEvent.SEVEN_CLICK));
            list.add(new KeyEventSetting(KeyEvent.TEN_CLICK));
            return list;
        }

        public KeyEventSetting() {

        }

        /**
         * Both sides start as KeyFunction.None, so a new template has no function assigned.
         */
        public KeyEventSetting(KeyEvent keyEvent) {
            this.keyEvent = keyEvent;
            this.left = KeyFunction.None;
            this.right = KeyFunction.None;
        }

        @Override
        public String toString() {
            return "KeyEventSetting{" +
                    "keyEvent=" + keyEvent +
                    ", left=" + left +
                    ", right=" + right +
                    '}';
        }
    }

    /**
     * One entry per earphone, holding the raw level and type bytes from a battery frame.
     */
    public static class BatteryInfo {
        public int battery;
        public int type;

        @Override
        public String toString() {
            return "BatteryInfo{" +
                    "battery=" + battery +
                    ", type=" + type +
                    '}';
        }
    }

    public static class FirmwareInfo {

        public ConnectMode mode;
        public String leftVersion;
        public String rightVersion;

        /**
         * A side counts as connected unless its version string is exactly "0.0.0"; a null version
         * therefore also counts as connected.
         */
        public boolean isLeftConnected() {
            return !"0.0.0".equals(leftVersion);
        }

        public boolean isRightConnected() {
            return !"0.0.0".equals(rightVersion);
        }

        @Override
        public String toString() {
            return "FirmwareInfo{" +
                    "mode=" + mode +
                    ", leftVersion='" + leftVersion + '\'' +
                    ", rightVersion='" + rightVersion + '\'' +
                    '}';
        }
    }

    /**
     * Maps a status byte to Result: 1 gives Success, and 0, 2 or any other value gives Fail.
     */
    private Result int2Result(int value) {
        return value == 1 ? Result.Success : Result.Fail;
    }

    /**
     * Outcome of a set command or find-device reply, as posted by buildSetResult and the
     * find-device branch.
     */
    public enum Result {
        Success, Fail;

        public boolean isSuccess() {
            return this == Success;
        }
    }
}
