/*
 * Builds command 0x0f with a one-byte length of 1 and the spatial sound mode's key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class SpatialSoundModeParamSet extends BaseParamSet<SpatialSoundMode> {
    public SpatialSoundModeParamSet(SpatialSoundMode value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x0f, 1, (byte) value.getKey()};
    }
}
