/*
 * Builds the byte frames for the zycx OTA commands. Each frame has a head and then 2 trailing
 * bytes from CrcUtil.getCrc162 computed over that head. The head starts with two fixed bytes,
 * bytes 2–3 give the number of head bytes from index 4 onward, byte 4 is a command code from 0 to
 * 5, and any payload follows.
 */
package com.valvivia.zmooaudio.ota.zycx;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;

public class OtaCmdWrapper {

    /**
     * Returns a zero-filled array of len bytes and throws IllegalArgumentException for len of 0 or
     * less.
     */
    protected static byte[] createNullCmd(int len) {
        if (len <= 0) {
            throw new IllegalArgumentException("len必须大于0");
        }
        byte[] cmd = new byte[len];
        for (int i = 0; i < cmd.length; i++) {
            cmd[i] = 0;
        }
        return cmd;
    }

    /**
     * Produces 14 bytes: a 12-byte head with length 0x0008 and code 0, the type in byte 5, and
     * packSize as 4 intToBytesL bytes in bytes 6 to 9, followed by the CRC in bytes 12 and 13.
     */
    public static byte[] startUpgrade(int type, int packSize, int crc) {
        byte[] cmd = createNullCmd(14);
        byte[] head = createNullCmd(12);
        head[0] = (byte) 0xac;
        head[1] = 0x7f;
        head[2] = 0x00;
        head[3] = 0x08;
        head[4] = 0;
        head[5] = (byte) type;
        byte[] packSizeBytes = ByteDataConvertUtil.intToBytesL(packSize, 4);
        byte[] crcBytes = ByteDataConvertUtil.intToBytesL(crc, 4);
        System.arraycopy(packSizeBytes, 0, head, 6, 4);
        // Only bytes 2 and 3 of crc's 4-byte form are used; they fill head bytes 10 and 11.
        System.arraycopy(crcBytes, 2, head, 10, 2);
        System.arraycopy(head, 0, cmd, 0, head.length);
        System.arraycopy(CrcUtil.getCrc162(head), 0, cmd, head.length, 2);
        return cmd;
    }

    /**
     * 升级状态检测
     */
    public static byte[] upgradeCheck(){
        return null;
    }

    /**
     * Builds a 5-byte head with length 1 and code 1, which makes a 7-byte frame. groupCheck,
     * upgradeNotification and upgradeStatus build the same frame with codes 3, 4 and 5.
     */
    public static byte[] stopUpgrade() {
        int len = 5;
        byte[] head = createNullCmd(len);
        head[0] = (byte) 0xac;
        head[1] = 0x7f;
        head[2] = 0x00;
        head[3] = 0x01;
        head[4] = 0x01;
        byte[] cmd = createNullCmd(len + 2);
        System.arraycopy(head, 0, cmd, 0, head.length);
        byte[] crc = CrcUtil.getCrc162(head);
        System.arraycopy(crc, 0, cmd, head.length, 2);
        return cmd;
    }

    /**
     * 传输固件数据
     */
    public static byte[] upgradeData(byte[] data) {
        // The length counts the code byte plus the data. For example, 20 data bytes give a length
        // of 21, a 25-byte head and a 27-byte frame.
        byte[] sizeBytes = ByteDataConvertUtil.intToBytesL(data.length + 1, 4);
        byte[] cmd = createNullCmd(data.length + 7);
        byte[] head = createNullCmd(data.length + 5);
        head[0] = (byte) 0xac;
        head[1] = (byte) 0x7f;
        System.arraycopy(sizeBytes, 2, head, 2, 2);
        head[4] = 0x02;
        // The data goes right after the code byte, so the CRC covers all of it.
        System.arraycopy(data, 0, head, 5, data.length);
        System.arraycopy(head, 0, cmd, 0, head.length);
        System.arraycopy(CrcUtil.getCrc162(head), 0, cmd, head.length, 2);
        return cmd;
    }

    /**
     * 组检验
     */
    public static byte[] groupCheck() {
        int len = 5;
        byte[] head = createNullCmd(len);
        head[0] = (byte) 0xac;
        head[1] = 0x7f;
        head[2] = 0x00;
        head[3] = 0x01;
        head[4] = 0x03;
        byte[] cmd = createNullCmd(len + 2);
        System.arraycopy(head, 0, cmd, 0, head.length);
        byte[] crc = CrcUtil.getCrc162(head);
        System.arraycopy(crc, 0, cmd, head.length, 2);
        return cmd;
    }

    /**
     * 升级完成通知
     */
    public static byte[] upgradeNotification() {
        int len = 5;
        byte[] head = createNullCmd(len);
        head[0] = (byte) 0xac;
        head[1] = 0x7f;
        head[2] = 0x00;
        head[3] = 0x01;
        head[4] = 0x04;
        byte[] cmd = createNullCmd(len + 2);
        System.arraycopy(head, 0, cmd, 0, head.length);
        byte[] crc = CrcUtil.getCrc162(head);
        System.arraycopy(crc, 0, cmd, head.length, 2);
        return cmd;
    }

    /**
     * 查询升级状态
     */
    public static byte[] upgradeStatus() {
        int len = 5;
        byte[] head = createNullCmd(len);
        head[0] = (byte) 0xac;
        head[1] = 0x7f;
        head[2] = 0x00;
        head[3] = 0x01;
        head[4] = 0x05;
        byte[] cmd = createNullCmd(len + 2);
        System.arraycopy(head, 0, cmd, 0, head.length);
        byte[] crc = CrcUtil.getCrc162(head);
        System.arraycopy(crc, 0, cmd, head.length, 2);
        return cmd;
    }
}
