/*
 * Decodes a step record payload into a StepData. The first 96 bytes hold 48 two-byte detail
 * values, followed by three four-byte totals at offsets 96, 100 and 104 for steps, calories and
 * distance. The day passed to the constructor is set on the result.
 */
package com.veldetra.parser.protocol.parser.version.v2;

import com.veldetra.base.bean.StepData;
import com.veldetra.util.ByteDataConvertUtil;

public class StepDataParser extends DataParser<StepData> {
    public StepDataParser(boolean isToday) {
        super(201, isToday);
    }


    public StepDataParser(boolean isToday, int day) {
        super(201, isToday, day);
    }


    @Override
    public StepData parseToData(byte[] dataBytes) {
        // Element i is read from bytes 2i and 2i+1, so the last one, i = 47, ends at byte 95, just
        // before the totals. The payload must span at least 108 bytes.
        int[] details = new int[48];
        for (int i = 0; i < details.length; i++) {
            details[i] = ByteDataConvertUtil.bytesToInt(dataBytes, i * 2, 2);
        }
        int step = ByteDataConvertUtil.bytesToInt(dataBytes, 96, 4);
        int calories = ByteDataConvertUtil.bytesToInt(dataBytes, 100, 4);
        int distance = ByteDataConvertUtil.bytesToInt(dataBytes, 104, 4);
        StepData stepData = new StepData();
        stepData.setStep(step);
        stepData.setCalories(calories);
        stepData.setDistance(distance);
        stepData.setDetails(details);
        stepData.setDay(day);
        return stepData;
    }
}
