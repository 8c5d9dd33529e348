/*
 * SPP variant of BluetoothConnection. The constructor passes CONNECTION_SPP to super and installs
 * the SPP data handler and connect delegate, while reusing the BLE event pusher.
 * SppConnectDelegate receives this object so it can report write results, received bytes and state
 * changes, and all of them are relayed to the data handler.
 */
package com.veldetra.sdk.bluetooth.connect;

import com.veldetra.sdk.bluetooth.connect.biz.SppConnectStatusCallBack;
import com.veldetra.sdk.bluetooth.connect.biz.SppDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.BleEventPusherDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;
import com.veldetra.sdk.bluetooth.connect.impl.spp.SppConnectDelegate;
import com.veldetra.sdk.bluetooth.connect.impl.spp.SppDataHandlerDelegate;

public class SppConnection extends BluetoothConnection implements SppConnectStatusCallBack {


    public SppConnection() {
        super(CONNECTION_SPP);
        mBleDataHandlerCallBack = new SppDataHandlerDelegate();
        mConnectionCallBack = new SppConnectDelegate(this);
        mEventPusherCallBack = new BleEventPusherDelegate();
    }


    @Override
    public void onConnectingStateChanged(State connectState) {
        // This local variable shadows the field with its SPP-typed cast.
        SppDataHandlerDelegate mBleDataHandlerCallBack = (SppDataHandlerDelegate) this.mBleDataHandlerCallBack;
        mBleDataHandlerCallBack.onConnectingStateChanged(connectState);
        // On Connected only, the handler receives the connection delegate as an SppDelegate for
        // byte I/O; a delegate that is not an SppDelegate throws ClassCastException here.
        if (connectState == State.Connected) {
            mBleDataHandlerCallBack.onSppConnected((SppDelegate) mConnectionCallBack);
        }
        // The event pusher is told last, after the handler already has both the state and the
        // delegate.
        super.onConnectingStateChanged(connectState);
    }

    @Override
    public void onDataWriteSuccess(byte[] data) {
        ((SppDataHandlerDelegate) mBleDataHandlerCallBack).writeDataSuccess(data);
    }

    @Override
    public void onDataWriteFailed(byte[] data) {
        ((SppDataHandlerDelegate) mBleDataHandlerCallBack).writeDataFailed(data);
    }

    @Override
    public void onDataReceived(byte[] data) {
        ((SppDataHandlerDelegate) mBleDataHandlerCallBack).onDataReceived(data);
    }

}
