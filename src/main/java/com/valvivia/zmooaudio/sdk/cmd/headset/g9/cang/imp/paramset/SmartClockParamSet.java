/*
 * Encodes alarm clocks into one frame: command 0x09, a two-byte length, a clock count, then four
 * bytes per clock (id, flags, start hour, start minute). The payload is built in data and then
 * copied behind the three header bytes in vals.
 */
package com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.imp.paramset;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.ByteUtil;
import com.valvivia.zmooaudio.bean.SmartClock;
import com.valvivia.zmooaudio.sdk.cmd.headset.g9.cang.base.BaseParamSet;

import java.util.List;

public class SmartClockParamSet extends BaseParamSet<List<SmartClock>> {
    public SmartClockParamSet(List<SmartClock> value) {
        super(value);
    }

    @Override
    public byte[] getData() {
        //包长 + 闹钟数量
        int len  = value.size() * 4 + 1;
        // Two clocks give len 9 and a 12-byte frame. The length bytes are written in the order [1]
        // then [0].
        byte data[] = new byte[len];
        byte vals[] = new byte[len + 3];
        //cmd-id
        vals[0] = 0x09;
        //len
        vals[1] = ByteDataConvertUtil.intToBytes(len, 2)[1];
        vals[2] = ByteDataConvertUtil.intToBytes(len , 2)[0];
        //数量
        data[0] = (byte) value.size();
        for (int i = 0; i < value.size(); i++) {
            SmartClock clock = value.get(i);
            //id
            data[i * 4 + 1] = (byte) clock.getId();
            //重复
            boolean bus[] = new boolean[8];
            // Slot 0 holds the enabled flag, and repeats[j] fills slot 7 - j. A repeats array of 7
            // entries fills slots 7 down to 1, while an eighth entry would overwrite the enabled
            // flag.
            if (clock.isEnable()) bus[0] = true;
            int[] repeats = clock.getRepeats();
            for (int j = 0; j < repeats.length; j++) {
                bus[7 - j] = repeats[j] == 1 ? true : false;
            }
            data[i * 4 + 2] = (byte) ByteUtil.booleansToInt(bus);
            //时
            data[i * 4 + 3] = (byte) clock.getStartHour();
            //分
            data[i * 4 + 4] = (byte) clock.getStartMinute();
        }
        System.arraycopy(data, 0, vals, 3, len);

        return vals;
    }
}
