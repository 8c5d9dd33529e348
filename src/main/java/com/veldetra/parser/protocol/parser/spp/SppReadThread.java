/*
 * Background thread that keeps calling its callback's onRunning() until cancel() sets the flag or
 * clears the callback.
 */
package com.veldetra.parser.protocol.parser.spp;


public class SppReadThread extends Thread {
    private CallBack mCallBack;
    private boolean canceled;

    public interface CallBack {
        void onRunning();
    }

    public SppReadThread(CallBack callBack) {
        this.mCallBack = callBack;
        this.canceled = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        this.canceled = true;
        // Nulling the callback makes run() return at its next check even if the flag change is not
        // seen yet.
        mCallBack = null;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    @Override
    public synchronized void start() {
        // If cancel() came before start(), the thread still starts but run() exits at once, and
        // the caller gets a RuntimeException.
        super.start();
        if (canceled)
            throw new RuntimeException("已经取消过了!");
    }

    @Override
    public void run() {
        super.run();
        while (!canceled) {
            // Local copy so that cancel() clearing the field between the null check and the call
            // cannot cause a NullPointerException.
            CallBack callBack = mCallBack;
            if (callBack == null)
                return;
            if (callBack != null)
                callBack.onRunning();
        }
    }

}
