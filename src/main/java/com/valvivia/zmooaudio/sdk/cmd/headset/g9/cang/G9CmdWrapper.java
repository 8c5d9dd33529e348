/*
 * Builds the byte frames sent to a headset for reading and setting its functions, parameters,
 * status, calls and notifications. Each factory returns an anonymous ReadCmd, and its getBytes
 * assembles a frame from the captured arguments on every call: 0xac, a command key, two length
 * bytes, the payload, then two CRC bytes from CrcUtil.getCrc162 over everything before them. The
 * builders share one pattern. They size `cmd` as 4 + payload length and `packCmd` as 2 bytes
 * larger, copy `cmd` in, then append its CRC. Varargs overloads copy into a list and delegate, and
 * the enums turn query items into their one-byte codes.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang;

import com.veldetra.base.bean.constans.MessageEnum;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.valvivia.zmooaudio.cmd.base.BaseCmd;
import com.valvivia.zmooaudio.cmd.base.ReadCmd;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseDeviceControl;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. In every frame, index 0 holds the fixed header byte 0xac and index 1
 * holds the command key.
 */
public class G9CmdWrapper {
    /**
     * Frame with key 0x02 and no payload, built by createCmd: four header bytes plus CRC, six
     * bytes in all.
     */
    public static BaseCmd getFunctionList() {
        return new ReadCmd(Type.G9.FUNCTION_LIST) {
            @Override
            public byte[] getBytes() {
                return createCmd((byte) 0x02);
            }
        };
    }

