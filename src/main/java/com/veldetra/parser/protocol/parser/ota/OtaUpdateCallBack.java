/*
 * Listener for an OTA upgrade's start, progress, success and failure code.
 */
package com.veldetra.parser.protocol.parser.ota;

public interface OtaUpdateCallBack {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFail(int error);
}
