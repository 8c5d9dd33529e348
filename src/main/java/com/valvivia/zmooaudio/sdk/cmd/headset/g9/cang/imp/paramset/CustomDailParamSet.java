/*
 * Builds the custom dial frame: command 0x0A, a two-byte length 0x00 0x06 covering the six bytes
 * after it, the r, g and b colour bytes, then the display location and the top and bottom display
 * types.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class CustomDailParamSet extends BaseParamSet<ParserUtil.CustomDailParams> {

    public CustomDailParamSet(ParserUtil.CustomDailParams value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x0A, 0x00, 0x06, (byte) value.r, (byte) value.g, (byte) value.b, (byte) value.displayLocation.getValue(), (byte) value.displayTypeTop.getValue(), (byte) value.displayTypeBottom.getValue()};
    }
}
