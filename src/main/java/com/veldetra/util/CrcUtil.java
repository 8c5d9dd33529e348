/*
 * Computes the checksums appended to device frames: one CRC16 routine behind two byte orders, the
 * JDK CRC32 and a bitwise CRC8. setParamCRC builds a frame's checksummed copy from the CRC16.
 */
package com.veldetra.util;

import java.util.zip.CRC32;

/**
 * Checksums for the device frames. CRC16 is CRC-16/MODBUS (poly 0xA001 reflected, init 0xFFFF);
 * CRC32 is the standard zip CRC-32; CRC8 is CRC-8 (poly 0x07, init 0).
 */
public class CrcUtil {

    /**
     * CRC16 of data as 2 bytes, low byte first (K1C order).
     */
    public static byte[] getCrc16(byte[] data) {
        return ByteDataConvertUtil.intToBytes(crc16(data), 2);
    }

    /**
     * CRC16 of data as 2 bytes, high byte first (G9/ZYCX order).
     */
    public static byte[] getCrc162(byte[] data) {
        return ByteDataConvertUtil.intToBytesL(crc16(data), 2);
    }

    /**
     * CRC-32 of data as 4 bytes, low byte first like the lengths beside it in the OTA heads.
     */
    public static byte[] getCrc32Check(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue holds 32 bits in a long, and the int cast keeps all of them for intToBytes to
        // lay out low byte first.
        return ByteDataConvertUtil.intToBytes((int) crc32.getValue(), 4);
    }

    /**
     * Returns a copy of value followed by its 2 getCrc16 bytes.
     */
    public static byte[] setParamCRC(byte[] value) {
        // The input array is left as is; the caller gets a new array two bytes longer.
        byte[] result = new byte[value.length + 2];
        System.arraycopy(value, 0, result, 0, value.length);
        System.arraycopy(getCrc16(value), 0, result, value.length, 2);
        return result;
    }

    public static byte calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Each of the 8 steps shifts left and XORs 0x07 when the top bit was set, and &
                // 0xFF keeps crc within a byte. An empty array returns 0.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    private static int crc16(byte[] data) {
        // Starts at 0xFFFF, so an empty array gives 0xFFFF, which getCrc16 sends as {0xFF, 0xFF}.
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // The unsigned >>> keeps crc within 16 bits, and 0xA001 is XORed in when the bit
                // shifted out was 1.
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
