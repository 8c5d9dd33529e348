/*
 * Wraps one SppDelegate built in the constructor from the device and callback, and forwards each
 * ISppDelegate call to it unchanged, returning its result where there is one.
 */
package com.veldetra.parser.protocol.parser.spp;

import android.bluetooth.BluetoothDevice;


public class SppUpdate implements ISppDelegate {
    private SppDelegate mDelegate;
    /**
     * The callback is only handed on; connection results come from SppDelegate's connect thread.
     */
    public SppUpdate(BluetoothDevice device, SppDelegate.CallBack callBack) {
        mDelegate = new SppDelegate(device, callBack);
    }

    @Override
    public boolean connect() {
        return mDelegate.connect();
    }

    @Override
    public void disconnect() {
        mDelegate.disconnect();
    }

    @Override
    public void startReadThread() {
        mDelegate.startReadThread();
    }

    @Override
    public void writeByte(byte[] data) {
        mDelegate.writeByte(data);
    }

    @Override
    public byte[] readByte() {
        return mDelegate.readByte();
    }

    @Override
    public boolean isConnected() {
        return mDelegate.isConnected();
    }

    @Override
    public void release() {
        mDelegate.release();
    }
}
