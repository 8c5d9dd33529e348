/*
 * Resolves a Uri to a filesystem path without copying anything.
 */
package com.valvivia.zmooaudio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathFromUriUtils {

    /**
     * The file path of a file Uri, or the path a content provider reports for a content Uri (its
     * _data column); null when it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Only the first row is read. The column value itself may be null, which callers treat
            // like no path.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            // a provider without a _data column
            return null;
        }
    }
}
