/*
 * Unpacks up to 360 bytes into 1440 per-minute sleep states (0 to 3) and reports under pushId 202.
 * The span runs from the first state 1 or 2 to the last state other than 3 after it. Within that
 * span, light counts 1s, deep counts 2s, and awake is every other minute. The span is then copied
 * out with 3 turned into 0, shifted into start and end times, and run-length encoded into items.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.bean.SleepData;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;


public class SleepDataParser extends DataParser<SleepData> {
    public SleepDataParser(boolean push) {
        super(202, push);
    }

    public SleepDataParser(boolean push, int day) {
        super(202, push, day);
    }

    @Override
    public SleepData parseToData(byte[] config) {

        // each byte holds four 2-bit sleep states, one per minute
        int[] sleepData = new int[1440];
        for (int i = 0, length = Math.min(config.length, sleepData.length / 4); i < length; i++) {
            byte value = config[i];
            // Bits 0-1 hold the earliest minute of each byte, bits 6-7 the latest.
            sleepData[4 * i] = ByteDataConvertUtil.getBitByByte(value, 0, 1);
            sleepData[4 * i + 1] = ByteDataConvertUtil.getBitByByte(value, 2, 3);
            sleepData[4 * i + 2] = ByteDataConvertUtil.getBitByByte(value, 4, 5);
            sleepData[4 * i + 3] = ByteDataConvertUtil.getBitByByte(value, 6, 7);
        }
        int start = 0;
        int end = -1;
        int deep = 0;
        int light = 0;
        int awake = 0;
        boolean sleepStart = false;
        for (int i = 0; i < sleepData.length; i++) {
            int data = sleepData[i];
            // State 3 never starts the span nor moves its end, so trailing 3s are cut off.
            if (data == 3)
                continue;
            if (!sleepStart && data != 1 && data != 2)
                continue;
            sleepStart = true;
            // end is -1 only before the first counted minute, so start is fixed once, at the first
            // 1 or 2.
            if (end == -1)
                start = i;
            end = i;
            if (data == 0) {
            } else if (data == 1) {
                light++;
            } else if (data == 2) {
                deep++;
            }
        }
        // Example: states 0,3,1,1,0,2 then all 3 give start 2, end 5, light 2, deep 1, awake
        // 5-2-2-1+1 = 1; the 0 at index 4 is the awake minute.
        awake = end == -1 ? 0 : (end - start - light - deep + 1);
        SleepData sleepData1 = new SleepData();
        sleepData1.setDeep(deep);
        sleepData1.setLight(light);
        sleepData1.setAwake(awake);
        if (end != -1&&start!=-1) {
            int[] newData = new int[end - start + 1];
            System.arraycopy(sleepData, start, newData, 0, newData.length);
            for (int i = 0; i < newData.length; i++) {
                if (newData[i] == 3) {
                    newData[i] = 0;
                }
            }
            sleepData1.setDetails(newData);
            // Index i is stored as (i + 720) % 1440, so index 2 becomes 722 and index 720 becomes
            // 0.
            sleepData1.setStartTime((start + 720) % 1440);
            sleepData1.setEndTime((end + 720) % 1440);
            // Run-length pass: with details [1,1,0,2] it yields items (1,2), (0,1), (2,1).
            int state = newData[0];
            int time = 0;
            List<SleepData.Item> items = new ArrayList<>();
            for (int i = 0; i < newData.length; i++) {
                int data = newData[i];
                if (data == state) {
                    time++;
                } else {
                    SleepData.Item item = new SleepData.Item();
                    item.setState(state);
                    item.setTime(time);
                    items.add(item);
                    state = data;
                    time = 1;
                }
                // The run still open at the last index is added here, since no state change
                // follows to close it.
                if (i == newData.length - 1) {
                    SleepData.Item item = new SleepData.Item();
                    item.setState(state);
                    item.setTime(time);
                    items.add(item);
                }
            }
            sleepData1.setItems(items);
            LogUtil.d("BaseMultiPackParser: 解析睡眠数据，data.toString() = " + sleepData1.toString());
        }
        sleepData1.setDay(day);
        return sleepData1;
    }
}
