package com.veldetra.base.callback.biz;

/**
 * 提供对蓝牙开关的状态监听，连接状态无此接口
 */

public interface BtStatusCallBack {
    /**
     * @param enabled 蓝牙是否被打开
     */
    void onStatusChanged(boolean enabled);
}
