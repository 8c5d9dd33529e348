/*
 * File helpers: appending a line of text to a file, and reading an InputStream fully into memory.
 */
package com.veldetra.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Appends text and a line break to dir/name; write errors are only printed.
     */
    public static void writeFile(String dir, String name, String text) {
        // true opens the file in append mode, creating it if absent. A missing directory makes
        // FileWriter throw, and the exception lands in the catch.
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Only len bytes are copied each pass, since read may return fewer than 4096. -1 marks the
        // end, so a stream that never ends blocks here.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
