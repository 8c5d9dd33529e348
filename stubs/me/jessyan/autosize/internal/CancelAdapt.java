// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize), a library that is not served
// here: the marker for screens left out of scaling (the stand-in scales none).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
