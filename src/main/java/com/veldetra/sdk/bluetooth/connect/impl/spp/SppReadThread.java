/*
 * Thread that calls CallBack.onRunning over and over, without sleeping, until cancel sets the flag
 * or clears the callback.
 */
package com.veldetra.sdk.bluetooth.connect.impl.spp;

public class SppReadThread extends Thread {
    private boolean canceled;
    private CallBack mCallBack;

    public SppReadThread(CallBack callBack) {
        this.mCallBack = callBack;
        canceled = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public interface CallBack {
        void onRunning();
    }

    /**
     * Clearing the callback also stops the loop, because run exits as soon as it sees null.
     */
    public void cancel() {
        canceled = true;
        this.mCallBack = null;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public synchronized void start() {
        super.start();
        if (canceled) {
            throw new RuntimeException("已经取消过了!");
        }
    }

    @Override
    public void run() {
        super.run();
        while (!canceled) {
            // Reads the field once, so a cancel that runs mid-iteration cannot null it between the
            // check and the call.
            CallBack callBack = mCallBack;
            if (callBack == null) {
                break;
            } else {
                if (callBack != null) callBack.onRunning();
            }
        }

    }
}
