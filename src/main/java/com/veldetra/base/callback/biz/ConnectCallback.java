package com.veldetra.base.callback.biz;

/**
 * 连接状态的监听接口
 */
public interface ConnectCallback {
    /**
     * 开始导航下层去连接设备，loading框可以在此处显示进行遮挡
     * 注意：同一次连接过程中只会触发一次
     */
    void onConnectStart();

    /**
     * 正在连接
     * 注意：在onConnectStart()后、onConnectSuccess()或onConnectFailed()之前触发
     * 注意：正常情况下触发多次
     */
    void onConnecting();

    /**
     * 连接成功
     * 注意：同一次连接过程中只会触发一次
     */
    void onConnectSuccess();

    /**
     * 连接失败 关闭意外断开情况
     * 注意：同一次连接过程中只会触发一次
     */
    void onConnectFailed();
}
