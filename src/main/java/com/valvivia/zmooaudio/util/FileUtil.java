/*
 * Reads UTF-8 text from an app asset or a file, and writes a byte array to a file.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    private static final String ASSET = "asset://";

    /**
     * The UTF-8 text of an app asset ("asset://name") or of a file path.
     */
    public static String getString(Context context, String path) throws IOException {
        try (InputStream in = path.startsWith(ASSET) ? context.getAssets().open(path.substring(ASSET.length())) : new FileInputStream(path)) {
            return new String(com.veldetra.util.FileUtil.readStream(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes bytes to the file at path, replacing it. Null bytes (a failed packing) write nothing;
     * write errors are only printed.
     */
    public static void fileToBytes(byte[] bytes, String path) {
        if (bytes == null) return;
        // FileOutputStream truncates an existing file. A missing parent folder makes the open
        // fail, which lands in the catch below.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
