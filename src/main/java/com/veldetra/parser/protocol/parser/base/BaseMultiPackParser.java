/*
 * Reassembles a message that arrives over several short packets into tempData, keeping its
 * progress in instance fields between appendBuffer calls. The first packet carries the total
 * length, the expected size of the last packet and data from offset 13. Each later packet carries
 * a rising index in bytes 2-3 and up to 16 data bytes, which are written at a fixed offset. When
 * the last index arrives and the lengths add up, onParseFinished gets the buffer; any mismatch
 * calls onFailed or onTypeError instead. All three hooks end in resetParam, so the next packet
 * starts a new message.
 */
package com.veldetra.parser.protocol.parser.base;

import com.veldetra.util.ByteDataConvertUtil;

/***
 * 多包数据拼接解析
 */
public abstract class BaseMultiPackParser {


    /**
     * 缓存数据用
     */
    protected byte[] tempData;
    /**
     * 区分第一个包
     */
    protected boolean isFirstPackageData = true;
    /**
     * 记录数据总长度
     */
    protected int dataLen = 1;
    /**
     * 记录已接收的数据总长度
     */
    protected int currentLength;
    /**
     * 记录上一个包的下标
     */
    protected int lastIndex = -1;
    protected int lastPackageDataLen;
    protected byte dataType;


    /**
     * 步数
     */
    public static final byte DATA_TYPE_STEP = 1;
    /**
     * 心率
     */
    public static final byte DATA_TYPE_HR = 2;
    /**
     * 睡眠
     */
    public static final byte DATA_TYPE_SLEEP = 3;
    /**
     * 运动
     */
    public static final byte DATA_TYPE_SPORT = 4;

    public static final byte DATA_TYPE_NONE = 0;

    public static final byte DATA_TYPE_FUNCTION_LIST = 6;


    public void appendBuffer(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // Packets of 4 bytes or fewer are ignored and leave the state untouched.
        if (data.length <= 4) {


            return;
        }
        // Only packets whose first byte is 3 are accepted; any other value resets through
        // onTypeError.
        if (ByteDataConvertUtil.bytesToInt(data, 0, 1) != 3) {

            onTypeError();
            return;
        }
        // A first packet shorter than 20 bytes is a whole message: it goes to onParseFinished when
        // its length equals bytes 2-3, and is otherwise dropped while the parser stays in
        // first-packet mode.
        if (isFirstPackageData && data.length < 20) {
            //如果第一包数据也有数据
            int firstDataLen = ByteDataConvertUtil.bytesToInt(data, 2, 2);
            dataType = data[5];
            if (data.length == firstDataLen) {
                onParseFinished(new Result(dataType, data));
            }
            return;
        } else if (isFirstPackageData) {
            isFirstPackageData = false;
            dataLen = ByteDataConvertUtil.bytesToInt(data, 2, 4);
            //第一包数据
            if (dataLen < 0 || dataLen > 500) {
                // A length outside 0..500 returns the parser to first-packet mode without
                // allocating a buffer.
                isFirstPackageData = true;
                return;
            }
            tempData = new byte[dataLen];

            //第一包数据
            lastPackageDataLen = ByteDataConvertUtil.bytesToInt(data, 12, 1);
            //第一包数据 下标为0
            arraycopy(data, 13, 0, data.length - 13, 0);

            lastIndex = 0;
            dataType = data[7];
            currentLength = 7;
        } else {
            //如果是第二包数据 或者后续包数据
            int index = ByteDataConvertUtil.bytesToInt(data, 2, 2);
            if (index <= lastIndex) {//说明已经接收过这一个包了,不处理
                onFailed();
                return;
            }
            lastIndex = index;
            //得到下标为(index-1)的起始位置和长度

            int startIndex = 7 + ((index - 1) * 16);
            // Example: index 2 writes from offset 7 + 16 = 23, after the 7 bytes of the first
            // packet and the 16 bytes of packet 1.
            int reallyDataLen = data.length - 4;
            arraycopy(data, 4, startIndex, reallyDataLen, index);

            int count = dataLen - 7;
            // Counts the follow-up packets, rounding up: a dataLen of 50 leaves 43 bytes after the
            // first 7, and 43 / 16 is 2 with a remainder, which gives 3.
            int pageCount = count % 16 != 0 ? count / 16 + 1 : count / 16;

            //因为已经判断过index不相同的情况下 再次接收数据,让currengLength累加 保证数据的正确性
            currentLength = currentLength + (data.length - 4);

            if (index == pageCount) {
                //如果是最后一个包
                if ((data.length - 4 == lastPackageDataLen) && (dataLen == currentLength)) {
                    // Finishes only when the last packet's size equals the value read from byte 12
                    // of the first packet and the bytes counted reach dataLen.
                    onParseFinished(new Result(dataType, tempData));

                } else {
                    //如果长度不对
                    onFailed();

                }
            }


        }
    }


    /**
     * 当解析完成之后
     *
     * @param result 解析结果
     */
    public void onParseFinished(final Result result) {

        resetParam();

    }

    /**
     * 当类型错误
     */
    public void onTypeError() {
       resetParam();

    }

    /**
     * 当包的index 不正确时
     */
    public void onFailed() {
        resetParam();
    }


    /**
     * temData 复制
     *
     * @param data
     * @param srcPos
     * @param destPost
     * @param length
     * @param index
     */
    private void arraycopy(byte[] data, int srcPos, int destPost, int length, int index) {
        // Copies are skipped when no buffer exists, and an out-of-range copy is printed instead of
        // thrown, so currentLength still grows.
        try {
            if (tempData != null && tempData.length > 0)
                System.arraycopy(data, srcPos, tempData, destPost, length);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class Result {
        private byte[] data;
        private int dataType;


        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }


        public Result(int dataType, byte[] data) {
            this.data = data;
            this.dataType = dataType;
        }

        public boolean isEmpty() {
            return data.length < 13;
        }
    }

    public void resetParam() {
        isFirstPackageData = true;
        tempData = null;
        lastIndex = -1;
        dataType = 0;
        currentLength = 0;
        lastPackageDataLen = -1;
        dataLen = -1;
    }
}
