/*
 * Opens a multi-selection dialog by passing a list of options, the preselected subset and a typed
 * callback to a CheckedItemDialog builder, then building and showing it in one call. The
 * string-typed repeat variant only forwards to the generic method.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.content.Context;

import com.valvivia.zmooaudio.component.dialog.CheckedItemDialog;

import java.util.List;

public class CheckDialogUtil {
    public void showRepeatDialog(Context context, List<String> values, List<String> selectValue,
                                 CheckedItemDialog.CallBack<String> callBack) {
        show(context, values, selectValue, callBack);
    }

    public <T> void show(Context context, List<T> values, List<T> selectValue, CheckedItemDialog.CallBack<T> callBack) {
        new CheckedItemDialog.Builder<T>()
                .values(values)
                .selectValue(selectValue)
                .context(context)
                .callBack(callBack)
                .build()
                .show();
    }
}
