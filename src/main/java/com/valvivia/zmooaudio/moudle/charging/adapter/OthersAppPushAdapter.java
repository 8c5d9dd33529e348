/*
 * Binds each app entry to a row showing a divider, the app name and icon, and a switch. The
 * entry's open flag sets the switch, and a user toggle writes the new state back to the entry, so
 * the list items carry the choices.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.apppush.AppInfo;
import com.valvivia.zmooaudio.component.TextViewDrawable;

public class OthersAppPushAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public OthersAppPushAdapter() {
        super(R.layout.item_notification_push);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppInfo info) {
        // The divider is hidden only on the last row; for example, with 4 items, row 3 shows none.
        holder.setVisible(R.id.line, getItemPosition(info) != getItemCount() - 1);
        holder.setText(R.id.tv_item_text, info.appName);
        Switch ivChecked = holder.getView(R.id.sw_selector);
        ivChecked.setChecked(info.isOpen());
        ivChecked.setOnCheckedChangeListener((compoundButton, b) -> {
            // setChecked above runs while this recycled row may still hold the listener of the
            // item it last showed. Passing only touches keeps that item from taking this one's
            // state.
            if (!compoundButton.isPressed()) {
                return;
            }
            info.setOpen(b);
        });
        TextViewDrawable textViewDrawable = holder.getView(R.id.tv_item_text);
        textViewDrawable.resetLeftDrawable(info.appIcon);
    }

}
