/*
 * Data-handler side of the BLE GATT events; BleConnection passes characteristic changes, write
 * completions, characteristic validity and MTU changes here.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface BleDataHandlerCallBack extends BaseDataHandlerCallBck {

    void callOnCharacteristicChanged(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mCharacteristic);

    void callOnCharacteristicWrite(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic characteristic);

    /**
     * The characteristic comes first, matching the same method in BleConnectStatusCallBack.
     */
    void callOnBluetoothGattCharacteristicValid(BluetoothGattCharacteristic characteristic, BluetoothGatt mBluetoothGatt);

    void onChangeMtu(int mtu);

}
