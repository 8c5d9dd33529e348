/*
 * Single-method callback that receives one integer bpm value per reading.
 */
package com.veldetra.base.callback.biz;

/**
 * 实时采集心率数据 非阻塞采集心率数据，结束以STOP为准
 */

public interface RealHeartRateCallBack {
    void onData(int bpm);
}
