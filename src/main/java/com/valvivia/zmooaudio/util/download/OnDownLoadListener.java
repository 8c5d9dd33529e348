/*
 * DownLoadUtil reports each download's outcome through these, on the main thread.
 */
package com.valvivia.zmooaudio.util.download;

public interface OnDownLoadListener {

    void onSuccess();

    void onFail(int errorCode, String errorMessage);
}
