/*
 * Callback interface an IClient reports to. It covers scan start, finish and each device found,
 * and bond changes. It also reports A2DP and headset state changes as old and new states, each
 * profile proxy being obtained or failing to open, ACL disconnects and missing permissions. Most
 * callbacks also pass the reporting IClient.
 */
package com.veldetra.sdk.bluetooth.bt.biz.client;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

/**
 * Results of an IClient, for the device it tracks.
 */
public interface ConnectionListener {
    void onBleAclDisConnected(BluetoothDevice device);

    void onScanStart(IClient client);

    void onScanFinished(IClient client);

    void onScanDevice(BluetoothDevice bluetoothDevice, IClient client);

    void onDeviceBondStateChanged(BluetoothDevice bluetoothDevice, int status, IClient client);

    void onA2dpProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient client);

    void onHeadSetProxyChanged(BluetoothDevice bluetoothDevice, int oldState, int newState, IClient client);

    void onHeadSetServiceFind(BluetoothHeadset bluetoothHeadset, IClient client);

    void onA2dpServiceFind(BluetoothA2dp bluetoothA2dp, IClient client);

    void openHeadSetProxyFailed(IClient client);

    void openA2dpFailed(IClient client);

    void onPermissionError(String permission);
}
