/*
 * Packs a typed text notification into packets with class 0x02 and id 0x11. The first packet has a
 * 13-byte header and up to 7 text bytes, and each later packet a 4-byte header and up to 16. The
 * first packet also holds the UTF-8 byte length in offsets 2 to 5 and the type at offset 7.
 */
package com.veldetra.base.cmd.data;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MultiNotificationCmd extends MultiPackCmd {

    /**
     * This is written into the first packet as a single byte, so only its low 8 bits survive.
     */
    protected int type;
    protected String content;

    public MultiNotificationCmd(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public List<byte[]> getMultiPackData() {
        List<byte[]> resultData = new ArrayList<>();
        byte[] data;
        try {
            // Text longer than 128 characters becomes its first 125 plus "...", exactly 128. The
            // field itself is replaced, so later calls see the shortened text.
            if (content.length() > 128) {
                content = content.substring(0, 125);
                content = content + "...";
            }
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return resultData;
        }
        byte[] data2 = data;
        // A 5-byte text gives size 13 and one packet of 13 + 5 = 18 bytes. A 24-byte text gives 3
        // packets carrying 7, 16 and 1 bytes.
        int size = data2.length + 8;
        int dataLen = 13;

        int level2Num = (size / 16) + 1;
        // 首包携带7字节，之后每包16字节
        int remain = data2.length - 7;
        int level2Len = remain % 16;
        if (remain > 0) {
            if (level2Len == 0) {
                level2Len = 16;
            }
        } else {
            level2Len = data2.length;
        }
        for (int i = 0; i < level2Num; i++) {
            int level2DataLen;
            if (i == level2Num - 1) {
                level2DataLen = (i == 0 ? dataLen : 4) + level2Len;
            } else {
                level2DataLen = 20;
            }
            byte[] data3 = new byte[level2DataLen];
            data3[INDEX_CMD_CLASS] = 0x02;
            data3[INDEX_CMD_ID] = 0x11;
            if (i == 0) {
                // This is the UTF-8 byte count, not the character count.
                data3[2] = (byte) (data2.length & 0xff);
                data3[3] = (byte) (data2.length >> 8 & 0xff);
                data3[4] = (byte) (data2.length >> 16 & 0xff);
                data3[5] = (byte) (data2.length >> 24 & 0xff);
                data3[6] = 0x01;
                data3[7] = (byte) type;
                data3[8] = (byte) (i & 0xff);
                data3[9] = (byte) (i >> 8 & 0xff);
                data3[10] = 0x01;
                data3[11] = 0x01;
                data3[12] = (byte) level2Len;
            } else {
                data3[2] = (byte) (i & 0xff);
                data3[3] = (byte) (i >> 8 & 0xff);
            }
            if (i == level2Num - 1) {
                if (i == 0) {
                    System.arraycopy(data2, 0, data3, dataLen, level2Len);
                } else {
                    System.arraycopy(data2, (i - 1) * 16 + 7, data3, 4, level2Len);
                }
            } else {
                if (i == 0) {
                    // 5 + 1 leaves 7, the number of text bytes that fit after the 13-byte header.
                    System.arraycopy(data2, 0, data3, dataLen, dataLen - (5 + 1));
                } else {
                    System.arraycopy(data2, (i - 1) * 16 + 7, data3, 4, level2DataLen - 4);
                }
            }
            resultData.add(data3);
        }
        return resultData;
    }
}
