/*
 * Joins the packet list from getMultiPackData into one array, in list order, for callers that need
 * a single frame.
 */
package com.veldetra.base.cmd.data;

import com.veldetra.base.cmd.base.BaseCmd;

import java.util.List;

/**
 * description ：多个数据包适应于多种数据的传递
 */
public abstract class MultiPackCmd extends BaseCmd {

    /**
     * The subclasses shown rebuild their packets on each call, so every getData call, including
     * those from equals, repeats the work.
     */
    @Override
    public byte[] getData() {
        List<byte[]> dataList = getMultiPackData();

        int length = 0;
        for (byte[] temp : dataList) {
            length += temp.length;
        }
        byte[] totalBytes = new byte[length];
        int offset = 0;
        for (byte[] temp : dataList) {
            System.arraycopy(temp, 0, totalBytes, offset, temp.length);
            offset += temp.length;
        }
        return totalBytes;
    }

    public abstract List<byte[]> getMultiPackData();
}
