/*
 * Builds the do-not-disturb frame: command 0x12, length 5, an on/off byte (1 or 0), then the start
 * hour, start minute, end hour and end minute, each cast to one byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.bean.DndMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class DndModeParamSet extends BaseParamSet<DndMode> {

    public DndModeParamSet(DndMode value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x12, 0x00, 0x05, (byte) (value.isOpen() ? 0x01 : 0x00), (byte) value.getStartHour(), (byte) value.getStartMinute(), (byte) value.getEndHour(), (byte) value.getEndMinute()};
    }
}
