package com.veldetra.base.callback.biz;

import com.veldetra.base.bean.RealData;

/**
 * 实时测量
 */
public interface RealDataCallBack {

    /**
     * 实时数据采集: 便于客户端动态采样和绘制心率等实时波形 + imu
     * version:4字节
     * batteryVoltage:电池电压
     * resetCause:重启原因  per:测量单位百分比
     * signalPpg1:Ppg信号
     * imu1X：imu信号
     * signalTemp:正常温度
     * sportType:运动类型
     * signalPpg2~signalPpg12：备用信号
     * val:结果值
     * energy:消耗能量
     */
    void onData(RealData realData);

}
