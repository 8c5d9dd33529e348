/*
 * Encodes a TimeSyEnum choice as settings entry type 0x02 with length 1; its single byte is
 * getValue() cut to a byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.base.bean.constans.TimeSyEnum;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class TimeSyParamSet extends BaseParamSet<TimeSyEnum> {
    public TimeSyParamSet(TimeSyEnum value) {
        super(value);
    }

    @Override
    public byte[] getData() {

        return new byte[]{0x02, 0x00, 0x01, (byte) value.getValue()};
    }
}
