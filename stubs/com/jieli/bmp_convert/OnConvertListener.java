// Stand-in for the Jieli bmp_convert library's listener (com.jieli.bmp_convert), a library that is
// not served here.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String inPath);

    void onStop(boolean isSuccess, String outPath);
}
