/*
 * Builds the drink-water reminder frame: command 0x11, length 6, an on/off byte, the start hour
 * and minute, the end hour and minute, and last the reminder period, each cast to one byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.bean.DrinkWaterRemind;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class DrinkWaterParamSet extends BaseParamSet<DrinkWaterRemind> {

    public DrinkWaterParamSet(DrinkWaterRemind value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x11, 0x00, 0x06, (byte) (value.isOpen() ? 0x01 : 0x00), (byte) value.getStartHour(), (byte) value.getStartMinute(), (byte) value.getEndHour(), (byte) value.getEndMinute(), (byte) value.getPeriod()};
    }
}
