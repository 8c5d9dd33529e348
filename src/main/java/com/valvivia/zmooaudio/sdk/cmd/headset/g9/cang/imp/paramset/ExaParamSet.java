/*
 * Builds command 0x03 with a one-byte length of 1 and a value byte. The value comes from
 * ExaMode.ZycxParser.getValueByKey, not from the enum key.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.enums.ExaMode;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class ExaParamSet extends BaseParamSet<ExaMode> {

    public ExaParamSet(ExaMode value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x03, 0x01, (byte) ExaMode.ZycxParser.getValueByKey(value)};
    }
}
