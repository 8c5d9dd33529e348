/*
 * Builds command 0x04 with a one-byte length of 1 and the panoramic sound setting's key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.enums.PanoramicSound;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class PanoramicSoundParamSet extends BaseParamSet<PanoramicSound> {
    public PanoramicSoundParamSet(PanoramicSound value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x04, 1, (byte) value.getKey()};
    }
}
