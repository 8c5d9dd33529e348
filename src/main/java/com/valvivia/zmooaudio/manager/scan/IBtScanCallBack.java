/*
 * Receives classic-discovery events from BtScanManager: each newly found device, the end of the
 * scan, and bonding success or failure.
 */
package com.valvivia.zmooaudio.manager.scan;

import android.bluetooth.BluetoothDevice;

public interface IBtScanCallBack {

    void onDeviceFind(BluetoothDevice bluetoothDevice);

    void onScanStop();

    void onDeviceBindSucceed(BluetoothDevice bluetoothDevice);

    void onDeviceBindFailed(BluetoothDevice bluetoothDevice);

}
