/*
 * Saves a bitmap into the shared Pictures/ZmooAudio gallery folder. The caller picks one of two
 * paths by Android version, and getUri turns the returned string back into a Uri.
 * addPictureToAlbum returns a content Uri string and saveBitmap a file path; getUri tells them
 * apart by the content scheme.
 */
package com.valvivia.zmooaudio.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Photos go to the phone's gallery, folder Pictures/ZmooAudio.
 */
public class ImageUtil {

    private static final String ALBUM = "ZmooAudio";

    /**
     * Android 10 and later: adds the photo to the gallery through the media store and returns its
     * content Uri as text; null when it cannot be written.
     */
    public static String addPictureToAlbum(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // Named by the current time in milliseconds plus ".jpg", so every save gets a new name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10, so this method must not run on earlier
        // versions.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + ALBUM);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert gives null when the media store does not create the entry.
        if (uri == null) return null;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 100 keeps the most detail at the largest file size; the JPEG goes straight
            // into the media store entry.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Before Android 10: writes the photo as a JPEG file into the gallery folder and lets the media
     * scanner add it. Returns the file path, or null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        // An empty or null name from BitmapUtil is taken as failure.
        String name = BitmapUtil.saveBitmap(dir.getPath(), bitmap);
        if (TextUtils.isEmpty(name)) return null;
        String path = new File(dir, name).getPath();
        // Scanning runs in the background without a callback, so the gallery may list the photo
        // only a moment after this returns.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }

    /**
     * The Uri of what addPictureToAlbum or saveBitmap returned; null for a file that is gone.
     */
    public static Uri getUri(Context context, String path) {
        // Strings from addPictureToAlbum start with "content", so they parse straight back;
        // anything else is treated as a file path.
        if (path.startsWith(ContentResolver.SCHEME_CONTENT)) return Uri.parse(path);
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
