/*
 * SPP data handler: takes write outcomes and received bytes, and receives the SppDelegate once
 * connected.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface SppDataHandlerCallBack extends BaseDataHandlerCallBck {

    void writeDataSuccess(byte[] src);

    void writeDataFailed(byte[] src);

    void onDataReceived(byte[] data);


    void onSppConnected(SppDelegate sppDelegate);
}
