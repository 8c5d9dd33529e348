/*
 * Copies caller-supplied bytes into an 11-byte frame after the header 0x08, 0x00, 0x08.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class NotificationParamSet extends BaseParamSet<byte[]> {
    public NotificationParamSet(byte[] value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[11];
        int index = 0;
        data[index++] = 0x08;
        data[index++] = 0x00;
        data[index++] = 0x08;
        // A value shorter than eight bytes leaves the rest zero. A value longer than eight bytes
        // makes arraycopy throw.
        System.arraycopy(value, 0, data, index, value.length);
        return data;
    }
}
