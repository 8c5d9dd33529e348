/*
 * Encodes an Integer as settings entry type 0x00 with length 1; byteValue() keeps only the low
 * eight bits, so -8 is sent as 0xF8, and a null value throws NullPointerException.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class TimeZoneParamSet extends BaseParamSet<Integer> {
    public TimeZoneParamSet(Integer  value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x00, 0x00, 0x01, value.byteValue()};
    }
}
