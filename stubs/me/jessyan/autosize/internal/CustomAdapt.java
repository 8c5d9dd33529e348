// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize), a library that is not served
// here. Only the interface the app implements: the stand-in does no density scaling, so screens
// keep the system density.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: scale by screen width, false: by height. */
    boolean isBaseOnWidth();

    /** The design size of that side in dp. */
    float getSizeInDp();
}
