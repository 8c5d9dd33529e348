/*
 * Decodes a four-byte alarm record and reports under pushId 201: byte 0 is the id, byte 1 holds
 * flags, bytes 2 and 3 are hour and minute. Shorter or null input returns null, so autoParse
 * pushes nothing.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.bean.SmartClock;
import com.veldetra.util.ByteDataConvertUtil;


public class SmartClockParser extends DataParser<SmartClock> {
    public SmartClockParser(boolean push) {
        super(201, push);
    }

    public SmartClockParser(boolean push, int day) {
        super(201, push, day);
    }

    @Override
    public SmartClock parseToData(byte[] config) {
        if (config == null || config.length < 4)
            return null;
        SmartClock smartClock = new SmartClock();
        smartClock.setId(ByteDataConvertUtil.bytesToInt(config, 0, 1));
        byte flagBit = config[1];
        boolean[] repeats = new boolean[7];
        for (int i = 0; i < 7; i++) {
            // repeats[0] comes from bit position 7 and repeats[6] from bit position 1; bit
            // position 0 is read separately as the on flag.
            repeats[i] = ByteDataConvertUtil.getBitByByte(flagBit, 7 - i, 7 - i) == 1;
        }
        smartClock.setRepeats(repeats);
        smartClock.setOpen(ByteDataConvertUtil.getBitByByte(flagBit, 0, 0) == 1);
        int hour = ByteDataConvertUtil.bytesToInt(config, 2, 1);
        int min = ByteDataConvertUtil.bytesToInt(config, 3, 1);
        smartClock.setHour(hour);
        smartClock.setMinute(min);
        return smartClock;
    }
}
