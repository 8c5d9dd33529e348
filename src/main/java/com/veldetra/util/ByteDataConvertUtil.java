/*
 * Converts between byte arrays, numbers, bits and hex strings for the device frames. Each numeric
 * conversion walks its bytes in a loop that shifts by 8, and the loop's direction alone sets the
 * byte order. Bytes are read unsigned through & 0xFF, and the writers keep only the low len bytes
 * of the number.
 */
package com.veldetra.util;

/**
 * Byte/number conversions. The plain methods are little-endian (byte 0 is the low byte), as the
 * K1C frames are; the "2"/"L" variants use the opposite, big-endian order of the G9/ZYCX frames.
 */
public class ByteDataConvertUtil {

    /**
     * Little-endian unsigned value of len bytes from off, e.g. {0x34, 0x12} gives 0x1234.
     */
    public static int bytesToInt(byte[] bytes, int off, int len) {
        int value = 0;
        // Starting at the last byte makes it the highest: for {0x34, 0x12} the value goes 0x12,
        // then (0x12 << 8) | 0x34 = 0x1234. With len 4 and a top byte of 0x80 or more the result
        // is negative, and above 4 the first-read bytes shift out.
        for (int i = len - 1; i >= 0; i--) {
            // & 0xFF keeps a negative byte such as 0x80 (-128) from sign-extending into the higher
            // bits.
            value = (value << 8) | (bytes[off + i] & 0xFF);
        }
        return value;
    }

    /**
     * Big-endian unsigned value of len bytes from off, e.g. {0x12, 0x34} gives 0x1234.
     */
    public static int bytesToInt2(byte[] bytes, int off, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | (bytes[off + i] & 0xFF);
        }
        return value;
    }

    /**
     * Low byte first: intToBytes(0x1234, 2) gives {0x34, 0x12}.
     */
    public static byte[] intToBytes(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Shifting by 8 * i picks byte i. For len above 4, Java masks shift counts to 0-31, so
            // byte 4 repeats byte 0.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * High byte first: intToBytesL(8, 4) gives {0, 0, 0, 8}.
     */
    public static byte[] intToBytesL(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Same bytes as intToBytes, stored from the end: for 8 with len 4, the low byte 8
            // lands at index 3.
            bytes[len - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Bit number bit (0 is the lowest) of b, as 0 or 1.
     */
    public static int getBit(byte b, int bit) {
        // b is sign-extended before the shift, but & 0x01 keeps only the wanted bit, so bits 0-7
        // read correctly for negative bytes too.
        return (b >> bit) & 0x01;
    }

    /**
     * Value of bits from..to inclusive (0 is the lowest), e.g. bits 2-3 of 0b1100 give 3.
     */
    public static int getBitByByte(byte b, int from, int to) {
        // & 0xFF first keeps the sign of b out of the result, and the mask has to - from + 1 low
        // ones.
        return ((b & 0xFF) >> from) & ((1 << (to - from + 1)) - 1);
    }

    /**
     * Little-endian unsigned value of all bytes (up to 8), e.g. a 4-byte coordinate.
     */
    public static long byteToLong(byte[] bytes) {
        long value = 0;
        // With more than 8 bytes the last bytes shift out of the long, so only bytes 0-7 count.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Low byte first, like intToBytes; higher bytes that do not fit are dropped.
     */
    public static byte[] LongToBin(long value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // A long shift reaches up to 63, so len up to 8 gives eight distinct bytes.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Upper-case hex, bytes separated by a space, e.g. "AA 03 84".
     */
    public static String bytesToHexString(byte[] bytes) {
        return join(bytes, " ", false);
    }

    /**
     * Upper-case hex in byte order joined by ':', e.g. "11:22:33:44:55:66".
     */
    public static String bytesToHexStringMac(byte[] bytes) {
        return join(bytes, ":", false);
    }

    /**
     * As bytesToHexStringMac, but for a MAC sent low byte first: the last byte is written first.
     */
    public static String bytesToHexStringMac2(byte[] bytes) {
        return join(bytes, ":", true);
    }

    /**
     * Null and empty arrays both give "". reverse only changes which byte each position reads, so
     * separators still fall between bytes.
     */
    private static String join(byte[] bytes, String separator, boolean reverse) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(separator);
            builder.append(String.format("%02X", bytes[reverse ? bytes.length - 1 - i : i] & 0xFF));
        }
        return builder.toString();
    }
}
