/*
 * Sink for refused-connection and state events forwarded by BluetoothConnection; get returns an
 * instance of the requested BaseListener subtype.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

import com.veldetra.base.callback.listener.BaseListener;
import com.veldetra.sdk.bluetooth.connect.impl.ble.Reason;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;

public interface EventPusherCallBack extends ReleaseCallBack {
    void onConnectNotAllowed(Reason reason);

    void onConnectingStateChanged(State connectState);

    <T extends BaseListener> T get(Class<T> tClass);

}
