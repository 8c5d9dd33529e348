/*
 * Pins the byte layout of CrcUtil, ByteDataConvertUtil and ByteUtil with fixed vectors, comparing
 * the exact bytes, numbers or text each helper returns. The two tests share no state, so their
 * order does not matter, and a change to byte order, offset handling or bit numbering fails one of
 * them.
 */
package com.veldetra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CrcAndByteOrderTest {

    @Test
    public void crcKnownVectors() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // CRC-16/MODBUS 0x4B37: low byte first for K1C frames, high byte first for G9/ZYCX
        assertArrayEquals(new byte[]{0x37, 0x4B}, CrcUtil.getCrc16(check));
        assertArrayEquals(new byte[]{0x4B, 0x37}, CrcUtil.getCrc162(check));
        assertArrayEquals(new byte[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', 0x37, 0x4B}, CrcUtil.setParamCRC(check));
        // CRC-32 0xCBF43926, low byte first
        assertArrayEquals(new byte[]{0x26, 0x39, (byte) 0xF4, (byte) 0xCB}, CrcUtil.getCrc32Check(check));
        // CRC-8 (poly 0x07) 0xF4
        assertEquals((byte) 0xF4, CrcUtil.calcCrc8(check));
    }

    @Test
    public void byteOrder() {
        // plain methods are little-endian, the "2"/"L" ones big-endian
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteDataConvertUtil.intToBytes(0x1234, 2));
        assertArrayEquals(new byte[]{0, 0, 0, 8}, ByteDataConvertUtil.intToBytesL(8, 4));
        byte[] b = {0x34, 0x12, (byte) 0xFF};
        // From offset 0 only the given length of 2 bytes is read, so the trailing 0xFF stays out:
        // 0x34 + 0x12 × 256 = 0x1234.
        assertEquals(0x1234, ByteDataConvertUtil.bytesToInt(b, 0, 2));
        assertEquals(0x3412, ByteDataConvertUtil.bytesToInt2(b, 0, 2));
        assertEquals(0xFF12, ByteDataConvertUtil.bytesToInt(b, 1, 2));
        // The top byte 0x80 comes back without sign extension, so the result is the positive long
        // 0x80000001.
        assertEquals(0x80000001L, ByteDataConvertUtil.byteToLong(new byte[]{1, 0, 0, (byte) 0x80}));
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34}, ByteDataConvertUtil.LongToBin(0x12345678L, 3));
        // bits count from the lowest
        assertEquals(1, ByteDataConvertUtil.getBit((byte) 0b100, 2));
        assertEquals(0, ByteDataConvertUtil.getBit((byte) 0b100, 1));
        // Bits 2 to 3 of 0b1100 are both set and are shifted down to bit 0, giving 0b11 = 3.
        assertEquals(3, ByteDataConvertUtil.getBitByByte((byte) 0b1100, 2, 3));
        assertEquals(1, ByteDataConvertUtil.getBitByByte((byte) 0x80, 7, 7));
        assertEquals("AA 03 84", ByteDataConvertUtil.bytesToHexString(new byte[]{(byte) 0xAA, 3, (byte) 0x84}));
        byte[] mac = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
        assertEquals("11:22:33:44:55:66", ByteDataConvertUtil.bytesToHexStringMac(mac));
        assertEquals("66:55:44:33:22:11", ByteDataConvertUtil.bytesToHexStringMac2(mac));
        // Element i becomes bit i: elements 0, 2 and 7 are true, so the result is 1 + 4 + 128 =
        // 0x85.
        assertEquals(0b1000_0101, ByteUtil.booleansToInt(new boolean[]{true, false, true, false, false, false, false, true}));
    }
}
