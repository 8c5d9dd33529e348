/*
 * Shows a GifDialog for a drawable resource id with a callback, built and displayed in one call;
 * showGifDialog is a named alias that forwards to show.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.content.Context;

import com.valvivia.zmooaudio.component.dialog.GifDialog;

public class GifDialogUtil {

    public void showGifDialog(Context context, int resourceId, GifDialog.CallBack callBack) {
        show(context, resourceId, callBack);
    }

    public void show(Context context, int resourceId, GifDialog.CallBack callBack) {
        new GifDialog.Builder()
                .context(context)
                .callBack(callBack)
                .resourceId(resourceId)
                .build()
                .show();
    }
}
