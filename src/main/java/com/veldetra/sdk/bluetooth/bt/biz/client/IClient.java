/*
 * Contract of a classic Bluetooth client tracking one device. init attaches the device and release
 * frees it, connect and disconnect act on a given device, and the is* methods and getConnectState
 * read its state. Results go to the ConnectionListener set here.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.bluetooth.BluetoothDevice;

/**
 * Classic Bluetooth (A2DP + headset) client: scan, bond and connect one device.
 */
public interface IClient {
    void init(BluetoothDevice device);

    void release();

    void setConnectionListener(ConnectionListener listener);

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    boolean isDisconnecting();

    boolean isConnecting();

    boolean isConnected();

    boolean isDeviceBonded();

    /**
     * 0 idle, 1 connecting, 2 connected, 3 disconnecting, 4 disconnected.
     */
    int getConnectState();

    BluetoothDevice getDevice();

    void startScanBTDevice(long timeout);

    void stopScanBTDevice();
}
