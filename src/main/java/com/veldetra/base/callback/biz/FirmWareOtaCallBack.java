package com.veldetra.base.callback.biz;

/**
 * @Describe 固件升级接口
 */
public interface FirmWareOtaCallBack {

    /**
     * 固件升级开始
     */
    void onStart();

    /**
     * 固件升级进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 固件升级错误
     *
     * @param errorType 错误类型
     * @param errorMsg  错误信息
     */
    void onError(int errorType, String errorMsg);

    /**
     * 结束（成功或失败）
     * @param result 0：升级成功 1：升级失败
     */
    void onStop(int result);

}
