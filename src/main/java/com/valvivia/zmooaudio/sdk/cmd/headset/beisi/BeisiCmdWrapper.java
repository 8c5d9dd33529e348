/*
 * Builds the byte frames for a headset's read and setting commands. Each static factory returns an
 * anonymous ReadCmd or SettingCmd tagged with a Type constant. Its getBytes returns an array whose
 * first byte is 0xBA, whose second byte picks the command, and whose later bytes carry the
 * arguments. The anonymous class captures the arguments and reads them only when getBytes runs, so
 * a null enum or EqCustomInfo fails then, not when the factory is called. The custom EQ frame
 * takes the longest path: setCustomEqMode calls formatEqCustomInfo, which uses getFrequencyPoint
 * to turn each chart point into an 8-byte record.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.beisi;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.base.ReadCmd;
import com.valvivia.zmooaudio.cmd.base.SettingCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.FindMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;
import com.valvivia.zmooaudio.sdk.cmd.enums.Mode;
import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;

import java.util.List;

public class BeisiCmdWrapper {

    public static BaseCmd getBattery() {
        return new ReadCmd(Type.Common.BATTERY) {
            @Override
            public byte[] getBytes() {
                // A new array is built on every call, so a caller that edits the returned bytes
                // does not change what later calls return.
                return new byte[]{(byte) 0xBA, (byte) 0x02};
            }
        };
    }

    /**
     * 寻找耳机
     */
    public static BaseCmd findDevice(FindMode findMode) {
        return new SettingCmd(Type.Common.FIND_DEVICE) {
            @Override
            public byte[] getBytes() {
                // Byte three is the FindMode key narrowed to one byte, and a last byte of 0x01
                // starts the search; stopFindDevice sends the same frame ending in 0x00, so the
                // two frames differ only in that last byte.
                return new byte[]{(byte) 0xBA, (byte) 0x10, (byte) findMode.getKey(), (byte) 0x01};
            }
        };
    }

    /**
     * 停止寻找耳机
     */
    public static BaseCmd stopFindDevice(FindMode findMode) {
        return new SettingCmd(Type.Common.STOP_FIND_DEVICE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x10, (byte) findMode.getKey(), (byte) 0x00};
            }
        };
    }

    public static BaseCmd getFirmwareVersion() {
        return new ReadCmd(Type.Common.FIRM_WARE_VERSION) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x19};
            }
        };
    }

    public static BaseCmd getKeySetting(KeyEvent keyEvent) {
        return new ReadCmd(Type.BEI_SI.GET_KEY_SETTING) {
            @Override
            public byte[] getBytes() {
                // The third byte is the KeyEvent key, narrowed to one byte like every enum key in
                // this class, so only its low 8 bits are sent.
                return new byte[]{(byte) 0xBA, (byte) 0x21, (byte) keyEvent.getKey()};
            }
        };
    }

    public static BaseCmd setKeySetting(KeyEvent keyEvent, KeyFunction leftEarFunction, KeyFunction rightEarFunction) {
        return new SettingCmd(Type.BEI_SI.SET_KEY_EVENT) {
            @Override
            public byte[] getBytes() {
                // The bytes go in the order event, left ear, right ear, so swapping the two
                // KeyFunction arguments swaps which ear gets which function.
                return new byte[]{(byte) 0xBA, (byte) 0x22, (byte) keyEvent.getKey(), (byte) leftEarFunction.getKey(), (byte) rightEarFunction.getKey()};
            }
        };
    }

    public static BaseCmd getMode() {
        return new ReadCmd(Type.BEI_SI.GET_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x23};
            }
        };
    }

    public static BaseCmd setMode(Mode mode) {
        return new ReadCmd(Type.BEI_SI.SET_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x24, (byte) mode.getKey()};
            }
        };
    }

    public static BaseCmd getInEarEnable() {
        return new ReadCmd(Type.BEI_SI.GET_IN_EAR_ENABLE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x25};
            }
        };
    }

    public static BaseCmd setInEarEnable(boolean enable) {
        return new ReadCmd(Type.BEI_SI.SET_IN_EAR) {
            @Override
            public byte[] getBytes() {
                // A boolean is sent as 0x01 for true and 0x00 for false, the same encoding every
                // boolean setter below uses.
                return new byte[]{(byte) 0xBA, (byte) 0x26, enable ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getEqMode() {
        return new ReadCmd(Type.BEI_SI.GET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x30};
            }
        };
    }

    public static BaseCmd setEqMode(EQType eqType) {
        return new ReadCmd(Type.BEI_SI.SET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                // Uses the same command byte 0x31 as setCustomEqMode; a preset frame is three
                // bytes long, while the custom frame puts EQType.CUSTOM's key here and appends 64
                // bytes of point data.
                return new byte[]{(byte) 0xBA, (byte) 0x31, (byte) eqType.getKey()};
            }
        };
    }

    public static BaseCmd setCustomEqMode(EqCustomInfo customEqInfo) {
        return new ReadCmd(Type.BEI_SI.SET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                // 3 + 8*8
                byte[] bytes = new byte[67];
                bytes[0] = (byte) 0xBA;
                bytes[1] = (byte) 0x31;
                bytes[2] = (byte) EQType.CUSTOM.getKey();

                // 存放自定义数据, 转化为byte数组, 并填入bytes中
                byte[] pointDataBytes = formatEqCustomInfo(customEqInfo);
                // formatEqCustomInfo returns a 64-byte array on every call, so this copy fills
                // positions 3 through 66 exactly and leaves no gap at the end.
                System.arraycopy(pointDataBytes, 0, bytes, 3, pointDataBytes.length);
                return bytes;
            }
        };
    }

    /**
     * 点阵数据转化为需要的格式
     */
    private static byte[] formatEqCustomInfo(EqCustomInfo customEqInfo) {
        // Points are encoded in list order, with point i filling bytes i*8 to i*8+7 of the result.
        List<SlideYChartPoint> points = customEqInfo.getSlideYLine().getPoints();

        // 所有点信息
        byte[] pointDataBytes = new byte[8 * 8];
        // 每个点后5位
        byte[] subFiveBits = {0x00, 0x0A, 0x00, 0x01, 0x00};
        // Each record holds two frequency bytes, one gain byte, then the five fixed bytes of
        // subFiveBits. With fewer than eight points, the later records stay all zero; with more
        // than eight, writing point 8 at offset 64 runs past the array and throws.
        for (int i = 0; i < points.size(); i++) {
            SlideYChartPoint slideYChartPoint = points.get(i);
            // 前2位: 中心点频率
            byte[] centerXBytes = ByteDataConvertUtil.intToBytes(getFrequencyPoint((int) slideYChartPoint.getCenterX()), 2);
            // centerX is truncated to an int before the lookup, so a centerX of 5.7 becomes index
            // 5, and 5/2 = 2 selects 400, which intToBytes writes as two bytes in its own byte
            // order.
            System.arraycopy(centerXBytes, 0, pointDataBytes, i * 8, centerXBytes.length);

            // 第三位: 增益EQ对应的值
            byte[] bytes = ByteDataConvertUtil.intToBytes((Math.round(slideYChartPoint.getCenterY()) * 10) + 120, 1);
            // Gain byte = round(centerY) * 10 + 120. For example, centerY -3.4 rounds to -3 and
            // gives 90, and 0 gives 120; only rounded values from -12 to 13 land in 0..255.
            System.arraycopy(bytes, 0, pointDataBytes, i * 8 + 2, bytes.length);

            // 剩余5位
            System.arraycopy(subFiveBits, 0, pointDataBytes, i * 8 + 3, subFiveBits.length);
        }
        return pointDataBytes;
    }


    // 中心x点对应的频率
    private static int getFrequencyPoint(int index) {
        int[] frequencyArr = new int[]{100, 200, 400, 800, 1600, 3200, 6400, 12800};
        // Two neighbouring indices share a frequency: 0 and 1 give 100, and 14 and 15 give 12800.
        // Integer division truncates toward zero, so -1 also gives 100, while 16 and above, or -2
        // and below, throw ArrayIndexOutOfBoundsException.
        return frequencyArr[index / 2];
    }

    public static BaseCmd getBatteryCharge() {
        // Differs from getBattery in both the command byte (0x27 versus 0x02) and the Type tag
        // (BEI_SI versus Common).
        return new ReadCmd(Type.BEI_SI.BATTERY_CHARGE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x27};
            }
        };
    }

    public static BaseCmd getExaMode() {
        return new ReadCmd(Type.BEI_SI.GET_EXA_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x33};
            }
        };
    }

    public static BaseCmd setExaMode(ExaMode exaMode, int hz) {
        return new ReadCmd(Type.BEI_SI.SET_EXA_MODE) {
            @Override
            public byte[] getBytes() {
                // hz is narrowed to one byte, so only its low 8 bits are sent: 300 goes out as 44
                // and 200 as 0xC8.
                return new byte[]{(byte) 0xBA, (byte) 0x34, (byte) exaMode.getKey(), (byte) hz};
            }
        };
    }

    public static BaseCmd getWearStatus() {
        return new ReadCmd(Type.BEI_SI.WEARING_STATUS) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x35};
            }
        };
    }

    public static BaseCmd isSupportFactory() {
        return new ReadCmd(Type.BEI_SI.SUPPORT_FACTORY) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x36};
            }
        };
    }

    public static BaseCmd factory() {
        return new SettingCmd(Type.Common.FACTORY) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x37};
            }
        };
    }

    public static BaseCmd getDesktopMode() {
        return new ReadCmd(Type.BEI_SI.GET_DESKTOP_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x38};
            }
        };
    }

    public static BaseCmd setDesktopMode(boolean on) {
        return new SettingCmd(Type.BEI_SI.SET_DESKTOP_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x39, on ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getAmbientLighting() {
        return new ReadCmd(Type.BEI_SI.AMBIENT_LIGHTING) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x40};
            }
        };
    }

    public static BaseCmd getPanoramicSound() {
        return new ReadCmd(Type.BEI_SI.GET_PANORAMIC_SOUND) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x42};
            }
        };
    }

    public static BaseCmd setPanoramicSound(PanoramicSound panoramicSound) {
        return new SettingCmd(Type.BEI_SI.SET_PANORAMIC_SOUND) {
            @Override
            public byte[] getBytes() {
                // Only the PanoramicSound key follows the command byte; if panoramicSound is null,
                // the getKey call here throws NullPointerException when the frame is built.
                return new byte[]{(byte) 0xBA, (byte) 0x43, (byte) panoramicSound.getKey()};
            }
        };
    }

    public static BaseCmd isCallPhoneEnable() {
        return new ReadCmd(Type.BEI_SI.GET_CALL_PHONE_ENABLE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x44};
            }
        };
    }

    public static BaseCmd setCallPhoneEnable(boolean enbale) {
        return new ReadCmd(Type.BEI_SI.SET_CALL_PHONE_ENABLE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x45, enbale ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getFastEnable() {
        return new ReadCmd(Type.BEI_SI.GET_FAST_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x49};
            }
        };
    }

    public static BaseCmd setFastEnable(boolean enbale) {
        return new ReadCmd(Type.BEI_SI.SET_FAST_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x50, enbale ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getWindNoiseEnable() {
        return new ReadCmd(Type.BEI_SI.GET_WIND_NOISE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x51};
            }
        };
    }

    public static BaseCmd setWindNoiseEnable(boolean enable) {
        return new ReadCmd(Type.BEI_SI.SET_WIND_NOISE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x52, enable ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getBassUpEnable() {
        return new ReadCmd(Type.BEI_SI.GET_BASS_UP) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x53};
            }
        };
    }

    public static BaseCmd setBassUpEnable(boolean enable) {
        return new ReadCmd(Type.BEI_SI.SET_BASS_UP) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x54, enable ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getLowFrequencyEnable() {
        return new ReadCmd(Type.BEI_SI.GET_LOW_FREQUENCY) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x55};
            }
        };
    }

    public static BaseCmd setLowFrequencyEnable(boolean enable) {
        return new ReadCmd(Type.BEI_SI.SET_LOW_FREQUENCY) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x56, enable ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getCoupletEnable() {
        return new ReadCmd(Type.BEI_SI.GET_COUPLET_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x57};
            }
        };
    }

    public static BaseCmd setCoupletEnable(boolean enable) {
        return new ReadCmd(Type.BEI_SI.SET_COUPLET_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x58, enable ? (byte) 0x01 : 0x00};
            }
        };
    }

    public static BaseCmd getLHDCMode() {
        // Read only: no frame in this class sets this value.
        return new ReadCmd(Type.BEI_SI.LHDC_MODE) {
            @Override
            public byte[] getBytes() {
                return new byte[]{(byte) 0xBA, (byte) 0x48};
            }
        };
    }
}
