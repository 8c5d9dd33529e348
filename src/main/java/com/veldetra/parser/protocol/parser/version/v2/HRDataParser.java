/*
 * Reads up to 288 one-byte heart-rate slots and computes max, min and integer average over the
 * valid ones, reporting under pushId 203.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.bean.HRData;
import com.veldetra.util.ByteDataConvertUtil;


public class HRDataParser extends DataParser<HRData> {
    public HRDataParser(boolean push) {
        super(203, push);
    }

    public HRDataParser(boolean push, int day) {
        super(203, push, day);
    }

    @Override
    public HRData parseToData(byte[] config)  {
        int[] hr = new int[288];
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int avg = 0;
        int haveHRCount = 0;
        int sum = 0;
        // Bytes after the first 288 are ignored; a shorter payload leaves the remaining slots 0.
        int count = Math.min(288, config.length);
        for (int i = 0; i < count; i++) {
            int value = ByteDataConvertUtil.bytesToInt(config, i, 1);
            // only values in (0, 255) count as a measured heart rate
            if (value < 255 && value > 0) {
                // Example: bytes [60, 0, 80, 255] give slots [60, 0, 80, 0], 2 valid readings, sum
                // 140, avg 70, max 80, min 60.
                hr[i] = value;
                haveHRCount++;
                sum += hr[i];
                if (hr[i] > max) max = hr[i];
                if (hr[i] < min) min = hr[i];
            }
        }
        if (haveHRCount > 0) avg = sum / haveHRCount;
        HRData hrData = new HRData();
        // With no valid reading the sentinels are still MIN_VALUE and MAX_VALUE, so max and min
        // are reported as 0.
        if (max == Integer.MIN_VALUE) {
            hrData.setMax(0);
        } else {
            hrData.setMax(max);
        }
        if (min == Integer.MAX_VALUE) {
            hrData.setMin(0);
        } else {
            hrData.setMin(min);
        }
        hrData.setAvg(avg);
        hrData.setDay(day);
        hrData.setDetails(hr);

        return hrData;
    }
}
