/*
 * Connection-control contract for a delegate: connect, disconnect, auto-connect, readiness, MTU,
 * address, release.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

public interface ConnectionCallBack extends ReleaseCallBack {

    boolean isConnectedAndReady();

    void connect(String deviceAddress);

    void disConnect();

    void autoConnect();

    int getMtu();

    String getAddress();



}
