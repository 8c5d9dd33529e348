/*
 * Builds the byte images sent to a device for watch-face images, local music files and prayer-time
 * tables, plus a helper that puts a 4-byte command in front of a buffer. Each builder first packs
 * a payload and a format-specific head. The payload is one of three kinds: bitmaps turned into
 * RGB565 pixels written high byte first, file contents read from disk, or prayer times as
 * hour/minute byte pairs. The builder then calls a 64-byte file-head method that stores the
 * payload's length and CRC32 twice and ends with a CRC32 over its own first 60 bytes. Every
 * builder returns that 64-byte head followed by exactly the bytes it describes. All methods are
 * static and share no state, and a null return means a file could not be read or pixel data was
 * missing.
 */
package com.veldetra.base.wrapper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.veldetra.base.bean.HijriInfo;
import com.veldetra.base.bean.LocalMusicInfo;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.veldetra.util.FileUtil;
import com.veldetra.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * ota 工具类. The magic/version bytes the file heads start with are not in this tree: those places are
 * written as zero bytes of their length, so the heads keep their layout.
 */
public class OtaUtil {
    private static final String TAG = "";

    /**
     * 生成填充指定字节的数组
     * @param length
     * @param b
     * @return
     */
    private static byte[] createBytes(int length, byte b) {
        // Fills every slot with b; the heads use it for their 0xFF reserved runs, e.g.
        // createBytes(33, (byte) 0xFF) gives 33 bytes of 0xFF.
        byte[] buffer = new byte[length];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = b;
        }
        return buffer;
    }

    /**
     * ota 传输格式
     *
     * @param cmd     设备格式cmd 分类
     * @param fileBuf 需要发送的带fileHeader 类型文件buffer
     * @return
     */
    public static byte[] createBytes(int cmd, byte[] fileBuf) {
        // Puts the bytes from intToBytes(cmd, 4) in front of fileBuf, so a 100-byte file gives a
        // 104-byte result; fileBuf must not be null.
        byte[] cmdBuf = ByteDataConvertUtil.intToBytes(cmd, 4);
        byte[] result = new byte[cmdBuf.length + fileBuf.length];
        System.arraycopy(cmdBuf, 0, result, 0, cmdBuf.length);
        System.arraycopy(fileBuf, 0, result, cmdBuf.length, fileBuf.length);
        return result;
    }

    /**
     * 读取文件
     *
     * @param path
     * @return 文件内容，读取出错时为null
     */
    public static byte[] readFile(String path) {
        // Stays null if opening or reading throws an IOException, including a missing path since
        // FileNotFoundException is one, so callers must check for null; an empty result is only
        // logged and still returned.
        byte[] fileBytes = null;
        File file = new File(path);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            fileBytes = FileUtil.readStream(is);
            if (fileBytes == null || fileBytes.length == 0) {
                LogUtil.i(TAG + "文件读取失败");
            } else {
                LogUtil.i(TAG + "文件读取成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether the read succeeded or threw; a close
            // failure is only printed and does not change the returned bytes.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileBytes;

    }

    /**
     * 组装定制表盘
     *
     * @param bitmap        位图
     * @param height        显示图高度
     * @param width         显示图宽度
     * @param defaultHeight 底图高度
     * @param defaultWidth  底图宽度
     * @return
     */
    public static byte[] customOta(Bitmap bitmap, int height, int width, int defaultHeight, int defaultWidth) {
        // The size field in this head is defaultHeight * defaultWidth * 2 + 1372, which matches
        // the default image below because that image is scaled to exactly defaultWidth ×
        // defaultHeight pixels at 2 bytes each.
        byte[] defaultFileHead = OtaUtil.packOnlineFileHead(0, height, width, defaultHeight, defaultWidth);
        byte[] defaultFile = OtaUtil.packOnlineFileData(ThumbnailUtils.extractThumbnail(bitmap, defaultWidth, defaultHeight));
        // Null or empty pixel data, e.g. from a null bitmap, aborts the whole build with null
        // rather than producing a head that describes missing images.
        if (defaultFile == null || defaultFile.length == 0) return null;
        byte[] displayFile = OtaUtil.packOnlineFileData(ThumbnailUtils.extractThumbnail(bitmap, width, height));
        if (displayFile == null || displayFile.length == 0) return null;
        // onlineFile is the body the 64-byte head describes: online head, default pixels, display
        // pixels, in that order. Example: default 240×240 and display 200×200 give 1372 + 115200 +
        // 80000 = 196572 bytes.
        byte[] onlineFile = new byte[defaultFileHead.length + defaultFile.length + displayFile.length];
        System.arraycopy(defaultFileHead, 0, onlineFile, 0, defaultFileHead.length);
        System.arraycopy(defaultFile, 0, onlineFile, defaultFileHead.length, defaultFile.length);
        System.arraycopy(displayFile, 0, onlineFile, defaultFileHead.length + defaultFile.length, displayFile.length);
        // The same array is passed as both arguments, so the two length/CRC pairs in the head are
        // equal.
        byte[] file = OtaUtil.packOtaFileHead(onlineFile,onlineFile);
        // The output repeats onlineFile's three parts after the 64-byte head, giving 64 + 196572 =
        // 196636 bytes in the example above; the parts must stay in this order or the head's CRC
        // no longer matches what follows it.
        byte[] ota = new byte[file.length + defaultFileHead.length + defaultFile.length + displayFile.length];
        System.arraycopy(file, 0, ota, 0, file.length);
        System.arraycopy(defaultFileHead, 0, ota, file.length, defaultFileHead.length);
        System.arraycopy(defaultFile, 0, ota, file.length + defaultFileHead.length, defaultFile.length);
        System.arraycopy(displayFile, 0, ota, file.length + defaultFileHead.length + defaultFile.length, displayFile.length);
        return ota;
    }

    /**
     * 组装简单表盘
     *
     * @param defult        底片
     * @param bitmap        图片
     * @param height        显示图高度
     * @param width         显示图宽度
     * @param defaultHeight 底图高度
     * @param defaultWidth  底图宽度
     * @return
     */
    public static byte[] customOta(Bitmap defult, Bitmap bitmap, int height, int width, int defaultHeight, int defaultWidth) {
        // Unlike the one-bitmap overload, defult is packed at its own size, so the head's size
        // field, based on defaultWidth × defaultHeight, describes defult's data only when defult
        // already has those dimensions.
        byte[] defaultFileHead = packOnlineFileHead(0, height, width, defaultHeight, defaultWidth);
        byte[] defaultFile = OtaUtil.packOnlineFileData(defult);
        if (defaultFile == null || defaultFile.length == 0) return null;
        byte[] displayFile = OtaUtil.packOnlineFileData(ThumbnailUtils.extractThumbnail(bitmap, width, height));
        if (displayFile == null || displayFile.length == 0) return null;

        // From here the assembly matches the other overload: 64-byte head, then online head,
        // default pixels and display pixels.
        byte[] onlineFile = new byte[defaultFileHead.length + defaultFile.length + displayFile.length];
        System.arraycopy(defaultFileHead, 0, onlineFile, 0, defaultFileHead.length);
        System.arraycopy(defaultFile, 0, onlineFile, defaultFileHead.length, defaultFile.length);
        System.arraycopy(displayFile, 0, onlineFile, defaultFileHead.length + defaultFile.length, displayFile.length);
        byte[] file = OtaUtil.packOtaFileHead(onlineFile,onlineFile);
        byte[] ota = new byte[file.length + defaultFileHead.length + defaultFile.length + displayFile.length];
        System.arraycopy(file, 0, ota, 0, file.length);
        System.arraycopy(defaultFileHead, 0, ota, file.length, defaultFileHead.length);
        System.arraycopy(defaultFile, 0, ota, file.length + defaultFileHead.length, defaultFile.length);
        System.arraycopy(displayFile, 0, ota, file.length + defaultFileHead.length + defaultFile.length, displayFile.length);
        return ota;
    }

    /**
     * 组装OTA文件头
     *
     * @param fileBo  文件主体内容
     * @param fileBoS 文件总体内容
     * @return
     */
    private static byte[] packOtaFileHead(byte[] fileBo, byte[] fileBoS) {
        // Layout of the 64 bytes: offsets 0–10 come from zero arrays, 11–14 fileBo length, 15–18
        // its CRC32, 19–22 fileBoS length, 23–26 its CRC32, 27–59 are 0xFF, and 60–63 hold a CRC32
        // of bytes 0–59.
        byte[] head = new byte[40 + 24];

        System.arraycopy(new byte[4], 0, head, 0, 4);// 4
        System.arraycopy(new byte[6], 0, head, 4, 6);// 6
        System.arraycopy(new byte[1], 0, head, 10, 1);// 1

        byte[] length0 = ByteDataConvertUtil.intToBytes(fileBo.length, 4);
        System.arraycopy(length0, 0, head, 11, length0.length);// 4

        byte[] crc32Check0 = CrcUtil.getCrc32Check(fileBo);
        System.arraycopy(crc32Check0, 0, head, 15, crc32Check0.length);// 4

        byte[] length1 = ByteDataConvertUtil.intToBytes(fileBoS.length, 4);
        System.arraycopy(length1, 0, head, 19, length1.length);// 4

        byte[] crc32Check1 = CrcUtil.getCrc32Check(fileBoS);
        System.arraycopy(crc32Check1, 0, head, 23, crc32Check1.length);// 4

        // 4+6+1+4+4+4+4 = 27, so the 33 reserved bytes fill exactly up to offset 60, where the
        // self-check starts.
        byte[] rsv0 = createBytes(33, (byte) 0xFF);
        System.arraycopy(rsv0, 0, head, 27, rsv0.length);// 33

        // The head's own CRC is computed only after every other field is written; writing a field
        // after this step would leave the stored check stale.
        byte[] temp = new byte[60];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc12Check = CrcUtil.getCrc32Check(temp);
        System.arraycopy(crc12Check, 0, head, 60, crc12Check.length);// 4

        return head;
    }


    /**
     * 组装在线表盘文件头
     *
     * @param version       版本号
     * @param height        显示图高度
     * @param width         显示图宽度
     * @param defaultHeight 底图高度
     * @param defaultWidth  底图宽度
     * @return
     */
    private static byte[] packOnlineFileHead(int version, int height, int width, int defaultHeight, int defaultWidth) {
        // The 372-byte base: 0–7 zero, 8–9 version, 10–19 zero, 20–21 height, 22–23 width, and
        // 24–371 filled with 0xFF (24 + 348 = 372).
        byte[] base = new byte[372];

        byte[] fileVersion = new byte[8];
        System.arraycopy(fileVersion, 0, base, 0, 8);// 8
        // The version takes 2 bytes; both customOta overloads pass 0.
        System.arraycopy(ByteDataConvertUtil.intToBytes(version, 2), 0, base, 8, 2);// 2

        byte[] fileTime = new byte[10];
        System.arraycopy(fileTime, 0, base, 10, 10);// 10

        // Only the display image's height and width are stored in the base; the default dimensions
        // appear only through the size value below.
        byte[] heightBytes = ByteDataConvertUtil.intToBytes(height, 2);
        System.arraycopy(heightBytes, 0, base, 10 + 10, heightBytes.length);// 2
        byte[] widthBytes = ByteDataConvertUtil.intToBytes(width, 2);
        System.arraycopy(widthBytes, 0, base, 10 + 12, widthBytes.length);// 2
        byte[] rsv0 = createBytes(348, (byte) 0xFF);
        System.arraycopy(rsv0, 0, base, 10 + 14, rsv0.length);// 348

        // A 1000-byte block follows the base: 0–3 zero, 4–7 a size value, 8–999 0xFF, giving a
        // 1372-byte head in total.
        byte[] fileInfo = new byte[1000];
        System.arraycopy(new byte[4], 0, fileInfo, 0, 4);// 4
        // Size is the default pixel bytes plus both head blocks; for 240 × 240 that is 240*240*2 +
        // 372 + 1000 = 116572. The display image's bytes are not counted.
        byte[] fileInfoSize = ByteDataConvertUtil.intToBytes(defaultHeight * defaultWidth * 2 + base.length + fileInfo.length, 4);
        System.arraycopy(fileInfoSize, 0, fileInfo, 4, fileInfoSize.length);// 4


        byte[] rsv1 = createBytes(992, (byte) 0xFF);
        System.arraycopy(rsv1, 0, fileInfo, 8, rsv1.length);// 992

        byte[] result = new byte[base.length + fileInfo.length];
        System.arraycopy(base, 0, result, 0, base.length);
        System.arraycopy(fileInfo, 0, result, base.length, fileInfo.length);
        return result;
    }

    /**
     * 组装OTA文件头
     *
     * @param fileBo  文件主体内容
     * @param fileBoS 文件总体内容
     * @return
     */
    private static byte[] packOtaFileHeadMusic(byte[] fileBo, byte[] fileBoS) {
        // Same 64-byte layout and self-CRC as packOtaFileHead, here over the music head plus the
        // file contents.
        byte[] head = new byte[40 + 24];

        System.arraycopy(new byte[4], 0, head, 0, 4);// 4
        System.arraycopy(new byte[6], 0, head, 4, 6);// 6
        System.arraycopy(new byte[1], 0, head, 10, 1);// 1

        byte[] length0 = ByteDataConvertUtil.intToBytes(fileBo.length, 4);
        System.arraycopy(length0, 0, head, 11, length0.length);// 4

        byte[] crc32Check0 = CrcUtil.getCrc32Check(fileBo);
        System.arraycopy(crc32Check0, 0, head, 15, crc32Check0.length);// 4

        byte[] length1 = ByteDataConvertUtil.intToBytes(fileBoS.length, 4);
        System.arraycopy(length1, 0, head, 19, length1.length);// 4

        byte[] crc32Check1 = CrcUtil.getCrc32Check(fileBoS);
        System.arraycopy(crc32Check1, 0, head, 23, crc32Check1.length);// 4

        byte[] rsv0 = createBytes(33, (byte) 0xFF);
        System.arraycopy(rsv0, 0, head, 27, rsv0.length);// 33

        byte[] temp = new byte[60];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc12Check = CrcUtil.getCrc32Check(temp);
        System.arraycopy(crc12Check, 0, head, 60, crc12Check.length);// 4

        return head;
    }

    /**
     * 将bitmap 内容转换成 byte[]
     * @param bitmap bitmap
     * @return byte[]
     */
    private static byte[] packOnlineFileData(Bitmap bitmap) {
        // A null bitmap yields null, which the customOta builders treat as failure.
        byte[] picBuf = null;
        if (bitmap == null) return picBuf;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtil.i("在线表盘文件数据,width = " + width + ",height = " + height);
        // Two output bytes per pixel, e.g. a 240 × 240 bitmap gives 57600 pixels and 115200 bytes.
        int[] pixels = new int[width * height];
        picBuf = new byte[pixels.length * 2];
        // getPixels with stride width reads the whole bitmap row by row into ARGB ints, so pixel i
        // lands at bytes 2i and 2i+1, high byte first.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            short rgb565 = (short) RGB888ToRGB565(pixels[i]);
            shortToByteArray(rgb565, picBuf, i * 2);
        }
        return picBuf;
    }

    // 把short位转换为byte[]的工具类
    private static int shortToByteArray(short s, byte[] arr, int dstPos) {
        // Writes the high byte, then the low byte; packOnlineFileData ignores the returned next
        // offset and computes i * 2 itself.
        arr[dstPos + 0] = (byte) (s >> 8 & 0xFF); // 高八位
        arr[dstPos + 1] = (byte) (s & 0xFF); // 低八位
        return dstPos + 2;
    }

    // 将RGB888的颜色格式转换为RGB565格式
    private static int RGB888ToRGB565(int color) {
        // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha. Example: 0xFFFF8040 gives
        // r = 31, g = 32, b = 8, and 31<<11 | 32<<5 | 8 = 0xFC08.
        int r = (color >> 19) & 0x1f;
        int g = (color >> 10) & 0x3f;
        int b = (color >> 3) & 0x1f;
        return (r << 11) | (g << 5) | b;
    }

    /**
     * Same packing as RGB888ToRGB565 but from separate channels: (255, 128, 64) gives 0xF800 |
     * 0x400 | 0x8 = 0xFC08, returned as {0xFC, 0x08}. Bits above 8 in each channel are masked off.
     */
    static byte[] colorRgb565(int r, int g, int b) {
        // 红色取高5位，绿色取高6位，蓝色取高5位
        int temp = (r & 0xf8) << 8 | (g & 0xfc) << 3 | (b >> 3) & 0x1f;
        byte[] colorArr = new byte[2];
        colorArr[0] = (byte) (temp>>8&0xff);//高8位
        colorArr[1] = (byte) (temp&0xff);//低8位
        return colorArr;
    }

    /**
     * 组装音乐文件
     * @param localMusicInfo music文件详情
     * @return 字节wirte 完成的字节
     */
    public static byte[] packLocalMusic(LocalMusicInfo localMusicInfo) {
        // Only a null read is rejected; an empty file still passes and is packed with a stored
        // length of 0.
        String filePath = localMusicInfo.getFile();
        byte[] musicBuf = OtaUtil.readFile(filePath);
        if (musicBuf == null) return null;
        String fileName = localMusicInfo.getFileName();
        byte[] titleBytes = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the rethrow is not expected
            // to run. The name's encoded byte count, not its character count, sizes the head.
            titleBytes = fileName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // Music head layout for an n-byte name: 0–1 zero, 2 version, 3 n, 4..3+n name, 4+n..7+n
        // music length, 8+n..11+n music CRC32, 12+n..15+n CRC32 of everything before it. Example:
        // "song.mp3" (8 bytes) gives a 24-byte head with the self-CRC at 20–23.
        byte[] head = new byte[16 + titleBytes.length];
        System.arraycopy(new byte[2], 0, head, 0, 2);// 2
        // Negative versions become 0; values above 255 keep only their low 8 bits after the cast.
        byte[] fileVersion = new byte[]{(byte) Math.max(0, localMusicInfo.getVersion())};
        System.arraycopy(fileVersion, 0, head, 2, fileVersion.length); // 1
        // The length takes one byte, so a name of 256 or more UTF-8 bytes wraps (300 is stored as
        // 44), while all of its bytes are still copied.
        byte[] fileNameLength = new byte[]{(byte) titleBytes.length};// 1
        System.arraycopy(fileNameLength, 0, head, 3, fileNameLength.length); // 1
        System.arraycopy(titleBytes, 0, head, 4, titleBytes.length);

        System.arraycopy(ByteDataConvertUtil.intToBytes(musicBuf.length, 4), 0, head, 4 + titleBytes.length, 4);
        System.arraycopy(CrcUtil.getCrc32Check(musicBuf), 0, head, 8 + titleBytes.length, 4);

        // The self-CRC covers the first 12 + n bytes, including the music length and CRC, so it
        // has to be computed after them.
        byte[] temp = new byte[12 + titleBytes.length];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc32Check = CrcUtil.getCrc32Check(temp);
        System.arraycopy(crc32Check, 0, head, 12 + titleBytes.length, crc32Check.length);
        // The 64-byte file head describes head plus music, and the output repeats exactly those
        // bytes after it: 64 + (16 + n) + music length.
        byte[] tempMusicContext = new byte[musicBuf.length + head.length];
        System.arraycopy(head, 0, tempMusicContext, 0, head.length);
        System.arraycopy(musicBuf, 0, tempMusicContext, head.length, musicBuf.length);
        byte[] musicFiletHead = OtaUtil.packOtaFileHeadMusic(tempMusicContext, tempMusicContext);
        byte[] tempMusic = new byte[musicFiletHead.length + head.length + musicBuf.length];
        System.arraycopy(musicFiletHead, 0, tempMusic, 0, musicFiletHead.length);
        System.arraycopy(head, 0, tempMusic, musicFiletHead.length, head.length);
        System.arraycopy(musicBuf, 0, tempMusic, head.length + musicFiletHead.length, musicBuf.length);
        return tempMusic;
    }

    /**
     * Same 64-byte layout and self-CRC as packOtaFileHead.
     */
    private static byte[] packOtaFileHeadAssist(byte[] fileBo, byte[] fileBoS) {
        byte[] head = new byte[40 + 24];

        System.arraycopy(new byte[4], 0, head, 0, 4);// 4
        System.arraycopy(new byte[6], 0, head, 4, 6);// 6
        System.arraycopy(new byte[1], 0, head, 10, 1);// 1

        byte[] length0 = ByteDataConvertUtil.intToBytes(fileBo.length, 4);
        System.arraycopy(length0, 0, head, 11, length0.length);// 4

        byte[] crc32Check0 = CrcUtil.getCrc32Check(fileBo);
        System.arraycopy(crc32Check0, 0, head, 15, crc32Check0.length);// 4

        byte[] length1 = ByteDataConvertUtil.intToBytes(fileBoS.length, 4);
        System.arraycopy(length1, 0, head, 19, length1.length);// 4

        byte[] crc32Check1 = CrcUtil.getCrc32Check(fileBoS);
        System.arraycopy(crc32Check1, 0, head, 23, crc32Check1.length);// 4

        byte[] rsv0 = createBytes(33, (byte) 0xFF);
        System.arraycopy(rsv0, 0, head, 27, rsv0.length);// 33

        byte[] temp = new byte[60];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc12Check = CrcUtil.getCrc32Check(temp);
        System.arraycopy(crc12Check, 0, head, 60, crc12Check.length);// 4

        return head;
    }

    /**
     * 表盘文件组装
     * @param gt_file 表盘文件
     * @param bg_file 底图图片
     * @param width 一行颜色宽度
     * @param height 一列颜色高度
     * @param frame_cnt 总帧率
     * @param frame_delay 帧间隔
     * @return
     */
    public static byte[] customOtaByJl(String gt_file, int width, int height, String bg_file, int frame_cnt, int frame_delay) {
        byte[] gt_file_buff = new byte[]{};
        // The background file is read first; if either read is null or empty, the method returns
        // null before any packing.
        byte[] bg_file_buff = OtaUtil.readFile(bg_file);
        if (bg_file_buff == null || bg_file_buff.length == 0) return null;
        gt_file_buff = readFile(gt_file);
        if (gt_file_buff == null || gt_file_buff.length == 0) return null;

        // An 8-byte prefix holds the gt file length at 0–3 and the bg file length at 4–7.
        byte[] temp = new byte[4 * 2];
        byte[] data = new byte[gt_file_buff.length + temp.length + bg_file_buff.length];

        System.arraycopy(ByteDataConvertUtil.intToBytes(gt_file_buff.length, 4), 0, temp, 0, 4);// 4
        System.arraycopy(ByteDataConvertUtil.intToBytes(bg_file_buff.length, 4), 0, temp, 4, 4);// 4
        System.arraycopy(gt_file_buff, 0, data, 0, 0);
        // data is the prefix, then the gt bytes, then the bg bytes; the 64-byte head's lengths and
        // CRCs cover these bytes.
        System.arraycopy(temp, 0, data, 0, temp.length);// 8
        System.arraycopy(gt_file_buff, 0, data, temp.length, gt_file_buff.length);
        System.arraycopy(bg_file_buff, 0, data, temp.length + gt_file_buff.length, bg_file_buff.length);

        byte[] head = packOtaFileHead(data, data);
        // add head
        byte[] result = new byte[head.length + gt_file_buff.length + bg_file_buff.length + temp.length];
        // The result repeats data's parts in the same order after the head, so its length is 64 +
        // 8 + gt + bg; e.g. 1000- and 2000-byte files give 3072 bytes.
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(temp, 0, result, head.length, temp.length);
        System.arraycopy(gt_file_buff, 0, result, head.length + temp.length, gt_file_buff.length);
        System.arraycopy(bg_file_buff, 0, result, head.length + temp.length + gt_file_buff.length, bg_file_buff.length);
        return result;
    }

    /**
     * Builds a 32-byte prayer head plus 10 bytes per event, wrapped in a 64-byte file head; e.g. 3
     * events give 64 + 32 + 30 = 126 bytes.
     */
    public static byte[] packPrayClock(HijriInfo info) {
        byte[] pary = new byte[2];
        // Head layout: 0–1 zero, 2 version, 3–8 year, month, day, hour, minute and second at one
        // byte each, 9–10 event count, 11–14 event byte length, 15–18 event CRC32, 19–27 0xFF,
        // 28–31 CRC32 of bytes 0–27.
        byte[] head = new byte[32];

        System.arraycopy(pary, 0, head, 0, 2);// 2
        // Version is raised to at least 1; each one-byte field keeps only the low 8 bits, so a
        // year of 1445 is stored as 0xA5.
        byte[] mVersion = new byte[]{(byte) Math.max(1, info.getVersion())};
        System.arraycopy(mVersion, 0, head, 2, mVersion.length); // 1
        byte[] year = new byte[]{(byte) info.getYear()};
        System.arraycopy(year, 0, head, 3, year.length); // 1
        byte[] monthByte = new byte[]{(byte) info.getMonth()};
        System.arraycopy(monthByte, 0, head, 4, monthByte.length); // 1
        byte[] dayByte = new byte[]{(byte) info.getDay()};
        System.arraycopy(dayByte, 0, head, 5, dayByte.length); // 1
        byte[] hourByte = new byte[]{(byte) info.getHour()};
        System.arraycopy(hourByte, 0, head, 6, hourByte.length); // 1

        byte[] minByte = new byte[]{(byte) info.getMinute()};
        System.arraycopy(minByte, 0, head, 7, minByte.length); // 1
        byte[] secByte = new byte[]{(byte) info.getSecond()};
        System.arraycopy(secByte, 0, head, 8, secByte.length); // 1
        byte[] dataCount = ByteDataConvertUtil.intToBytes(info.getPrayEvents().size(), 2);
        System.arraycopy(dataCount, 0, head, 9, dataCount.length); // 2

        // The event bytes are built before the head fields that describe them, because their
        // length and CRC go into offsets 11–18.
        byte[] prayEvents = OtaUtil.convertHijriInfo(info);
        byte[] eventsLength = ByteDataConvertUtil.intToBytes(prayEvents.length, 4);
        System.arraycopy(eventsLength, 0, head, 11, eventsLength.length); // 4
        byte[] eventsCrc = CrcUtil.getCrc32Check(prayEvents);
        System.arraycopy(eventsCrc, 0, head, 15, eventsCrc.length); // 4

        byte[] rsv0 = createBytes(9, (byte) 0xff);//9
        System.arraycopy(rsv0, 0, head, 19, rsv0.length);//9

        // The self-CRC is taken last, over bytes 0–27 after the 0xFF run, so it covers every other
        // head field.
        byte[] temp = new byte[32 - 4];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc32Check = CrcUtil.getCrc32Check(temp);

        System.arraycopy(crc32Check, 0, head, 32 - 4, crc32Check.length);// 4

        byte[] resultPary = new byte[prayEvents.length + head.length];
        System.arraycopy(head, 0, resultPary, 0, head.length);
        System.arraycopy(prayEvents, 0, resultPary, head.length, prayEvents.length);
        // resultPary (head + events) is what the file head describes, and the output below repeats
        // it after the 64-byte head.
        byte[] fileHead = packOtaFileHeadPray(resultPary, resultPary);
        LogUtil.d("头部file head:" + ByteDataConvertUtil.bytesToHexString(fileHead));
        byte[] temp2HeadPray = new byte[32 + prayEvents.length + fileHead.length];//和头部
        LogUtil.d("" + ByteDataConvertUtil.bytesToHexString(head));
        System.arraycopy(fileHead, 0, temp2HeadPray, 0, fileHead.length);
        System.arraycopy(head, 0, temp2HeadPray, fileHead.length, 32);
        System.arraycopy(prayEvents, 0, temp2HeadPray, 32 + fileHead.length, prayEvents.length);
        LogUtil.d("文件file head:" + ByteDataConvertUtil.bytesToHexString(prayEvents));
        return temp2HeadPray;
    }

    private static byte[] convertHijriInfo(HijriInfo mHijriInfo) {
        // Each event takes 10 bytes at offsets 10i to 10i+9: hour then minute for fajr, dhuhr,
        // asr, maghrib and isha. An empty list gives an empty array.
        List<HijriInfo.PrayEvent> prayEvents = mHijriInfo.getPrayEvents();
        byte[] prayBytes = new byte[10 * prayEvents.size()];
        int count = prayEvents.size();
        for (int i = 0; i < count; i++) {
            HijriInfo.PrayEvent prayInfo = prayEvents.get(i);
            // Values are cast to byte, so only the low 8 bits are kept.
            prayBytes[(10 * i) + 0] = (byte) prayInfo.fajr.hour;
            prayBytes[(10 * i) + 1] = (byte) prayInfo.fajr.minute;

            prayBytes[(10 * i) + 2] = (byte) prayInfo.dhuhr.hour;
            prayBytes[(10 * i) + 3] = (byte) prayInfo.dhuhr.minute;

            prayBytes[(10 * i) + 4] = (byte) prayInfo.asr.hour;
            prayBytes[(10 * i) + 5] = (byte) prayInfo.asr.minute;

            prayBytes[(10 * i) + 6] = (byte) prayInfo.maghrib.hour;
            prayBytes[(10 * i) + 7] = (byte) prayInfo.maghrib.minute;

            prayBytes[(10 * i) + 8] = (byte) prayInfo.isha.hour;
            prayBytes[(10 * i) + 9] = (byte) prayInfo.isha.minute;
        }
        return prayBytes;
    }

    private static byte[] packOtaFileHeadPray(byte[] fileBo, byte[] fileBoS) {
        // Same 64-byte layout and self-CRC as packOtaFileHead, here over the prayer head plus the
        // event bytes.
        byte[] head = new byte[40 + 24];

        System.arraycopy(new byte[4], 0, head, 0, 4);// 4
        System.arraycopy(new byte[6], 0, head, 4, 6);// 6
        System.arraycopy(new byte[1], 0, head, 10, 1);// 1

        byte[] length0 = ByteDataConvertUtil.intToBytes(fileBo.length, 4);
        System.arraycopy(length0, 0, head, 11, length0.length);// 4

        byte[] crc32Check0 = CrcUtil.getCrc32Check(fileBo);
        System.arraycopy(crc32Check0, 0, head, 15, crc32Check0.length);// 4

        byte[] length1 = ByteDataConvertUtil.intToBytes(fileBoS.length, 4);
        System.arraycopy(length1, 0, head, 19, length1.length);// 4

        byte[] crc32Check1 = CrcUtil.getCrc32Check(fileBoS);
        System.arraycopy(crc32Check1, 0, head, 23, crc32Check1.length);// 4

        byte[] rsv0 = createBytes(33, (byte) 0xFF);
        System.arraycopy(rsv0, 0, head, 27, rsv0.length);// 33

        byte[] temp = new byte[60];
        System.arraycopy(head, 0, temp, 0, temp.length);
        byte[] crc12Check = CrcUtil.getCrc32Check(temp);
        System.arraycopy(crc12Check, 0, head, 60, crc12Check.length);// 4

        return head;
    }

}
