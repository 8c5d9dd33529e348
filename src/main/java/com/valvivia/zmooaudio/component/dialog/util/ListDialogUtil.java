/*
 * Shows single-choice ListDialog instances. The key-function variant wraps the caller's callback
 * in an adapter that forwards confirm and cancel unchanged and, after the caller's own row
 * binding, overwrites the row text with a label from getId. The generic show builds the dialog
 * with the values, the preselected value and the callback, then shows it.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.app.Dialog;
import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.ListDialog;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.KeyFunction;

import java.util.List;

public class ListDialogUtil {

    public void showEditKeyFunction(final Context context, List<KeyFunction> values,
                                    KeyFunction selectValue,
                                    ListDialog.CallBack<KeyFunction> callBack) {
        show(context, values, selectValue, new ListDialog.CallBack<KeyFunction>() {

            @Override
            public void onConfirm(KeyFunction keyFunction, Dialog dialog) {
                callBack.onConfirm(keyFunction, dialog);
            }

            @Override
            public void onCancel(Dialog dialog) {
                callBack.onCancel(dialog);
            }

            @Override
            public void convertData(BaseViewHolder baseViewHolder, KeyFunction item) {
                // The caller's convertData runs first, so the label set next on tv_list_dialog
                // replaces any text it put there.
                callBack.convertData(baseViewHolder, item);
                baseViewHolder.setText(R.id.tv_list_dialog, getId(context, item));
            }
        });
    }

    /**
     * When HBManager reports isZycx, the key's remark is used. Otherwise item.getKey() indexes
     * arr_key_function, so the key must be a valid index into that array; key 2 reads its third
     * entry.
     */
    private String getId(final Context context, KeyFunction item) {
        if (HBManager.getInstance().isZycx()) {
            return item.getRemark();
        }
        return context.getResources().getStringArray(R.array.arr_key_function)[item.getKey()];
    }

    public <T> void show(Context context, List<T> values, T selectValue, ListDialog.CallBack<T> callBack) {
        new ListDialog.Builder<T>().values(values).selectValue(selectValue)
                .context(context).callBack(callBack)
                .build().show();
    }
}
