package com.veldetra.base.callback.biz;

/**
 * 二进制协议的通用返回接口
 */
public interface CommonCallBack {
    /**
     * 获取返回结果
     *
     * @param errorType 错误类型
     * @param dataType  返回数据类型
     * @param value     返回值
     */
    void onResult(int errorType, byte dataType, Object value);

}
