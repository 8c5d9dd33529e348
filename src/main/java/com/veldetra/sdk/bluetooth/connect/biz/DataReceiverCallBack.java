/*
 * Takes raw bytes through handle and returns a boolean; installed via setDataReceiver.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface DataReceiverCallBack {
    boolean handle(byte[] data);
}
