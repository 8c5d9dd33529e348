/*
 * Base worker that tracks started, finished and failure-count state for subclasses. doWork marks
 * the worker started once, and WorkService uses handleFailed and isMaxFailed to choose between
 * retrying the worker and dropping it.
 */
package com.valvivia.zmooaudio.worker.base;

import android.content.Context;

import com.valvivia.zmooaudio.worker.biz.ICallBack;
import com.valvivia.zmooaudio.worker.biz.IWorker;

public class BaseWorker implements IWorker {

    protected boolean isStarted = false;

    protected boolean isFinished = false;

    protected ICallBack mCallback;

    protected int mFailedCount = 0;

    @Override
    public void handleFailed() {
        mFailedCount++;
    }

    @Override
    public boolean isMaxFailed() {
        return mFailedCount >= getMaxFailedCount();
    }

    @Override
    public void doWork(Context context) {
        if (isStarted || isFinished) {
            return;
        }
        isStarted = true;
    }

    @Override
    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void setCallBack(ICallBack callBack) {
        mCallback = callBack;
    }

    /**
     * With 5, isMaxFailed turns true once handleFailed has run five times.
     */
    public int getMaxFailedCount() {
        return 5;
    }
}
