/*
 * Builds a three-byte frame: command 0x01, a one-byte length of 1, then the EQ type's key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class EqModeParamSet extends BaseParamSet<EQType> {
    public EqModeParamSet(EQType value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x01, 0x01, (byte) value.getKey()};
    }
}
