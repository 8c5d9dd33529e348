/*
 * Builds the byte frames sent to the headset. Each command factory returns a ReadCmd whose
 * getBytes assembles a frame: 0xC0, a command code, a two-byte payload length, the payload, then
 * two checksum bytes from CrcUtil.getCrc162 computed over everything before them. Arguments are
 * captured when a factory is called but encoded only when getBytes runs, so later changes to a
 * passed list show up in the frame. Enum ordinals serve as the wire codes for queried items, so
 * reordering or inserting constants changes the bytes sent.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.headset;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.base.ReadCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZYCXHeadsetCmdWrapper {

    public static BaseCmd getFunctionList() {

        return new ReadCmd(Type.G9.FUNCTION_LIST) {

            @Override
            public byte[] getBytes() {
                // Header-only frame with code 0x02 and zero payload length: C0 02 00 00, followed
                // by the two checksum bytes.
                return createCmd((byte) 0x02);
            }
        };
    }

    public static BaseCmd setMtu(final int mtu) {


        return new ReadCmd(Type.G9.SET_MTU) {
            @Override
            public byte[] getBytes() {

                // Code 0x00 frame: C0 00, the length field, the two MTU bytes, then the checksum,
                // 8 bytes in all.
                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6);
                data[0] = (byte) 0xC0;
                data[1] = (byte) 0x00;

                byte[] value = ByteDataConvertUtil.intToBytes(mtu, 2);
                //数据包长度
                data[2] = (byte) 0x00;
                // The length field is the byte count of the converted MTU, not a constant.
                data[3] = (byte)value.length;

                //MTU 大小
                data[4] = value[1];
                // Element 1 of the converted array goes out before element 0, the same order the
                // other two-byte fields in this file use.
                data[5] = value[0];

                byte[] result = ZYCXHeadsetCmdWrapper.createNullCmd(data.length + 2);
                System.arraycopy(data, 0, result, 0, data.length);
                System.arraycopy(CrcUtil.getCrc162(data), 0, result, data.length, 2);
                return result;
            }
        };
    }

    /**
     * 获取设备信息
     */
    public static BaseCmd getDeviceInfo() {
        return new ReadCmd(Type.G9HeadSet.GET_DEVICE_INFO) {
            @Override
            public byte[] getBytes() {


                // Requests every DeviceInfoEnum value, so the payload grows if constants are
                // added. With the 8 listed now, len is 9, the header-plus-payload block is 13
                // bytes and the frame is 15.
                List<DeviceInfoEnum> list =
                        Arrays.asList(DeviceInfoEnum.values());

                int len = 1 + list.size();

                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + len);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + len);
                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x03;

                //数据包长度
                xx[2] = (byte) 0x00;
                xx[3] = (byte) len;

                //设备信息组数量
                xx[4] = (byte) list.size();

                //设备信息参数类型
                for (int i = 5; i < xx.length; i++) {
                    // Each type byte is the constant's ordinal, so positions 5 to 12 carry 0
                    // through 7 in declaration order.
                    xx[i] = (byte) DeviceInfoEnum.getIndex(list.get(i - 5));
                }
                System.arraycopy(xx, 0, data, 0, xx.length);

                // The checksum covers the header and payload only and fills the two bytes that
                // data has beyond xx.
                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };
    }

    /**
     * Ordinals are the wire codes for device-information types, so constants must not be reordered
     * or inserted mid-list.
     */
    public enum DeviceInfoEnum {
        DEVICE_NAME,
        BLE_MAC_ADDRESS,
        SERIAL_NUMBER,
        FIRMWARE_VERSION,
        SOFTWARE_VERSION,
        BLE_NAME,
        BT_MAC_ADDRESS,
        BT_NAME;


        /**
         * Returns the ordinal through a linear scan, or -1 for null.
         */
        public static int getIndex(DeviceInfoEnum type) {
            for (int i = 0; i < DeviceInfoEnum.values().length; i++) {
                if (DeviceInfoEnum.values()[i] == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    //查询设置项
    public enum QueryParam {
        CUSTOM_KEY_EVENT,
        EQ_TYPE,
        CUSTOM_EQ,

        EXA_MODE,

        PANORAMIC_SOUND,
        IN_EAR_ENABLE,
        FAST_MODE,
        WIND_NOISE,
        BASS_UP,
        LOW_FREQUENCY,
        COUPLET_MODE,
        DESKTOP_MODE,
        SHAKE_MODE,
        HEADSET_VOLUME,
        HEADSET_BATTERY_COUPLE,
        SPATIAL_SOUND_MODE,
        SIGN_MODE;

        /**
         * Same ordinal lookup as DeviceInfoEnum.getIndex; the 17 constants map to codes 0 to 16,
         * which queryParam writes as one byte each.
         */
        public static int getIndex(QueryParam type) {
            for (int i = 0; i < QueryParam.values().length; i++) {
                if (QueryParam.values()[i] == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Gives the same ordinal as QueryParam.getIndex and is the lookup the sort comparator uses.
     */
    private static int getQueryParamIndex(QueryParam type) {
        for (int i = 0; i < QueryParam.values().length; i++) {
            if (QueryParam.values()[i] == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查询参数列表
     */
    public static BaseCmd queryParam(final List<QueryParam> queryParamList) {

        // Sorts the caller's list in place when the command is created, not when it is sent. The
        // list must therefore be modifiable, the caller sees the new order, and duplicates are
        // kept.
        Collections.sort(queryParamList, new Comparator<QueryParam>() {
            @Override
            public int compare(QueryParam o1, QueryParam o2) {
                // Ordinals range from 0 to 16, with -1 for null, so the subtraction cannot
                // overflow and null entries sort first.
                return getQueryParamIndex(o1) - getQueryParamIndex(o2);
            }
        });

        return new ReadCmd(Type.G9.QUERY_PARAM) {
            @Override
            public byte[] getBytes() {

                // One count byte plus one code byte per item. The single length byte at xx[3],
                // with xx[2] fixed at 0, holds this value only while the list has at most 254
                // items.
                int len = 1 + queryParamList.size();

                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + len);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + len);


                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x04;

                //数据包长度
                xx[2] = (byte) 0x00;
                xx[3] = (byte) len;

                //设置项组数量
                xx[4] = (byte) queryParamList.size();

                //设置项参数类型
                for (int i = 5; i < xx.length; i++) {
                    // Example: queryParam(EQ_TYPE, CUSTOM_KEY_EVENT) sorts to codes 0 and 1,
                    // giving C0 04 00 03 02 00 01 followed by the checksum.
                    xx[i] = (byte) QueryParam.getIndex(queryParamList.get(i - 5));
                }
                System.arraycopy(xx, 0, data, 0, xx.length);

                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };
    }


    /**
     * Copies the varargs into a new ArrayList, so the in-place sort never touches the caller's
     * array; calling with no arguments yields a count of 0 and a length of 1.
     */
    public static BaseCmd queryParam(QueryParam... type) {
        List<QueryParam> list = new ArrayList<>();
        for (QueryParam t : type) {
            list.add(t);
        }
        return queryParam(list);
    }


    //设置项
    public static BaseCmd paramSet(List<BaseParamSet> paramSetList) {

        return new ReadCmd(Type.G9.PARAM_SET) {
            @Override
            public byte[] getBytes() {

                // Starts at 1 for the count byte, then adds each entry's full encoded size.
                // getData is called here and again while copying, so each entry must return the
                // same length both times.
                int cmdLenght = 1;

                for (BaseParamSet t : paramSetList) {
                    cmdLenght += t.getData().length;
                }

                // Entries are written right after the 4-byte header and the count byte.
                int index = 5;

                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + cmdLenght);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + cmdLenght);

                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x05;


                //设置项内容长度，2 个字节
                byte[] lengthValue = ByteDataConvertUtil.intToBytes(cmdLenght, 2);
                // Unlike the one-byte queries, the length here spans both bytes. For example,
                // TimeZoneParamSet plus TimeSyParamSet (4 bytes each) gives 9, a 13-byte block and
                // a 15-byte frame.
                xx[2] = lengthValue[1];
                xx[3] = lengthValue[0];


                xx[4] = (byte) paramSetList.size();
                // Entries go out in list order without sorting, each carrying its own type and
                // length header.
                for (BaseParamSet t : paramSetList) {
                    byte[] valueData = t.getData();
                    System.arraycopy(valueData, 0, xx, index, valueData.length);
                    index += valueData.length;
                }

                System.arraycopy(xx, 0, data, 0, xx.length);

                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };

    }

    /**
     * Wraps the varargs in a new list; calling with no arguments sends only a count of 0.
     */
    public static BaseCmd paramSet(BaseParamSet... baseParamSet) {
        List<BaseParamSet> list = new ArrayList<>();
        for (BaseParamSet t : baseParamSet) {
            list.add(t);
        }
        return paramSet(list);
    }

    //设备控制

    public static BaseCmd deviceControl(BaseDeviceControl baseDeviceControl) {


        return new ReadCmd(Type.G9.DEVICE_CONTROL) {
            @Override
            public byte[] getBytes() {

                // The payload is the control object's bytes, with no count byte, placed at offset
                // 4. Only one length byte is written, and getData is called twice, so the data
                // must stay the same size and under 256 bytes.
                int lenth = baseDeviceControl.getData().length;


                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + lenth);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + lenth);

                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x06;

                xx[2] = (byte) 0x00;
                xx[3] = (byte) lenth;



                byte[] value = baseDeviceControl.getData();

                System.arraycopy(value, 0, xx, 4, value.length);

                System.arraycopy(xx, 0, data, 0, xx.length);

                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };
    }


    /**
     * Ordinals 0 to 4 are the status codes that queryStatus writes.
     */
    public enum QueryStatus {
        BATTERY,
        MUSIC_STATE,
        TIME,
        CALL_STATE,
        BT_CONNECT_STATE;

        public static int getIndex(QueryStatus type) {
            for (int i = 0; i < QueryStatus.values().length; i++) {
                if (QueryStatus.values()[i] == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    //查询状态
    public static BaseCmd queryStatus(List<QueryStatus> queryStatusList) {

        return new ReadCmd(Type.G9.STATUS_QUERY) {
            @Override
            public byte[] getBytes() {

                // There is no count byte here: the length equals the number of codes, which start
                // right at offset 4.
                int len = queryStatusList.size();

                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + len);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + len);

                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x07;

                xx[2] = (byte) 0x00;
                xx[3] = (byte) len;

                for (int i = 0; i < queryStatusList.size(); i++) {
                    // Example: BATTERY and TIME give C0 07 00 02 00 02 before the checksum; list
                    // order and duplicates are kept.
                    xx[i + 4] = (byte) QueryStatus.getIndex(queryStatusList.get(i));
                }

                System.arraycopy(xx, 0, data, 0, xx.length);

                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };
    }


    /**
     * Copies the varargs into a new list. With no arguments the length is 0 and the frame is just
     * header plus checksum, 6 bytes.
     */
    public static BaseCmd queryStatus(QueryStatus... type) {
        List<QueryStatus> list = new ArrayList<>();
        for (QueryStatus t : type) {
            list.add(t);
        }
        return queryStatus(list);
    }


    //充电盒信息查询
    public static BaseCmd queryStatusCharge(int value) {
        return new ReadCmd(Type.G9.STATUS_QUERY_CHARGE) {
            @Override
            public byte[] getBytes() {


                byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + 1);
                byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + 1);

                xx[0] = (byte) 0xC0;
                xx[1] = (byte) 0x0A;

                xx[2] = (byte) 0x00;
                xx[3] = (byte) 0x1;

                // The sole payload byte is the argument's low eight bits, sent under code 0x0A
                // with length 1, which makes a 7-byte frame.
                xx[4] = (byte) value;


                System.arraycopy(xx, 0, data, 0, xx.length);

                System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                return data;
            }
        };
    }

    public static BaseCmd phoneCall(String telNumber, String name) {

        return new ReadCmd(Type.G9.PHONE_CALL) {
            @Override
            public byte[] getBytes() {

                try {
                    // Both strings are encoded only when getBytes runs, so a null number or name
                    // fails at that point with NullPointerException, not at construction.
                    byte[] telData = telNumber.getBytes( "UTF-8");
                    byte[] nameData = name.getBytes( "UTF-8");


                    // One length-prefix byte for each string, plus their UTF-8 sizes.
                    int len = 1 + 1 +telData.length + nameData.length;

                    byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6 + len);
                    byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4 + len);


                    xx[0] = (byte) 0xC0;
                    xx[1] = (byte) 0x0C;

                    byte[] lengthData = ByteDataConvertUtil.intToBytes(len, 2);
                    xx[2] = lengthData[1];
                    xx[3] = lengthData[0];

                    // The name comes first, despite the parameter order, as a one-byte length then
                    // its bytes, and the number follows in the same way. For example, name "Al"
                    // and number "123" give len 7 and payload 02 41 6C 03 31 32 33.
                    xx[4] = ByteDataConvertUtil.intToBytes(nameData.length, 1)[0];
                    System.arraycopy(nameData, 0, xx, 5, nameData.length);


                    xx[5+nameData.length] = ByteDataConvertUtil.intToBytes(telData.length, 1)[0];
                    System.arraycopy(telData, 0, xx, 5+nameData.length +1, telData.length);


                    System.arraycopy(xx, 0, data, 0, xx.length);

                    System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

                    return data;

                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    throw new RuntimeException(e);
                }

            }
        };
    }


    /**
     * Builds a header-only frame for a command code: zero payload length, 6 bytes including the
     * checksum.
     */
    protected static byte[] createCmd(byte type) {
        byte[] data = ZYCXHeadsetCmdWrapper.createNullCmd(6);
        byte[] xx = ZYCXHeadsetCmdWrapper.createNullCmd(4);
        xx[0] = (byte) 0xC0;
        xx[1] = type;
        for (int i = 2; i < xx.length; i++) {
            xx[i] = 0;
        }
        System.arraycopy(xx, 0, data, 0, xx.length);

        System.arraycopy(CrcUtil.getCrc162(xx), 0, data, xx.length, 2);

        return data;
    }

    /**
     * Appends the two checksum bytes to any block and returns a new array two bytes longer; the
     * input array is not written to.
     */
    public static byte[] getCrc(byte[] data) {

        byte[] crc = createNullCmd(data.length + 2);

        System.arraycopy(data, 0, crc, 0, data.length);

        System.arraycopy(CrcUtil.getCrc162(data), 0, crc, data.length, 2);

        return crc;

    }


    /**
     * Returns a zeroed array and rejects a length of 0 or less with IllegalArgumentException.
     */
    protected static byte[] createNullCmd(int len) {
        if (len <= 0) {
            throw new IllegalArgumentException("len必须大于0");
        }
        byte[] bytes = new byte[len];

        for (int i = 0; i < len; i++) {
            bytes[i] = 0;
        }
        return bytes;
    }

    /**
     * Keeps the low 15 bits and sets bit 15. For example, 300 becomes 0x812C, and 0x9000 first
     * masks to 0x1000, then becomes 0x9000 again.
     */
    public static byte[] formatLength(int len) {
        len = len & 0x7fff;
        len += 0x8000;
        return ByteDataConvertUtil.intToBytes(len, 2);
    }


    /**
     * Reads the string most significant bit first: "00000101" gives 5 and "10000000" gives -128.
     * Only the characters '0' and '1' produce the intended bits.
     */
    public static byte binaryStringToByte(String str) {
        if (str.length() != 8) {
            throw new IllegalArgumentException("Binary string must be 8 characters long to represent a byte.");
        }

        byte b = 0;

        for (int i = 0; i < 8; i++) {
            b = (byte) (b << 1);  // 将b左移一位
            b = (byte) (b | (str.charAt(i) - '0'));  // 在b的低位加上当前字符的数值
        }
        return b;
    }
}
