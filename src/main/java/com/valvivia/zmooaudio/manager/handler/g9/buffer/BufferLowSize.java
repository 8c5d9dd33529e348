/*
 * Reassembles one command whose bytes arrive split across several chunks. handleByte waits for a
 * chunk whose first byte matches cmdId, then takes the expected total from a two-byte length at
 * offset 2 plus six. It collects the following chunks in DataValues and passes the joined bytes to
 * Callback once that total is hit exactly. The callback must be set before a split command
 * completes.
 */
package com.valvivia.zmooaudio.manager.handler.g9.buffer;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BufferLowSize {
    private Callback callback;
    private boolean isEnded;
    private boolean isStart;
    private int maxDataLength;
    private DataValues dataValues = new DataValues();
    private int cmdId;

    public BufferLowSize(int cmdId) {
        this.cmdId = cmdId;
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void handleByte(byte[] bytes) {
        if (!isStart) {
            // Only the low byte read at offset 0 is compared with cmdId; other chunks are ignored
            // until a match.
            int cmdId = (ByteDataConvertUtil.bytesToInt2(bytes, 0, 1) & 0xFF);
            if (cmdId == this.cmdId) {
                isStart = true;
            } else {
                return;
            }
        }
        //开始新包
        if (maxDataLength == 0) {
            int dataLength = ByteDataConvertUtil.bytesToInt2(bytes, 2, 2);

            //单包已完整或无数据,不需要缓冲
            if (dataLength == bytes.length - 6 || dataLength == 0) {
                isStart = false;
                return;
            } else {
                // For example, a length of 100 expects 106 bytes in total, counting this first
                // chunk.
                maxDataLength = dataLength + 6;
            }

            dataValues.addData(bytes);
            return;
        }

        //如果刚好等于最大长度
        if (dataValues.getDataLength() + bytes.length == maxDataLength) {
            dataValues.addData(bytes);
            byte[] cmdBytes = new byte[dataValues.getDataLength()];
            for (int i = 0; i < dataValues.getDataLength(); i++) {
                cmdBytes[i] = dataValues.getValues().get(i);
            }
            LogUtil.d("多包缓冲处理:", ByteDataConvertUtil.bytesToHexString(cmdBytes));
            //符合最大值,可以回调了
            callback.handCmd(cmdBytes);
            // Clearing the state lets the next matching chunk start a new command.
            release();
            isEnded = true;
        } else if (dataValues.getDataLength() + bytes.length < maxDataLength) {
            dataValues.addData(bytes);
        } else { //超出异常
            // Overshooting the expected total drops the partial command without a callback.
            release();
        }

    }

    public void release() {
        dataValues.values.clear();
        maxDataLength = 0;
        isStart = false;
        isEnded = true;
    }

    public static class DataValues {

        List<Byte> values = new ArrayList<>();

        public void addData(byte[] bytes) {
            for (byte b : bytes) {
                values.add(b);
            }
        }

        public List<Byte> getValues() {
            return values;
        }

        public int getDataLength() {
            return values.size();
        }
    }

    public interface Callback {
        void handCmd(byte[] datas);
    }
}
