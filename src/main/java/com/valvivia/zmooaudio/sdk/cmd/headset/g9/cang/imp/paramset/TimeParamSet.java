/*
 * Encodes a ParserUtil.Time as settings entry type 0x01 for paramSet. The header is 01 00 07,
 * followed by seven date and time bytes.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

public class TimeParamSet extends BaseParamSet<ParserUtil.Time> {
    public TimeParamSet(ParserUtil.Time value) {
        super(value);
    }

    @Override
    public byte[] getData() {


        // The year takes two bytes, with element 1 of the conversion first, and month through
        // second take one byte each, which gives the length of 7.
        return new byte[]{0x01, 0x00, 0x07, ByteDataConvertUtil.intToBytes(value.year,2)[1],
                ByteDataConvertUtil.intToBytes(value.year,2)[0],(byte) value.month,
                (byte) value.day,(byte) value.hour,(byte)value.minute,(byte) value.second};

    }
}
