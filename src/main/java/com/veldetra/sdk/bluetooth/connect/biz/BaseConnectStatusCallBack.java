/*
 * Lets a connect delegate report refused connections and state changes back to its connection, and
 * offers startConnect by address.
 */
package com.veldetra.sdk.bluetooth.connect.biz;

import com.veldetra.sdk.bluetooth.connect.impl.ble.Reason;
import com.veldetra.sdk.bluetooth.connect.impl.ble.State;

public interface BaseConnectStatusCallBack {

    /**
     * 不允许连接
     */
    void onConnectNotAllowed(Reason reason);

    /**
     * 连接状态改变
     */
    void onConnectingStateChanged(State state);

    void startConnect(String address);


}
