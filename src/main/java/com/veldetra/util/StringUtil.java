/*
 * Decodes ASCII text and version strings from byte arrays, reading integer fields with
 * ByteDataConvertUtil.bytesToInt.
 */
package com.veldetra.util;

import java.nio.charset.Charset;
import java.util.Locale;

public class StringUtil {
    private final static String TAG = "StringUtil--->>>";
    public static String getString(byte[] bytes) {
        return getString(bytes, 5);
    }

    public static String getString(byte[] bytes, int header) {
        // The two bytes at offset 2 hold the total length, header included, so the payload is
        // bytes header through l-1. For example, l = 12 with header 5 copies 7 bytes starting at
        // index 5. This needs l >= header and bytes.length >= l.
        int l = ByteDataConvertUtil.bytesToInt(bytes, 2, 2);
        LogUtil.d(TAG + "len = " + l);
        byte[] b = new byte[l - header];
        System.arraycopy(bytes, header, b, 0, b.length);
        return new String(b, Charset.forName("ascii"));
    }

    /**
     * 将字节逐个转换为以“.”分隔的版本号
     * @param bytes
     * @param index
     * @param len
     * @return
     */
    public static String getString(byte[] bytes, int index, int len) {
        StringBuilder builder = new StringBuilder("");
        // Each byte becomes its decimal value followed by a dot, and the final dot is then
        // removed, so bytes 1, 2, 3 give "1.2.3". len must be at least 1, because with 0 the
        // deleteCharAt call receives index -1 and throws.
        for (int i = 0; i < len; i++) {
            int v = ByteDataConvertUtil.bytesToInt(bytes, index + i, 1);
            String s = String.format(Locale.ENGLISH, "%d.", v);
            builder.append(s);
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString().trim();
    }


    /**
     * 解析版本号
     *
     * @param version
     * @return
     */

    public static String getBeisiFirmware(byte[] version) {
        int main = ByteDataConvertUtil.bytesToInt(version, 0, 1);
        int middle = ByteDataConvertUtil.bytesToInt(version, 1, 1);
        StringBuilder builder = new StringBuilder();
        // Each byte is split into its high and low nibbles. For main = 18 and middle = 5 the
        // result is "1.2.5". For middle = 53, bigMid 3 is appended straight after "1.2" with no
        // dot, giving "1.23.5".
        int bigMain = main / 16;
        int smallMian = main % 16;
        int bigMid = middle / 16;
        int smallMid = middle % 16;
        builder.append(bigMain).append(".").append(smallMian);
        if (bigMid > 0){
            builder.append(bigMid);
        }
        builder.append(".").append(smallMid);
        return builder.toString().trim();
    }
}
