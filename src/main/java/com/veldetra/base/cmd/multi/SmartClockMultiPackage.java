/*
 * Encodes a list of alarms as one 8-byte header followed by a 5-byte record per alarm; an empty
 * list gives no header and an empty body, so getData returns no bytes.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.SmartClock;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.ByteUtil;

import java.util.List;

public class SmartClockMultiPackage extends BaseMultiPackage<List<SmartClock>> {

    private final int SMART_CLOCK_PACKAGE_LEN = 5;
    private final int SMART_CLOCK_DATA_LEN = 4;
    private final int HEAD_LEN = 8;

    public SmartClockMultiPackage(List<SmartClock> smartClocks) {
        super(smartClocks);
    }

    public byte[] createHeader(List<SmartClock> smartClocks) {
        if (smartClocks.size() == 0){
            return new byte[0];
        }

        byte[] header = new byte[HEAD_LEN];

        int dataLen = smartClocks.size() * SMART_CLOCK_PACKAGE_LEN;
        // Total length after its own two bytes: two alarms give dataLen 10, so 10 + 8 - 2 = 16,
        // and 18 bytes in all.
        int multiDataLen = dataLen + HEAD_LEN - 2;
        byte[] bytes = ByteDataConvertUtil.intToBytes(multiDataLen, 2);
        System.arraycopy(bytes,0,header,0,2);

        header[2] = (byte) 0x01;
        byte[] bytes1 = ByteDataConvertUtil.intToBytes(SMART_CLOCK_PACKAGE_LEN, 2);
        System.arraycopy(bytes1,0,header,3,2);
        // Counts the alarm-count byte in header[7] plus the records: 11 for two alarms.
        byte[] bytes3 = ByteDataConvertUtil.intToBytes(dataLen + 0x01, 2);
        System.arraycopy(bytes3,0,header,5,2);
        header[7] = (byte) data.size();

        return header;
    }

    public byte[] createData(List<SmartClock> smartClocks) {
        byte[] data = createDataCmd(this.data.size() * SMART_CLOCK_PACKAGE_LEN);
        for (int i = 0 ; i < smartClocks.size() ; i++){
            SmartClock smartClock = smartClocks.get(i);
            // Slot 0 holds the on/off state and repeat day j goes to slot 7 - j, so the first
            // repeat day fills the last slot; booleansToInt packs the eight slots into the flags
            // byte.
            boolean[] bools = new boolean[8];
            if (smartClock.isOpen()){
                bools[0] = true;
            }else {
                bools[0] = false;
            }
            boolean[] repeats = smartClock.getRepeats();
            for (int j = 0 ; j < repeats.length ; j++){
                bools[7-j] = repeats[j];
            }

            int booleansToInt = ByteUtil.booleansToInt(bools);
            int position = i * SMART_CLOCK_PACKAGE_LEN;
            // Each record starts with its own remaining length, 4, then id, flags, hour and
            // minute.
            data[position + 0] = (byte) SMART_CLOCK_DATA_LEN;
            data[position + 1] = (byte) smartClock.getId();
            data[position + 2] = (byte) booleansToInt;
            data[position + 3] = (byte) smartClock.getHour();
            data[position + 4] = (byte) smartClock.getMinute();
        }
        return data;
    }
}
