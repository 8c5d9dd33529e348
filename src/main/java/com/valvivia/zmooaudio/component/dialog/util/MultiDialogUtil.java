/*
 * Shows the headset shutdown prompt as a MultiDialog with one event per click listener passed in.
 * Both variants fill a builder with message, title and context, pair listeners with titles by
 * position in MultiEvent objects, and then build and show the dialog. The first variant has
 * turn-off and unbind titles; the second has only turn-off.
 */
package com.valvivia.zmooaudio.component.dialog.util;

import android.content.Context;
import android.view.View;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.MultiDialog;

public class MultiDialogUtil {

    public void showShutDownDialog(Context context, View.OnClickListener... onClickListeners) {
        MultiDialog.Builder builder = new MultiDialog.Builder();
        builder.message(context.getString(R.string.public_shutdown_headset_desc));
        builder.title(context.getString(R.string.public_remind_title));
        builder.context(context);
        String[] titles = {context.getString(R.string.device_turnOff),
                context.getString(R.string.public_unbind)
        };
        // The events array is sized by the number of listeners, not titles: listener i gets
        // titles[i]. So at most two listeners fit here, and passing none gives the builder an
        // empty array.
        MultiDialog.MultiEvent[] events = new MultiDialog.MultiEvent[onClickListeners.length];
        for (int i = 0; i < onClickListeners.length; i++) {
            events[i] = new MultiDialog.MultiEvent();
            events[i].title = titles[i];
            events[i].onClickListener = onClickListeners[i];
        }
        builder.events(events);
        builder.build()
                .show();
    }

    public void showShutDownDialog2(Context context, View.OnClickListener... onClickListeners) {
        MultiDialog.Builder builder = new MultiDialog.Builder();
        builder.message(context.getString(R.string.public_shutdown_headset_desc));
        builder.title(context.getString(R.string.public_remind_title));
        builder.context(context);
        String[] titles = {context.getString(R.string.device_turnOff)
        };
        // Only one title exists here, so only a single listener can be passed.
        MultiDialog.MultiEvent[] events = new MultiDialog.MultiEvent[onClickListeners.length];
        for (int i = 0; i < onClickListeners.length; i++) {
            events[i] = new MultiDialog.MultiEvent();
            events[i].title = titles[i];
            events[i].onClickListener = onClickListeners[i];
        }
        builder.events(events);
        builder.build()
                .show();
    }
}
