/*
 * Turns BLE connection state changes and refused connection attempts into ConnectListener
 * callbacks. The listener is looked up through a BleCallBackManager, which release() clears.
 */
package com.veldetra.sdk.bluetooth.connect.impl.ble;

import com.veldetra.base.callback.BleCallBackManager;
import com.veldetra.base.callback.listener.BaseListener;
import com.veldetra.base.callback.listener.ConnectListener;
import com.veldetra.sdk.bluetooth.connect.biz.EventPusherCallBack;
import com.veldetra.util.LogUtil;

/**
 * 将BLE连接事件分发给已注册的监听器
 */
public class BleEventPusherDelegate implements EventPusherCallBack {
    private BleCallBackManager manager = new BleCallBackManager();

    private final static LogUtil.Logger logger = LogUtil.Logger.getLogger(BleEventPusherDelegate.class);

    @Override public void onConnectNotAllowed(Reason reason) {
        logger.d("连接失败:", reason.getRemark());
        // RUN_ON_THREAD, Connecting, BLE_DEVICE_NOT_FOUND and ADDRESS_NOT_LEGAL are only logged,
        // while any other reason, such as BLE_NOT_ENABLE, reports onConnectFailed.
        switch (reason) {
            case RUN_ON_THREAD:
            case Connecting:
            case BLE_DEVICE_NOT_FOUND:
            case ADDRESS_NOT_LEGAL:
                break;
            default:
                get(ConnectListener.class).onConnectFailed();
        }
    }


    @Override public void release() {
        manager.release();
    }

    /**
     * Lookup is delegated entirely to the manager.
     */
    @Override public <T extends BaseListener> T get(Class<T> clazz) {
        return manager.get(clazz);
    }

    @Override public void onConnectingStateChanged(State state) {
        // Each of Started, Failed, Connected and Connecting maps to one ConnectListener callback,
        // and any other state is ignored.
        switch (state) {
            case Started:
                get(ConnectListener.class).onConnectStart();
                break;
            case Failed:
                get(ConnectListener.class).onConnectFailed();
                break;
            case Connected:
                get(ConnectListener.class).onConnectSuccess();
                break;
            case Connecting:
                get(ConnectListener.class).onConnecting();
                break;
            default:
                break;
        }
    }
}
