/*
 * BLE variant of BluetoothConnection. The constructor fills the three inherited delegate fields
 * with BLE implementations and hands itself to BleConnectDelegate, which reports back through the
 * BleConnectStatusCallBack methods here. GATT characteristic events and MTU changes are relayed to
 * the data handler, cast to its BLE interface. Connection state changes reach the data handler
 * first, then the event pusher through super.
 */
package com.veldetra.sdk.bluetooth.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.sdk.bluetooth.connect.biz.BleConnectStatusCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.BleDataHandlerCallBack;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleConnectDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleDataHandlerDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleEventPusherDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;

public class BleConnection extends BluetoothConnection implements BleConnectStatusCallBack {

    /**
     * Uses the no-argument super constructor, so connectionType keeps its CONNECTION_BLE default.
     */
    public BleConnection() {
        mBleDataHandlerCallBack = new BleDataHandlerDelegate();
        mConnectionCallBack = new BleConnectDelegate(this);
        mEventPusherCallBack = new BleEventPusherDelegate();
    }

    @Override
    public void onChangeMtu(int mtu) {
        // The new MTU is stored in SDKLocalData before the data handler hears of it.
        SDKLocalData.getInstance().setMtu(mtu);
        ((BleDataHandlerCallBack) mBleDataHandlerCallBack).onChangeMtu(mtu);
    }

    @Override
    public void onConnectingStateChanged(State state) {
        ((BleDataHandlerDelegate) mBleDataHandlerCallBack).onConnectingStateChanged(state);
        // The base class pushes the state to the event pusher only after the data handler has been
        // updated.
        super.onConnectingStateChanged(state);
    }

    @Override
    public void callOnCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        ((BleDataHandlerCallBack) mBleDataHandlerCallBack).callOnCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void callOnBluetoothGattCharacteristicValid(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt) {
        ((BleDataHandlerCallBack) mBleDataHandlerCallBack).callOnBluetoothGattCharacteristicValid(characteristic, gatt);
    }

    @Override
    public void callOnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        ((BleDataHandlerCallBack) mBleDataHandlerCallBack).callOnCharacteristicWrite(gatt, characteristic);
    }

    @Override
    public void clearCmd() {
        mBleDataHandlerCallBack.clearCmd();
    }
}
