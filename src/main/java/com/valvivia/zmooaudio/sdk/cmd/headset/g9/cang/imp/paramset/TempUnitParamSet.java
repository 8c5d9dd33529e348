/*
 * Builds the temperature unit frame: command 0x03, two-byte length 0x00 0x01, then the unit's
 * value cast to one byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.base.bean.constans.WeatherEnum;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class TempUnitParamSet extends BaseParamSet<WeatherEnum> {
    public TempUnitParamSet(WeatherEnum value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x03, 0x00, 0x01, (byte) value.getValue()};
    }
}
