/*
 * Holds one firmware image and its split into groups of packets, and builds the packets of one
 * group on demand. The setters record the layout agreed for the transfer: packet length, packets
 * per group, totals and last packet length. getNext then cuts the group numbered by mIndex out of
 * data and prefixes each slice with its global packet number.
 */
package com.veldetra.parser.protocol.parser.ota;

import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

//ota所需的参数
public class PackageInfo {


    private byte[] data;//升级数据
    private int maxSendLen;//最大发送长度
    private int maxReceiveLen;//最大接收长度
    private int dataLength;//长度
    private int totalPkg;//总包数
    private int packageCount;//组内包数
    private int totalGroup;//总组数
    private int fileType; // 升级的固件类型
    private int lastLen; //最后一包的长度

    /**
     * Counts groups from 1 as used by getNext; 0, the reset value, or anything above totalGroup
     * yields an empty list.
     */
    private int mIndex = 0; //当前组所在的索引
    private int groupLen = 0;//组内每包的数据长度

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getMaxSendLen() {
        return maxSendLen;
    }

    public void setMaxSendLen(int maxSendLen) {
        this.maxSendLen = maxSendLen;
    }

    public int getMaxReceiveLen() {
        return maxReceiveLen;
    }

    public void setMaxReceiveLen(int maxReceiveLen) {
        this.maxReceiveLen = maxReceiveLen;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public int getTotalPkg() {
        return totalPkg;
    }

    public void setTotalPkg(int totalPkg) {
        this.totalPkg = totalPkg;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getTotalGroup() {
        return totalGroup;
    }

    public void setTotalGroup(int totalGroup) {
        this.totalGroup = totalGroup;
    }

    public int getLastLen() {
        return lastLen;
    }

    public void setLastLen(int lastLen) {
        this.lastLen = lastLen;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getGroupLen() {
        return groupLen;
    }

    public void setGroupLen(int groupLen) {
        this.groupLen = groupLen;
    }

    /**
     * mIndex is not advanced here, so setIndex selects the next group.
     */
    public List<byte[]> getNext() {
        return createValues(mIndex);
    }

    /**
     * 数据格式:4个字节索引+数据
     *
     * @param index
     * @return
     */
    private List<byte[]> createValues(int index) {
        // Converts the 1-based group number to a 0-based one before the range check.
        index--;
        List<byte[]> values = new ArrayList<>();
        if (index >= totalGroup || index < 0) {
            return values;
        }
        // Example: with totalPkg 10, packageCount 4, groupLen 100, lastLen 30 and totalGroup 3,
        // group 3 becomes index 2 and ppc = 10 % 4 = 2. k = 2*4*100 = 800, so packet 8 is bytes
        // 800..899 and packet 9 is the 30 bytes from 900.
        if (index == totalGroup - 1) {
            //最后一组的包数 = 总包数 % 组内包数, 整除时为组内包数
            //最后一组中最后一包的长度为 lastLen
            int ppc = totalPkg % packageCount == 0 ? packageCount : totalPkg % packageCount;
            //组索引 * 组内包数 * 每包长度
            int k = index * packageCount * groupLen;
            for (int i = 0; i < ppc; i++) {
                byte[] temp;
                // Only the final packet of the final group uses lastLen; data must reach k +
                // (ppc-1)*groupLen + lastLen bytes, or arraycopy throws IndexOutOfBoundsException.
                if (i == ppc - 1) {
                    LogUtil.d("PackageInfo 构造数据最后一包:最后一包的长度");
                    temp = new byte[lastLen];
                } else {
                    temp = new byte[groupLen];
                }
                LogUtil.d("PackageInfo 构造数据最后一包:长度:" + temp.length);
                System.arraycopy(data, k + i * groupLen, temp, 0, temp.length);
                values.add(createBytes(packageCount * index + i, temp));
            }
        } else {
            //组索引 * 组内包数 * 每包长度
            int k = index * packageCount * groupLen;
            // In a full group, packet i covers groupLen bytes starting at (index*packageCount +
            // i)*groupLen, and that same number is its packet index.
            for (int i = 0; i < packageCount; i++) {
                byte[] temp = new byte[groupLen];
                //k + 包索引 * 每包长度
                System.arraycopy(data, k + i * groupLen, temp, 0, temp.length);
                values.add(createBytes(packageCount * index + i, temp));
            }
        }
        return values;
    }

    /**
     * Packet layout is the 4 bytes from ByteDataConvertUtil.intToBytes(index, 4) followed by the
     * payload.
     */
    private byte[] createBytes(int index, byte[] temp) {
        byte[] indexBytes = ByteDataConvertUtil.intToBytes(index, 4);
        byte[] array = new byte[indexBytes.length + temp.length];
        System.arraycopy(indexBytes, 0, array, 0, 4);
        System.arraycopy(temp, 0, array, 4, temp.length);
        return array;
    }

    /**
     * Sets data to an empty array and clears the counters, with fileType set to -1 and lastLen
     * left unchanged; with totalGroup 0, getNext returns an empty list until the layout is set
     * again.
     */
    public void reset() {
        LogUtil.d("Ota PackageInfo reset");
        data = new byte[0];
        fileType = -1;
        maxSendLen = 0;
        maxReceiveLen = 0;
        dataLength = 0;
        totalPkg = 0;
        packageCount = 0;
        totalGroup = 0;
        mIndex = 0;
        groupLen = 0;
    }

    @Override
    public String toString() {
        return "PackageInfo{" +
                "data=" + data.length +
                ", fileType=" + fileType +
                ", maxSendLen=" + maxSendLen +
                ", maxReceiveLen=" + maxReceiveLen +
                ", dataLength=" + dataLength +
                ", totalPkg=" + totalPkg +
                ", packageCount=" + packageCount +
                ", totalGroup=" + totalGroup +
                ", lastLen=" + lastLen +
                ", mIndex=" + mIndex +
                ", groupLen=" + groupLen +
                '}';
    }
}
