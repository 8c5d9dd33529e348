/*
 * Builds command 0x10 with a one-byte length of 1 and the sign mode's key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class SignModeParamSet extends BaseParamSet<SignMode> {

    public SignModeParamSet(SignMode value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x10, 0x01, (byte) value.getKey()};
    }
}
