/*
 * Receives the outcome and integer progress of a download.
 */
package com.valvivia.zmooaudio.network.callback;

public interface IDownloadCallBack {
    void onSuccess();
    void onFail(int code, String msg);
    void onProgress(int progress);
}
