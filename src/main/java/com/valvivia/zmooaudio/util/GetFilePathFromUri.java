/*
 * Turns a Uri into a readable local file path. It first asks RealPathFromUriUtils, and otherwise
 * copies the content into the app's cache folder.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GetFilePathFromUri {

    /**
     * The file behind uri (see RealPathFromUriUtils). A shared file with no path of its own is
     * copied into the cache folder under its display name, so the name stays readable. Null when
     * uri is null or nothing can be read.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        String path = RealPathFromUriUtils.getRealPathFromUri(context, uri);
        // A reported path the app cannot read falls through to the copy below.
        if (path != null && new File(path).canRead()) return path;
        // Fallback name for when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        }
        // getName keeps only the last part, so "a/b.mp3" becomes "b.mp3" and stays inside the
        // cache folder. An existing file of that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
