/*
 * Delivers each music key byte to every registered MusicEventCallBack on the main thread. The list
 * is copied inside the runnable, so a callback that unregisters itself while being notified does
 * not break the loop.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.base.callback.biz.MusicEventCallBack;

/**
 * ## 发送按键事件 actionId=0x66
 * #### 特征值ID 0x1A00
 * #### 固定报文长度 0x20
 * #### 描述
 * 音乐播放、暂停相关
 */
public class MusicEventListener extends BaseListener<MusicEventCallBack> implements MusicEventCallBack {

    @Override
    public void onKeyEvent(byte key) {
        postOnMainThread(() -> {
            for (MusicEventCallBack callback : getCopyList()) {
                callback.onKeyEvent(key);
            }
        });
    }

    @Override
    public String getName() {
        return "音乐状态监听接口";
    }
}
