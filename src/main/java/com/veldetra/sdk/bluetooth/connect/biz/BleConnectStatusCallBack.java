/*
 * Adds GATT characteristic events and MTU changes to the base status callbacks; BleConnection
 * implements these and relays each one unchanged to its data handler.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface BleConnectStatusCallBack extends BaseConnectStatusCallBack {

    /**
     * Here the characteristic comes before the gatt, unlike the two methods that follow.
     */
    void callOnBluetoothGattCharacteristicValid(BluetoothGattCharacteristic characteristic, BluetoothGatt mBluetoothGatt);

    void callOnCharacteristicChanged(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mCharacteristic);

    void callOnCharacteristicWrite(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic characteristic);

    void onChangeMtu(int mtu);

}
