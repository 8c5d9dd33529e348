/*
 * Selects a built-in dial with command 0x06, length 0x00 0x01 and one value byte.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class LocalDailParamSet extends BaseParamSet<Integer> {
    public LocalDailParamSet(Integer value) {
        super(value);
        // The value is clamped to 0..255. byteValue keeps the low eight bits, so 200 is sent as
        // 0xC8.
        this.value = Math.max(0, Math.min(value, 255));
    }

    @Override
    public byte[] getData() {
        return new byte[]{0x06, 0x00, 0x01, value.byteValue()};
    }
}
