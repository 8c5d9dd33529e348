/*
 * Result sink that PipLine.request reports to through onSuccess or onFail.
 */
package com.valvivia.zmooaudio.network.callback;

public interface SingleRespCallBack<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
