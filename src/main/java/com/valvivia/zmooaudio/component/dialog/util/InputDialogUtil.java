/*
 * Opens an InputDialog for naming an equalizer preset. The create and update variants differ only
 * in their title; both pass the name prompt and the name-must-not-be-empty text from resources,
 * then delegate to the generic show, which builds and shows the dialog.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.content.Context;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.InputDialog;

public class InputDialogUtil {

    public void showCreateEq(Context context, InputDialog.CallBack callBack) {
        show(context,
                context.getString(R.string.public_eq_create_eq),
                context.getString(R.string.public_eq_input_name),
                context.getString(R.string.public_eq_name_no_empty),
                callBack
        );
    }

    public void showUpdateEq(Context context, InputDialog.CallBack callBack) {
        show(context,
                context.getString(R.string.public_eq_update_eq),
                context.getString(R.string.public_eq_input_name),
                context.getString(R.string.public_eq_name_no_empty),
                callBack);
    }

    /**
     * Generic builder call used by both equalizer variants; any title, hint and helper text can be
     * passed.
     */
    public void show(Context context, String title, String hint,
                     String helperText, InputDialog.CallBack callBack) {
        new InputDialog.Builder()
                .title(title)
                .context(context).callBack(callBack)
                .helperText(helperText)
                .hint(hint)
                .build().show();
    }
}
