/*
 * Binds each smart clock entry to a row with its formatted time and repeat days, a divider on
 * every row but the last, and a switch whose user toggles write back to the entry's enable flag.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.bean.SmartClock;

/**
 * 智能设置列表
 */
public class SmartClockAdapter extends BaseQuickAdapter<SmartClock, BaseViewHolder> {

    public SmartClockAdapter() {
        super(R.layout.item_smart_clock);
    }

    @Override
    protected void convert(final @NonNull BaseViewHolder baseViewHolder, final SmartClock item) {
        baseViewHolder.setText(R.id.tv_time, item.getFormatTime());// 时间
        baseViewHolder.setText(R.id.tv_repeat, item.getFormatRepeats(getContext()));
        baseViewHolder.setVisible(R.id.vw_line, getItemPosition(item) != getItemCount() - 1);
        Switch swEnable = baseViewHolder.getView(R.id.sw_enable);
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is attached before the setChecked call below, so this guard keeps
                // that programmatic change, and any other non-touch change, from writing to the
                // item.
                if (!compoundButton.isPressed()) {
                    return;
                }
                item.setEnable(b);
            }
        });
        swEnable.setChecked(item.isEnable());
    }
}
