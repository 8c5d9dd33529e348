/*
 * Sends a display time as command 0x05, length 0x00 0x01 and one value byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class DisplayTimeParamSet extends BaseParamSet<Integer> {

    /**
     * The value is clamped to 1..60, so 0 becomes 1 and 90 becomes 60.
     */
    public DisplayTimeParamSet(Integer value) {
        super(value);
        this.value = Math.max(1, Math.min(value, 60));
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x05, 0x00, 0x01, value.byteValue()};
    }
}
