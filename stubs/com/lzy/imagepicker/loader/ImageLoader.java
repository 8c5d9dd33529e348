// Stand-in for the ImagePicker library's image loader interface (com.lzy.imagepicker), a library
// that is not served here. The app supplies the implementation (GlideImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Shows the picture file at path in imageView, scaled to width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
