/*
 * SPP reports of write success, write failure and received bytes, relayed by SppConnection.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface SppConnectStatusCallBack extends BaseConnectStatusCallBack {

    void onDataWriteSuccess(byte[] data);

    void onDataWriteFailed(byte[] data);

    void onDataReceived(byte[] data);

}
