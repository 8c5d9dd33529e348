/*
 * Shared release hook; BluetoothConnection.release calls it on all three delegates.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface ReleaseCallBack {
    void release();
}
