/*
 * Holds an upgrade file and its split parameters, and builds the packets for one group at a time.
 * The file is cut into totalPkg slices of groupLen bytes, the last of which is lastLen bytes, and
 * slices are grouped packageCount per group. getNext returns the packets of the group numbered by
 * mIndex, counting from 1. Each packet is the slice prefixed with its overall packet number as 4
 * bytes from ByteDataConvertUtil.intToBytesL. Callers set every field through setters, and reset
 * clears them.
 */
package com.valvivia.zmooaudio.ota.zycx;

import com.veldetra.util.ByteDataConvertUtil;
import com.valvivia.zmooaudio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageInfo {
    private byte[] data;                 //数据内容
    private int fileType;               //升级的文件类型
    private int maxSendLen;             //最大发送长度
    private int maxReceiveLen;          //最大接收长度
    private int dataLength;             //文件数据总长度
    private int totalPkg;               //分包总数
    private int packageCount;           //每组的包数
    private int totalGroup;             //组数
    private int lastLen;                // 最后一包的长度
    /**
     * 1-based number of the group getNext builds; the 0 left by reset makes getNext return an
     * empty list.
     */
    private int mIndex = 0;
    /**
     * Payload bytes per packet, not per group: createValues cuts data into slices of this size.
     */
    private int groupLen =0;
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

    public void setIndex(int index) {
        this.mIndex = index;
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
     * Does not advance mIndex; the caller moves to the next group with setIndex.
     */
    public List<byte[]> getNext(){
        return createValues(mIndex);
    }



    /**
     * An index outside 1..totalGroup yields an empty list. For example, with groupLen 100 and
     * packageCount 10, index 3 gives currentPkg 2. That group starts at byte 2000 and holds
     * packets numbered 20 to 29.
     */
    private List<byte[]> createValues(int index) {
        int currentPkg = index - 1;
        List<byte[]> packages = new ArrayList<>();
        if (currentPkg < totalGroup && currentPkg >= 0) {
            if (currentPkg == totalGroup - 1) {
                // The last group holds the remainder, or a full group when there is none. For
                // example, totalPkg 25 and packageCount 10 give 3 groups, with the last one
                // holding 5 packets numbered 20 to 24 and its final slice lastLen bytes long.
                // packageCount must be non-zero here, or the modulo throws.
                int lastGroupLen = totalPkg % packageCount == 0 ? packageCount : totalPkg % packageCount;
                int groupIndex = currentPkg * packageCount * groupLen;
                for (int i = 0; i < lastGroupLen; i++) {
                    byte[] pkg ;
                    if (i== lastGroupLen-1){
                        LogUtil.d("PackageInfo 构造数据最后一包:最后一包的长度");
                        pkg = new byte[lastLen];
                    }else {
                        pkg =new byte[groupLen];
                    }
                    LogUtil.d("PackageInfo 构造数据最后一包:长度:"+pkg.length);
                    // Each slice starts i slices past the start of its group; the copy needs data
                    // to reach the end of that slice.
                    System.arraycopy(data, i * groupLen + groupIndex, pkg, 0, pkg.length);
                    packages.add(createBytes(packageCount * currentPkg + i, pkg));
                }
        } else {
                int groupIndex = currentPkg * packageCount * groupLen;
                for (int i = 0; i < packageCount; i++) {
                byte[] pkg = new byte[groupLen];
                System.arraycopy(data, i * groupLen + groupIndex, pkg, 0, groupLen);
                packages.add(createBytes(packageCount * currentPkg + i, pkg));
            }
        }
    }
        return packages;
    }





    /**
     * Builds a 4-byte index header followed by the payload, so a 100-byte slice becomes a 104-byte
     * packet. Exactly 4 header bytes are copied, matching the length requested from intToBytesL.
     */
    private byte[] createBytes(int index, byte[] data) {
        byte[] bytes = ByteDataConvertUtil.intToBytesL(index, 4);
        byte[] array = new byte[bytes.length + data.length];
        System.arraycopy(bytes, 0, array, 0, 4);
        System.arraycopy(data, 0, array, 4, data.length);
        return array;
    }

    /**
     * data becomes an empty array rather than null, and fileType becomes -1.
     */
    public void reset() {
        LogUtil.d("Ota PackageInfo reset");
        data = new byte[0];
        fileType = -1;
        maxSendLen = 0;
        maxReceiveLen = 0;
        dataLength = 0;                //文件数据总长度
        totalPkg = 0;               //分包总数
        packageCount = 0;           //每组的包数
        totalGroup = 0;             //组数
        mIndex = 0;
        groupLen = 0;

    }

    @Override
    public String toString() {
        // Prints the length of data rather than its bytes.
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
