/*
 * Converts dp to pixels with the system density, which needs no context, and reads the screen's
 * pixel size from a context's display metrics.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    /**
     * Rounded to the nearest pixel with the system density, e.g. 10 dp at density 3 gives 30 px.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
