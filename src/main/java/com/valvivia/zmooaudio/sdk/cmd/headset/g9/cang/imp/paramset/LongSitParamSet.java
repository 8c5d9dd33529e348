/*
 * Builds the long-sit reminder frame: command 0x10, length 7, an on/off byte, the period, a
 * constant 0x01, then the start hour and minute and the end hour and minute.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.bean.LongSitRemind;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class LongSitParamSet extends BaseParamSet<LongSitRemind> {

    public LongSitParamSet(LongSitRemind value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x10, 0x00, 0x07, (byte) (value.isOpen() ? 0x01 : 0x00), (byte) value.getPeriod(), 0x01, (byte) value.getStartHour(), (byte) value.getStartMinute(), (byte) value
                .getEndHour(), (byte) value.getEndMinute()};
    }
}
