/*
 * Builds the language frame: command 0x07, two-byte length 0x00 0x01, then the language's value
 * cast to one byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.base.bean.constans.LanguageEnum;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class LanguageParamSet extends BaseParamSet<LanguageEnum> {
    public LanguageParamSet(LanguageEnum value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x07, 0x00, 0x01, (byte) value.getValue()};
    }
}
