// Stand-in for the phone's media store (MediaStore, authority "media"), which Robolectric does not have: the songs
// are the audio files of the public Music folder, and a picture inserted into the images table becomes a file in the
// public folder of its RELATIVE_PATH (Pictures by default) that the content resolver reads and writes. Tests register
// it with Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private final List<File> inserted = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Audio: a row per file of the Music folder by name (title = name without extension); an item: its file. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The selection, its arguments and the sort order are ignored here: audio rows always list
        // every file of the Music folder sorted by name, unlike the real media store, which
        // filters and sorts by them.
        List<File> files = new ArrayList<>();
        if (uri.getPathSegments().contains("audio")) {
            File[] music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles(File::isFile);
            if (music != null) files.addAll(Arrays.asList(music));
            files.sort((a, b) -> a.getName().compareTo(b.getName()));
        } else {
            files.add(inserted.get((int) ContentUris.parseId(uri) - 1));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                if (MediaStore.MediaColumns.DATA.equals(projection[i])) row[i] = file.getPath();
                else if (MediaStore.MediaColumns.TITLE.equals(projection[i])) row[i] = file.getName().replaceFirst("\\.[^.]*$", "");
                else if (MediaStore.Audio.AudioColumns.ARTIST.equals(projection[i])) row[i] = "<unknown>";
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
                ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
        String name = values.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)
                ? values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) : System.nanoTime() + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        file.getParentFile().mkdirs();
        inserted.add(file);
        Uri item = ContentUris.withAppendedId(uri, inserted.size());
        // the resolver's own streams go through a file descriptor that Robolectric cannot close on Java 17
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri in this stub, whereas the real media store gives the MIME type
        // of the table or item.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes nothing and reports 0 rows here, while the real media store removes the matching
        // rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes nothing and reports 0 rows, unlike the real media store, which updates the
        // matching rows.
        return 0;
    }
}
