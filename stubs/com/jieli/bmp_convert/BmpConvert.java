// Stand-in for the Jieli bmp_convert library (com.jieli.bmp_convert), a library that is not served
// here. It converts a picture file into the raw pixel file a device draws.
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BmpConvert {

    /**
     * Decodes inPath and writes outPath as RGB565 pixels, row by row from the top left, 2 bytes
     * each in little-endian order (the devices' byte order); the file is width x height x 2 bytes
     * with no header. type names the device format: the app asks only for 2, and every type gets
     * RGB565 here. Runs on the calling thread: onStart, then onStop(success, outPath).
     */
    public void bitmapConvert(int type, String inPath, String outPath, OnConvertListener listener) {
        listener.onStart(inPath);
        Bitmap bitmap = BitmapFactory.decodeFile(inPath);
        if (bitmap == null) {
            listener.onStop(false, outPath);
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int p : pixels) {
            buffer.putShort((short) (((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F)));
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            out.write(buffer.array());
            listener.onStop(true, outPath);
        } catch (IOException e) {
            listener.onStop(false, outPath);
        }
    }
}
