/*
 * Contract for an OTA upgrade driver: start with an OtaBean payload, cancel, resume, report
 * whether one is running, and register an update listener.
 */
package com.veldetra.parser.protocol.parser.ota;

import com.veldetra.base.bean.OtaBean;

public interface IOta {


    /**
     * 开始升级
     *
     * @param data 升级的数据
     */
    void startOtaUpgrade(OtaBean data);

    /**
     * 取消升级
     */
    void stopOtaUpgrade();

    /**
     * 设置升级监听
     */
    void setOtaUpdateCallBack(OtaUpdateCallBack callBack);

    /**
     * 恢复升级
     */
    void resume();

    /**
     * 是否正在升级
     */
    boolean isUpgrading();
}
