/*
 * Receiving side of the system Bluetooth events for a client. Profile and BLE connection changes
 * arrive with previous and new state, bond changes with the new bond state, adapter power as a
 * boolean, and discovery as start, found device and finish.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.bluetooth.BluetoothDevice;

/**
 * System Bluetooth events a client receives from BtReceiverDelegate.
 */
public interface IReceiver {
    void onHeadSetConnectedStateChanged(BluetoothDevice device, int oriState, int newState);

    void onA2dpConnectedStateChanged(BluetoothDevice device, int oriState, int newState);

    void onBondStateChanged(BluetoothDevice device, int state);

    void onBluetoothStateChanged(boolean isOn);

    void onBleDeviceDiscoveryStarted();

    void onBleDeviceDiscoveryFinished();

    void onBleDeviceFind(BluetoothDevice device);

    void onBleAclDisConnected(BluetoothDevice device);

    void onBleConnectionStateChanged(BluetoothDevice device, int oriState, int newState);
}
