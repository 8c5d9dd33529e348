/*
 * Posts each key byte to every registered KeyEventCallBack on the main thread. It posts even with
 * no callbacks registered, and the runnable then loops over an empty copy.
 */
package com.veldetra.base.callback.listener;

/**
 * ## 发送按键事件 actionId=0x66
 * #### 特征值ID 0x1A00
 * #### 固定报文长度 0x20
 * #### 描述
 * 上报按键是否通用 业务层区分
 */
import com.veldetra.base.callback.biz.KeyEventCallBack;

public class KeyEventListener extends BaseListener<KeyEventCallBack> implements KeyEventCallBack {
    @Override
    public void onKeyEvent(byte key) {
        // The key byte is captured by value, so every callback sees the byte passed to this call.
        postOnMainThread(() -> {
            for (KeyEventCallBack callback : getCopyList()) {
                callback.onKeyEvent(key);
            }

        });
    }

    @Override
    public String getName() {
        return "按键事件状态监听接口";
    }
}
