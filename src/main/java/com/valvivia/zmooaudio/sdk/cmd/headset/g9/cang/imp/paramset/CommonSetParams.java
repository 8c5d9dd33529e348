/*
 * Builds a three-byte frame for an on/off setting: a command id, a one-byte length of 1, then 1
 * for true or 0 for false.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class CommonSetParams extends BaseParamSet<Boolean> {
    private int cmdId = 0x05;

    public CommonSetParams(Boolean value) {
        super(value);
    }

    /**
     * The command id is 0x05 unless this replaces it, and it returns this so calls can be chained
     * before getData.
     */
    public CommonSetParams setCmdId(int cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[3];
        int index = 0;
        data[index++] = (byte) cmdId;
        //len
        data[index++] = 0x01;
        data[index++] = (byte) (value ? 0x01 : 0x00);
        return data;
    }
}
