/*
 * Forwards each of the four connection events to every registered ConnectCallback on the main
 * thread. Each method logs the current callback count, checks hasCallBack, and posts only when
 * something is registered. The runnable copies the list before looping, so callbacks that
 * unregister themselves during onConnectSuccess or onConnectFailed do not break iteration.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.base.callback.biz.ConnectCallback;

/**
 * 连接状态变化监听类
 */
public class ConnectListener extends BaseListener<ConnectCallback> implements ConnectCallback {

    @Override
    public void onConnectStart() {
        // The size is read on the calling thread, so it can differ from the number of callbacks
        // reached once the runnable runs.
        logger.d(this + " onConnectStart,", callbacks.size());
        if (hasCallBack()) {
            postOnMainThread(() -> {
                for (ConnectCallback callback : getCopyList()) {
                    callback.onConnectStart();
                }
            });
        }
    }

    @Override
    public void onConnecting() {
        logger.d(this + " onConnecting,", callbacks.size());
        if (hasCallBack()) {
            postOnMainThread(() -> {
                for (ConnectCallback callback : getCopyList()) {
                    callback.onConnecting();
                }
            });
        }
    }

    @Override
    public void onConnectSuccess() {
        logger.d(this + " onConnectSuccess,", callbacks.size());
        if (hasCallBack()) {
            postOnMainThread(() -> {
                for (ConnectCallback callback : getCopyList()) {
                    callback.onConnectSuccess();
                }
            });
        }
    }

    @Override
    public void onConnectFailed() {
        logger.d(this + " onConnectFailed,", callbacks.size());

        if (hasCallBack()) {
            postOnMainThread(() -> {
                for (ConnectCallback callback : getCopyList()) {
                    callback.onConnectFailed();
                }
            });
        }
    }

    @Override
    public String getName() {
        return "ble连接状态监听接口";
    }
}
