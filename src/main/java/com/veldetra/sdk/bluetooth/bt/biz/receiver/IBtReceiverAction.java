/*
 * Contract BtReceiver calls into, one method per subscribed broadcast, with the extras already
 * unpacked: power as enable, bond state as an int, and connection changes as old and new states.
 * Unlike IReceiver it also has pairing requests and ACL connects.
 */
package com.veldetra.sdk.bluetooth.bt.biz.receiver;

import android.bluetooth.BluetoothDevice;

/**
 * One method for each system Bluetooth broadcast BtReceiver listens to.
 */
public interface IBtReceiverAction {
    void onBluetoothStateChanged(boolean enable);

    void onBleDeviceDiscoveryStarted();

    void onBleDeviceDiscoveryFinished();

    void onBleDeviceFind(BluetoothDevice device);

    void onBleParingRequest(BluetoothDevice device);

    void onBleBondStateChanged(BluetoothDevice device, int bondState);

    void onBleAclConnected(BluetoothDevice device);

    void onBleAclDisConnected(BluetoothDevice device);

    void onBleConnectionStateChanged(BluetoothDevice device, int oldState, int newState);

    void onBleHeadConnectionStateChanged(BluetoothDevice device, int oldState, int newState);

    void onBleA2dpConnectionStateChanged(BluetoothDevice device, int oldState, int newState);
}
