/*
 * Reads the phone's music library from the media store into MusicInfo objects for a song list.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valvivia.zmooaudio.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicUtil {

    /**
     * The songs of the phone's media store, sorted by title: title as file name, artist as singer
     * and the file path as URL. Empty when the store gives nothing.
     */
    public static List<MusicInfo> getMusicList(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // query may return null, which this condition handles; try-with-resources skips
            // closing a null cursor.
            while (cursor != null && cursor.moveToNext()) {
                // Indices follow the projection array: 0 title, 1 file path, 2 artist.
                list.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
