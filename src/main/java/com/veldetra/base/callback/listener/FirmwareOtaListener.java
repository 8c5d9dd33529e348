/*
 * Forwards firmware upgrade start, progress, error and stop events to every registered
 * FirmWareOtaCallBack on the main thread. Unlike ConnectListener, these methods post a runnable
 * even when nothing is registered and log nothing, so an event with no callbacks costs one empty
 * main-thread task. BleCallBackManager's map holds no instance of this class.
 */
package com.veldetra.base.callback.listener;

import com.veldetra.base.callback.biz.FirmWareOtaCallBack;

/**
 * @Describe 固件升级
 */
public class FirmwareOtaListener extends BaseListener<FirmWareOtaCallBack> implements FirmWareOtaCallBack {
    @Override
    public void onError(int errorType, String errorMsg) {
        postOnMainThread(() -> {
            for (FirmWareOtaCallBack callback : getCopyList()) {
                callback.onError(errorType, errorMsg);
            }
        });
    }

    @Override
    public void onStart() {
        postOnMainThread(() -> {
            for (FirmWareOtaCallBack callback : getCopyList()) {
                callback.onStart();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        // Each progress value gets its own posted runnable, so frequent updates queue one
        // main-thread task apiece.
        postOnMainThread(() -> {
            for (FirmWareOtaCallBack callback : getCopyList()) {
                callback.onProgress(progress);
            }
        });
    }

    @Override
    public void onStop(int result) {
        postOnMainThread(() -> {
            for (FirmWareOtaCallBack callback : getCopyList()) {
                callback.onStop(result);
            }
        });
    }

    @Override
    public String getName() {
        return "固件升级接口";
    }
}
