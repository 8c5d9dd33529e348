/*
 * Sends screen brightness as command 0x04, length 0x00 0x01 and one byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class ScreenBrightParamSet extends BaseParamSet<Integer> {
    public ScreenBrightParamSet(Integer value) {
        super(value);
        // The value is clamped to 0..100, so -5 becomes 0 and 150 becomes 100.
        this.value = Math.max(0, Math.min(value, 100));
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x04, 0x00, 0x01, value.byteValue()};
    }
}