    public static BaseCmd setMtu(int mtu) {
        return new ReadCmd(Type.G9.SET_MTU) {
            @Override
            public byte[] getBytes() {
                // Frame of 8 bytes: 4 header bytes, 2 payload bytes and 2 CRC bytes.
                byte[] packCmd = createNullCmd(8);
                byte[] cmd = createNullCmd(6);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x00;
                byte[] bytes = ByteDataConvertUtil.intToBytes(mtu, 2);
                cmd[2] = (byte) 0;
                cmd[3] = (byte) bytes.length;
                cmd[4] = bytes[1];
                cmd[5] = bytes[0];
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                // The CRC covers only the six bytes of `cmd` and lands at offsets 6 and 7 of
                // packCmd.
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Frame with key 0x03 and no payload, built like getFunctionList.
     */
    public static BaseCmd getDeviceInfo() {
        return new ReadCmd(Type.G9.GET_DEVICE_INFO) {
            @Override
            public byte[] getBytes() {
                return createCmd((byte) 0x03);
            }
        };
    }

    public static BaseCmd queryParam(List<QueryParam> queryParams) {
        return new ReadCmd(Type.G9.QUERY_PARAM) {
            @Override
            public byte[] getBytes() {
                // The payload is a count byte followed by one code byte per item. For example,
                // TIME and LANGUAGE give len 3 and cmd ac 04 00 03 02 01 07, so packCmd is 9
                // bytes.
                int len = 1 + queryParams.size();
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x04;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                cmd[4] = (byte) queryParams.size();
                // i starts at 5, just past the count byte, so get(i - 5) walks the list from its
                // first item.
                for (int i = 5; i < cmd.length; i++) {
                    cmd[i] = ((byte) QueryParam.getIndex(queryParams.get(i - 5)));
                }
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Copies the varargs into a list for the List overload. Called with no arguments, it yields a
     * count of 0 and len 1.
     */
    public static BaseCmd queryParam(QueryParam... queryParams) {
        List<QueryParam> list = new ArrayList<>();
        for (QueryParam queryParam : queryParams) {
            list.add(queryParam);
        }
        return queryParam(list);
    }


    public static BaseCmd paramSet(List<BaseParamSet> paramSets) {
        return new ReadCmd(Type.G9.PARAM_SET) {
            @Override
            public byte[] getBytes() {
                // len starts at 1 for the entry-count byte, then adds each entry's data length.
                int len = 1;
                for (BaseParamSet paramSet : paramSets) {
                    len += paramSet.getData().length;

                }
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x05;
                // Both bytes of the two-byte length are written here, in reverse of intToBytes
                // order, so payloads longer than 255 bytes keep their full length. Most other
                // builders write 0 and then a single byte.
                cmd[2] = ByteDataConvertUtil.intToBytes(len, 2)[1];
                cmd[3] = ByteDataConvertUtil.intToBytes(len, 2)[0];
                // The count is the number of entries, not bytes. getData is called again in the
                // copy loop, so each call must return data of the same length as the sizing loop
                // saw, or arraycopy overruns or leaves zeros.
                cmd[4] = (byte) paramSets.size();
                int pos = 5;
                // Entries are copied back to back in list order with no separators, each taken
                // exactly as its getData returns it.
                for (BaseParamSet paramSet : paramSets) {
                    byte[] data = paramSet.getData();
                    System.arraycopy(data, 0, cmd, pos, data.length);
                    pos += data.length;
                }
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Varargs form of paramSet that copies into a list and delegates.
     */
    public static BaseCmd paramSet(BaseParamSet... paramSets) {
        List<BaseParamSet> list = new ArrayList<>();
        for (BaseParamSet paramSet : paramSets) {
            list.add(paramSet);
        }
        return paramSet(list);
    }

    /***----------------------------cmd 06 ---------------------------------***/
    public static BaseCmd deviceControl(BaseDeviceControl deviceControls) {
        return new ReadCmd(Type.G9.DEVICE_CONTROL) {
            @Override
            public byte[] getBytes() {
                // The payload is the control's data verbatim, with no count byte. getData is read
                // twice, and both reads must have the same length for the copy at 142 to fit.
                int len = deviceControls.getData().length;

                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x06;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                byte[] data = deviceControls.getData();
                System.arraycopy(data, 0, cmd, 4, data.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /***----------------------------cmd 07 ---------------------------------***/
    public static BaseCmd queryStatus(List<QueryStatus> ques) {
        // Unlike queryParam, this frame carries no count byte, so the length field equals the
        // number of items.
        return new ReadCmd(Type.G9.STATUS_QUERY) {
            @Override
            public byte[] getBytes() {
                // Example: BATTERY and CHARGING_STATUS give len 2 and cmd ac 07 00 02 00 02,
                // followed by two CRC bytes.
                int len = ques.size();
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x07;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                for (int i = 0; i < ques.size(); i++) {
                    cmd[4 + i] = (byte) QueryStatus.getIndex(ques.get(i));
                }
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Varargs form of queryStatus that copies into a list and delegates.
     */
    public static BaseCmd queryStatus(QueryStatus... ques) {
        List<QueryStatus> list = new ArrayList<>();
        for (QueryStatus que : ques) {
            list.add(que);
        }
        return queryStatus(list);
    }

    /**
     * Key 0x0a with a single payload byte. The cast keeps only the low 8 bits of `type`.
     */
    public static BaseCmd queryStatusCharge(int type) {
        return new ReadCmd(Type.G9.STATUS_QUERY_CHARGE) {
            @Override
            public byte[] getBytes() {
                int len = 1;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x0a;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                cmd[4] = (byte) type;
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };

    }

    /**
     * Uses key 0x0a when isReq is true and 0x0b otherwise, with a three-byte payload. The frame is
     * 9 bytes in total.
     */
    public static BaseCmd pushMusicInfo(boolean isPlaying, int volume, boolean isReq) {
        return new ReadCmd(Type.G9.STATUS_QUERY_CHARGE) {
            @Override
            public byte[] getBytes() {
                int len = 3;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                if (isReq) {
                    cmd[1] = (byte) 0x0a;
                } else {
                    cmd[1] = (byte) 0x0b;
                }
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                // The payload bytes are a fixed 0, then 0 for playing or 1 for paused, then the
                // volume. The cast keeps the low 8 bits, so 300 becomes 44.
                byte[] bytes = new byte[]{
                        0,//认领位
                        (byte) (isPlaying ? 0x00 : 0x01),// 播放0 暂停1
                        (byte) volume//音量
                };
                System.arraycopy(bytes, 0, cmd, 4, bytes.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * The length field says 3, but the copied array is empty, so the three payload bytes stay
     * zero: ac 0b 00 03 00 00 00 plus CRC.
     */
    public static BaseCmd phoneHangOut() {
        return new ReadCmd(Type.G9.PHONE_CALL) {
            @Override
            public byte[] getBytes() {
                int len = 3;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x0b;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                byte[] bytes = new byte[]{};
                System.arraycopy(bytes, 0, cmd, 4, bytes.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Produces the same bytes as phoneHangOut's frame. Only the Type passed to ReadCmd differs.
     */
    public static BaseCmd enterCamera(final boolean isEnterCanmera) {
        return new ReadCmd(Type.G9.CAMERA_CONTROL) {
            @Override
            public byte[] getBytes() {
                int len = 3;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x0b;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                byte[] bytes = new byte[]{};
                System.arraycopy(bytes, 0, cmd, 4, bytes.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Key 0x0a when isMessage is true, else 0x0b. As in phoneHangOut, the three payload bytes stay
     * zero.
     */
    public static BaseCmd setPhoneType(final boolean isMessage) {
        return new ReadCmd(Type.G9.PHONE_TYPE) {
            @Override
            public byte[] getBytes() {
                int len = 3;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                if (isMessage) {
                    cmd[1] = (byte) 0x0a;
                } else {
                    cmd[1] = (byte) 0x0b;

                }
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                byte[] bytes = new byte[]{};
                System.arraycopy(bytes, 0, cmd, 4, bytes.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }

    /**
     * Length field 4 with four zero payload bytes under key 0x0b, giving a 10-byte frame.
     */
    public static BaseCmd controlMusicState(final boolean isEnterCanmera, final int volum) {
        return new ReadCmd(Type.G9.PHONE_CALL) {
            @Override
            public byte[] getBytes() {
                int len = 4;
                byte[] packCmd = createNullCmd(6 + len);
                byte[] cmd = createNullCmd(4 + len);
                cmd[0] = (byte) 0xac;
                cmd[1] = (byte) 0x0b;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) len;
                byte[] bytes = new byte[]{};
                System.arraycopy(bytes, 0, cmd, 4, bytes.length);
                System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                byte[] crcContent = CrcUtil.getCrc162(cmd);
                System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                return packCmd;
            }
        };
    }


    /**
     * Encoding happens inside getBytes, so each call re-encodes the captured strings. A null phone
     * or name throws NullPointerException only at that point.
     */
    public static BaseCmd phoneCall(final String phone, final String name) {
        return new ReadCmd(Type.G9.PHONE_CALL) {
            @Override
            public byte[] getBytes() {
                try {
                    byte[] phoneArray = phone.getBytes("UTF-8");
                    byte[] nameBytes = name.getBytes("UTF-8");
                    // Two length bytes plus both UTF-8 byte arrays. Counts are in bytes, not
                    // characters, so multi-byte characters raise len.
                    int len = 1 + 1 + phoneArray.length + nameBytes.length;

                    byte[] packCmd = createNullCmd(6 + len);
                    byte[] cmd = createNullCmd(4 + len);
                    cmd[0] = (byte) 0xac;
                    cmd[1] = (byte) 0x0c;
                    byte[] bytes = ByteDataConvertUtil.intToBytes(len, 2);
                    cmd[2] = bytes[1];
                    cmd[3] = bytes[0];

                    // The name is written before the phone, which is the reverse of the parameter
                    // order. Each part is preceded by a one-byte length, so a part over 255 bytes
                    // keeps only the low byte of its length.
                    cmd[4] = ByteDataConvertUtil.intToBytes(nameBytes.length, 1)[0];
                    System.arraycopy(nameBytes, 0, cmd, 5, nameBytes.length);

                    // Example: name "Al" (2 bytes) and phone "123" give len 7. cmd[4] = 2, the
                    // name sits at 5..6, cmd[7] = 3, and the phone sits at 8..10, for an 11-byte
                    // cmd.
                    cmd[5 + nameBytes.length] = ByteDataConvertUtil.intToBytes(phoneArray.length, 1)[0];
                    System.arraycopy(phoneArray, 0, cmd, 6 + nameBytes.length, phoneArray.length);


                    System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                    byte[] crcContent = CrcUtil.getCrc162(cmd);
                    System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                    return packCmd;
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    /**
     * The type fallback and the truncation run once, when the command is created, not on each
     * getBytes.
     */
    public static BaseCmd notificationPush(ParserUtil.FunctionList functionList, MessageEnum messageEnum, final String messageBody) {
        // Any type the function list does not report as supported, or any type at all when the
        // list is null, is sent as TYPE_OTHER.
        final MessageEnum messageEnum1 = (functionList == null || !functionList.isSupport(messageEnum)) ? MessageEnum.TYPE_OTHER : messageEnum;
        // Bodies up to 168 characters pass unchanged. Longer ones keep their first 144 characters.
        // A null body throws here, at creation.
        final String s = messageBody.length() > (84 * 2) ? messageBody.substring(0, 144) : messageBody;
        return new ReadCmd(Type.G9.NOTIFICATION_PUSH) {
            @Override
            public byte[] getBytes() {
                try {
                    // UTF-8 can use several bytes per character, so 144 characters can exceed 255
                    // bytes. That is why the length is split across both bytes below.
                    byte[] nameBytes = s.getBytes("UTF-8");
                    int len = 1 + nameBytes.length;

                    byte[] packCmd = createNullCmd(6 + len);
                    byte[] cmd = createNullCmd(4 + len);
                    cmd[0] = (byte) 0xac;
                    cmd[1] = (byte) 0x0d;
                    byte[] bytes = ByteDataConvertUtil.intToBytes(len, 2);
                    cmd[2] = bytes[1];
                    cmd[3] = bytes[0];

                    // The first payload byte is the low 8 bits of the chosen type's value,
                    // followed by the body bytes.
                    cmd[4] = (byte) messageEnum1.getValue();
                    System.arraycopy(nameBytes, 0, cmd, 5, nameBytes.length);
                    System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
                    byte[] crcContent = CrcUtil.getCrc162(cmd);
                    System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
                    return packCmd;
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    /**
     * Builds a payload-free frame: 0xac, the key, a zero length, then two CRC bytes, six bytes in
     * all.
     */
    protected static byte[] createCmd(byte key) {
        byte[] packCmd = createNullCmd(6);
        byte[] cmd = createNullCmd(4);
        cmd[0] = (byte) 0xac;
        cmd[1] = key;
        // Sets the two length bytes to zero. The new array from createNullCmd already holds zeros
        // there.
        for (int i = 2; i < cmd.length; i++) {
            cmd[i] = ((byte) 0);
        }
        System.arraycopy(cmd, 0, packCmd, 0, cmd.length);
        byte[] crcContent = CrcUtil.getCrc162(cmd);
        System.arraycopy(crcContent, 0, packCmd, cmd.length, 2);
        return packCmd;
    }

    /***-------------------------------------  hex 数据 格式化 ------------------------------------------------*/
    /**
     * crc拼接操作
     */
    public static byte[] getCrc(byte[] bytes) {
        // Appends the two CRC bytes of the input to a copy of it, the same trailer every builder
        // adds. An empty input reaches createNullCmd with size 2.
        byte[] dataPayload = createNullCmd(bytes.length + 2);
        System.arraycopy(bytes, 0, dataPayload, 0, bytes.length);
        byte[] crcContent = CrcUtil.getCrc162(bytes);
        System.arraycopy(crcContent, 0, dataPayload, bytes.length, 2);
        return dataPayload;
    }

    /**
     * A size of zero or less throws IllegalArgumentException with an empty message. Every builder
     * in this class passes at least 4.
     */
    protected static byte[] createNullCmd(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("");
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = 0x00;
        }
        return bytes;
    }

    public static byte[] formatLength(int length) {
        // & binds tighter than |, so the length is masked to 15 bits before the top bit is set.
        // For example, 300 gives 0x812C, and 0x8001 is reduced to 1 and gives 0x8001.
        return ByteDataConvertUtil.intToBytes(0x8000 | length & 0x7FFF, 2);
    }


    /**
     * Reads the most significant bit first. For example, "10000001" gives 0x81, which is -127 as a
     * signed byte.
     */
    public static byte binaryStringToByte(String binaryString) {
        if (binaryString.length() != 8) {
            throw new IllegalArgumentException("Binary string must be 8 characters long to represent a byte.");
        }
        byte result = 0;
        for (int i = 0; i < 8; i++) {
            result <<= 1; // 左移一位
            // Subtracting '0' maps '0' to 0 and '1' to 1 before OR-ing into the lowest bit.
            result |= (binaryString.charAt(i) - '0'); // 将二进制位添加到结果字节
        }
        return result;
    }

    /**
     * Each constant's wire code is its position in this list, so reordering or inserting constants
     * changes the bytes sent by queryStatus.
     */
    public enum QueryStatus {
        BATTERY,//  电池电量信息，查询/主动上报
        HEADSET_CONNECT_STATE,//  耳机连接状态
        CHARGING_STATUS;// 充电状态

        /**
         * Does a linear scan that returns the same number as ordinal() for non-null input. Null
         * returns -1, which the byte cast in queryStatus writes as 0xFF.
         */
        public static int getIndex(QueryStatus queryStatus) {
            for (int i = 0; i < QueryStatus.values().length; i++) {
                if (QueryStatus.values()[i] == queryStatus) {
                    return i;
                }
            }
            return -1;
        }
    }


    /**
     * Each constant's code is its position, matching the index noted beside it (TIME_ZONE 0
     * through BLUETOOTH_NAME 21). Inserting or reordering constants shifts the codes that
     * queryParam sends.
     */
    public enum QueryParam {
        TIME_ZONE,//  时区,0
        TIME,//  系统时间 ,1
        TIME_SY,//  时间同步, 2
        TEMP_UNIT,//  温度单位, 3
        SCREEN_BRIGHT,//  屏幕亮度 ,4
        DISPLAY_TIME,//  表盘显示时间 ,5
        LOCAL_DAIL,//  本地表盘,6
        LANGUAGE,//  语言,7
        NOTIFICATION_ENABLE,//  通知使能,8
        SMART_CLOCK,//  智能闹钟,9
        CUSTOM_DAIL,// 自定义表盘,10
        WEATHER_INFO,//  天气信息,11
        SOS_CONTACT,//  sos 联系人,12
        ADDRESS_BOOK,//  通讯录,13
        UUID,//  uuid ,14
        VIBRATE,//  振动时间,15
        LONG_SIT_REMIND,//  久坐提醒,16
        DRINK_REMIND,//  喝水提醒,17
        DND_MODE,//  勿扰模式,18
        ANTI_LOST,//  防丢器,19
        PHYSIOLOGICAL,//  生理周期,20
        BLUETOOTH_NAME;// 蓝牙名称 0x15,21

        /**
         * Returns the constant's position, equal to ordinal() for non-null input. Null gives -1,
         * which the byte cast in queryParam writes as 0xFF.
         */
        public static int getIndex(QueryParam queryParam) {
            for (int i = 0; i < values().length; i++) {
                if (QueryParam.values()[i] == queryParam) {
                    return i;
                }
            }
            return -1;
        }

    }
}
