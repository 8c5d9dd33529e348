package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.MultiHealthData;
import com.veldetra.util.ByteDataConvertUtil;

public class HealthDataMultiPackage extends BaseMultiPackage<MultiHealthData> {

    private final int DATA_LENGTH = 2;

    public HealthDataMultiPackage(MultiHealthData multiHealthData) {
        super(multiHealthData);
    }

    public byte[] createHeader(MultiHealthData multiHealthData) {
        byte[] header = new byte[2];
        // Two fixed bytes (type and count) plus one byte per day. The days are counted from the
        // count, as the body is, so a count of 3 gives 5.
        int len = DATA_LENGTH + multiHealthData.getCount();
        System.arraycopy(ByteDataConvertUtil.intToBytes(len,2),0,header,0,2);
        return header;
    }

    public byte[] createData(MultiHealthData multiHealthData) {
        // The body is sized from the count, so a day list must not be longer than the count.
        byte[] cmd = createDataCmd(multiHealthData.getCount() + DATA_LENGTH);
        cmd[0] = (byte) multiHealthData.getType().getValue();
        cmd[1] = (byte) multiHealthData.getCount();
        int[] days = multiHealthData.getDays();
        // With a null or empty day list, days 0 to count-1 are sent in order.
        if (days != null && days.length > 0){
            for (int i = 0 ; i < days.length ; i++){
                cmd[i + DATA_LENGTH] = (byte) days[i];
            }
        }else {
            for (int i = 0 ; i < multiHealthData.getCount() ; i++){
                cmd[i + DATA_LENGTH] = (byte) i;
            }
        }
        return cmd;
    }

}
