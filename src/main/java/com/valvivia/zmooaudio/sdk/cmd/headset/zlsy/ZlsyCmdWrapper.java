/*
 * Builds command frames for another headset line. Each factory returns an anonymous ReadCmd or
 * SettingCmd tagged with a Type constant. Its getBytes assembles the frame only when called,
 * passing a device byte, a which byte and a payload to appendData. Enum arguments become payload
 * bytes through their ZlsyParser mapping. Commands with no argument send the one-byte
 * FILL_BYTE_ARRAY.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.zlsy;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.bean.EqCustomInfo;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.base.ReadCmd;
import com.valvivia.zmooaudio.cmd.base.SettingCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyEvent;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZlsyCmdWrapper {

    /**
     * One zero byte used as the payload by commands that carry no value, so each frame still has a
     * one-byte data section.
     */
    private final static byte[] FILL_BYTE_ARRAY = {0x00};


    public static BaseCmd getDeviceAllInfo() {
        return new ReadCmd(Type.ZLSY.GET_ALL_DEVICE_INFO) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x01, (byte) 0x01, FILL_BYTE_ARRAY);
            }
        };
    }

    public static BaseCmd getSupportFunction() {
        return new ReadCmd(Type.ZLSY.GET_SUPPORT_FUNCTION) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x01, (byte) 0x0C, FILL_BYTE_ARRAY);
            }
        };
    }

    public static BaseCmd setExaMode(ExaMode mode) {
        return new ReadCmd(Type.ZLSY.SET_EXA_MODE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x02, (byte) 0x0C, new byte[]{(byte) ExaMode.ZlsyParser.getValueByKey(mode)});
            }
        };
    }

    public static BaseCmd findDevice() {
        return new SettingCmd(Type.Common.FIND_DEVICE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x02, (byte) 0x05, FILL_BYTE_ARRAY);
            }
        };
    }

    public static BaseCmd stopFindDevice() {
        return new SettingCmd(Type.Common.STOP_FIND_DEVICE) {
            @Override
            public byte[] getBytes() {
                // Uses the same device and which bytes as findDevice; only the payload differs,
                // 0x01 here against 0x00 there.
                return appendData((byte) 0x02, (byte) 0x05, new byte[]{(byte) 0x01});
            }
        };
    }

    public static BaseCmd setGameMode(boolean enable) {
        return new SettingCmd(Type.ZLSY.SET_GAME_MODE_ENABLE) {
            @Override
            public byte[] getBytes() {

                // A boolean becomes a one-byte payload, 0x01 for true and 0x00 for false.
                return appendData((byte) 0x02, (byte) 0x0B, new byte[]{(byte) (enable ? 0x01 : 0x00)});
            }
        };
    }

    public static BaseCmd setShakeSwitchSong(boolean enable) {
        return new SettingCmd(Type.ZLSY.SET_SHAKE_SWITCH_SONG_ENABLE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x02, (byte) 0x0F, new byte[]{(byte) (enable ? 0x01 : 0x00)});
            }
        };
    }

    public static BaseCmd setKeySetting(boolean isLeft, KeyEvent event, KeyFunction keyFunction) {
        return new SettingCmd(Type.ZLSY.SET_KEY_SETTING) {

            @Override
            public byte[] getBytes() {
                // Three-byte payload in fixed order: side (0x00 left, 0x01 right), then the event
                // value, then the function value, each narrowed to a byte.
                byte[] data = {
                        (byte) (isLeft ? 0x00 : 0x01),
                        (byte) KeyEvent.ZlsyParser.getValueByKey(event),
                        (byte) KeyFunction.ZlsyParser.getValueByKey(keyFunction)
                };
                return appendData((byte) 0x02, (byte) 0x03, data);
            }
        };
    }


    public static BaseCmd setEqMode(EQType eqType) {
        return new ReadCmd(Type.ZLSY.SET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x04, (byte) 0x02, new byte[]{(byte) EQType.ZlsyParser.getValueByKey(eqType)});
            }
        };
    }

    public static BaseCmd getEqCustomMode() {
        return new ReadCmd(Type.ZLSY.SET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x04, (byte) 0x03, FILL_BYTE_ARRAY);
            }
        };
    }

    public static BaseCmd setCustomEqMode(EqCustomInfo info) {
        return new ReadCmd(Type.ZLSY.SET_EQ_MODE) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x04, (byte) 0x04, formatEqCustomInfo(info));
            }
        };
    }

    /**
     * Packs the custom EQ curve into 11 bytes: byte 0 is 17, and bytes from 1 onward hold one
     * value per chart point, each round(centerY * 2) * 10 + 120. A centerY of 0 gives 120; a
     * centerY of -2.5 gives round(-5) = -5, so 70.
     */
    private static byte[] formatEqCustomInfo(EqCustomInfo info) {
        List<SlideYChartPoint> slideYChartPoints = info.getSlideYLine().getPoints();
        byte[] bytes = new byte[11];
        bytes[0] = 17;
        for (int i = 0; i < slideYChartPoints.size(); i++) {
            bytes[i + 1] = (byte) ((Math.round(slideYChartPoints.get(i).getCenterY() * 2) * 10) + 120);
        }
        // Bytes 9 and 10 are zeroed after the loop, replacing anything a ninth or tenth point
        // wrote there.
        bytes[9] = 0;
        bytes[10] = 0;
        return bytes;
    }


    public static BaseCmd factory() {
        return new SettingCmd(Type.Common.FACTORY) {
            @Override
            public byte[] getBytes() {
                return appendData((byte) 0x02, (byte) 0x02, FILL_BYTE_ARRAY);
            }
        };
    }

    /**
     * Frame layout: bytes 0 and 1 are fixed header values, bytes 2 and 3 the length (payload
     * length + 5), 4 the device byte, 5 the which byte, 6 zero, 7 the payload length, then the
     * payload, then one CRC-8 byte. With the one-byte fill payload the frame is 10 bytes and the
     * length field holds 6.
     */
    private static byte[] appendData(byte device, byte which, byte[] data) {

        byte[] newData = new byte[9 + data.length];
        newData[0] = (byte) (0xa8 & 0xff);
        newData[1] = (byte) (0x03 & 0xff);

        byte[] lengthArray = ByteDataConvertUtil.intToBytes(data.length + 5, 2);
        List<byte[]> lengthList = Arrays.asList(lengthArray);
        Collections.reverse(lengthList);

        // The two bytes from intToBytes are stored in swapped order, index 1 before index 0.
        newData[2] = lengthArray[1];
        newData[3] = lengthArray[0];
        newData[4] = device;
        newData[5] = which;
        newData[6] = (byte) (0x00 & 0xff);
        newData[7] = ByteDataConvertUtil.intToBytes(data.length, 1)[0];
        System.arraycopy(data, 0, newData, 8, data.length);

        // The checksum covers every byte before the last slot, header included, and is written
        // into that last slot.
        byte[] crcB = new byte[newData.length - 1];
        System.arraycopy(newData, 0, crcB, 0, crcB.length);
        newData[newData.length - 1] = CrcUtil.calcCrc8(crcB);
        return newData;
    }
}
