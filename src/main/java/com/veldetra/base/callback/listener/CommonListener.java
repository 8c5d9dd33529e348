/*
 * Relays each onResult call to all registered CommonCallBack instances on the main thread, and
 * skips posting when none are registered.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.base.callback.biz.CommonCallBack;

/**
 * ble公共错误处理
 */
public class CommonListener extends BaseListener<CommonCallBack> implements CommonCallBack {
    @Override
    public void onResult(int type, byte result, Object data) {
        logger.d(" type:", type, " result:", result, " data:", data);
        // The check runs on the calling thread. A callback removed before the runnable runs is not
        // notified, because the list is copied later.
        if (hasCallBack()) {
            postOnMainThread(() -> {
                for (CommonCallBack callback : getCopyList()) {
                    callback.onResult(type, result, data);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "ble通用信息回调接口";
    }
}
