// Stand-in for the ImagePicker library's grid screen (com.lzy.imagepicker), a library that is not
// served here: shows the pictures of the phone's Pictures folder and its sub-folders (where the app
// saves its photos), newest first, three to a row, drawn by ImagePicker's loader. Needs its
// manifest entry.
package com.lzy.imagepicker.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> pictures = new ArrayList<>();
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures, true);
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Only the files that addPictures finds are listed, and a tap picks nothing, so no result
        // goes back to the caller; ImagePicker's own grid lists the device's images from
        // MediaStore and returns the ones chosen.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, getItem(position).getPath(), view, size, size);
                return view;
            }
        });
        setContentView(grid);
    }

    /** The image files of dir, and of its direct sub-folders when subFolders is set. */
    private static void addPictures(File dir, List<File> pictures, boolean subFolders) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory() && subFolders) {
                addPictures(file, pictures, false);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")) {
                pictures.add(file);
            }
        }
    }
}
