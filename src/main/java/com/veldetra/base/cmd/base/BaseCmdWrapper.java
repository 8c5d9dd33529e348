/*
 * Static helpers that assemble command frames: byte 0 holds the command class, byte 1 the command
 * id, and any parameters follow from byte 2. Subclasses call createCmd from getData, and createCmd
 * sizes its array through createNullCmd. The constants give the frame positions and a 20-byte
 * frame limit.
 */
package com.veldetra.base.cmd.base;

/**
 * description ： 蓝牙蓝牙指令基类
 */
public class BaseCmdWrapper {

    /**
     * 开
     */
    public static final byte SWITCH_ON = 1;
    /**
     * 关
     */
    public static final byte SWITCH_OFF = 0;
    /**
     * 指令最短长度
     */
    public static final int BYTE_LEN_MIN = 4;
    /**
     * 指令长度
     */
    public static final int BYTE_LEN_TOTAL = 20;
    /**
     * 指令组所在的索引
     */
    public static final int INDEX_CMD_CLASS = 0;

    /**
     * 指令ID所在的索引
     */
    public static final int INDEX_CMD_ID = 1;

    /**
     * Without parameters the frame is four bytes: class, id, then BYTE_LEN_MIN (4) and 0. For
     * example, class 0x01 and id 0x05 give {0x01, 0x05, 0x04, 0x00}.
     */
    protected static byte[] createCmd(byte cmdId, byte key) {
        byte[] param = {BYTE_LEN_MIN, 0};
        return createCmd(cmdId, key, param);
    }

    /**
     * The array length is always param.length + 2, but copying stops once the target index would
     * exceed BYTE_LEN_TOTAL. A 25-byte param therefore yields 27 bytes with indices 21 to 26 left
     * at zero.
     */
    protected static byte[] createCmd(byte cmdId, byte key, byte[] param) {
        byte[] cmdByte = createNullCmd(param.length + 2);
        cmdByte[INDEX_CMD_CLASS] = cmdId;
        cmdByte[INDEX_CMD_ID] = key;
        for (int i = 0; i < param.length; i++) {
            if (i + 2 > BYTE_LEN_TOTAL) {
                break;
            }
            cmdByte[i + 2] = param[i];
        }
        return cmdByte;
    }

    protected static byte[] createNullCmd() {
        return createNullCmd(BYTE_LEN_TOTAL);
    }

    protected static byte[] createNullCmd(int len) {
        // Zero or negative lengths fail with IllegalArgumentException before any array is
        // allocated.
        if (len <= 0) throw new IllegalArgumentException("len必须大于0");
        byte[] cmdByte = new byte[len];
        for (int i = 0; i < len; i++) {
            cmdByte[i] = 0;
        }
        return cmdByte;
    }

    /**
     * Only byte 0 is set, to len + 2 truncated to a byte, so len 300 gives 46. A len of 0 fails on
     * that write because the array is empty.
     */
    protected static byte[] createDataCmd(int len) {
        byte[] cmdByte = new byte[len];
        cmdByte[0] = (byte) (len + 2);
        return cmdByte;
    }

    /**
     * Because it extends IllegalArgumentException, handlers catching that type also catch this
     * one.
     */
    protected static class NotImplementedException extends IllegalArgumentException {
        public NotImplementedException() {
            super("该方法无实现");
        }
    }

}
