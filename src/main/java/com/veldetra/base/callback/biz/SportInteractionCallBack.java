package com.veldetra.base.callback.biz;

import com.veldetra.base.bean.SportInteraction;

/**
 * 运动交互
 */
public interface SportInteractionCallBack {
    /**
     * @param sportInteraction 运动交互数据
     */
    void onData(SportInteraction sportInteraction);
}
