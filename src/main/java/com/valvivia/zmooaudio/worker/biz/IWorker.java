/*
 * Contract for a retryable background task that runs with a context and reports through an
 * ICallBack.
 */
package com.valvivia.zmooaudio.worker.biz;

import android.content.Context;

public interface IWorker {
    void doWork(Context context);

    void handleFailed();

    boolean isFinished();

    boolean isStarted();

    boolean isMaxFailed();

    void setCallBack(ICallBack callBack);
}
