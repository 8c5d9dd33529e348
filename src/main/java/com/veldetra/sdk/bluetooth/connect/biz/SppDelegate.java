/*
 * Connection delegate that also reads and writes raw bytes and starts a read thread.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface SppDelegate extends ConnectionCallBack {

    byte[] readByte();

    void writeByte(byte[] datas);

    void startReadThread();

}
