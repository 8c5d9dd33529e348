package com.veldetra.base.callback.biz;

/**
 * 普通数据回调ByteDataCallBack
 */
public interface ByteDataCallBack {
    /**
     * 获取返回的数据
     *
     * @param value           返回的数据
     * @param isCompleteFrame 当前frame是否为完整帧
     */
    void onData(byte[] value, boolean isCompleteFrame);

}
