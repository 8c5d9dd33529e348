/*
 * Sends Runnables to the main thread through one Handler bound to the main Looper. runOnMainThread
 * runs the task inline when the caller is already on the main thread. post and both postDelayed
 * variants always queue the task. removeRunnable drops queued entries of that Runnable that have
 * not run yet.
 */
package com.veldetra.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Works as an assertion: it returns true on the main thread and throws everywhere else, so it
     * never returns false.
     */
    public static final boolean isRunOnMainLooper() {
        if (Looper.myLooper() == Looper.getMainLooper())
            return true;
        else {
            throw new RuntimeException("you must run on Main-Thread.");
        }
    }

    public static final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }

    public static final void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static final void postDelayed(Runnable runnable) {
        // The default delay is 200 milliseconds.
        HandlerUtil.postDelayed(runnable, 200);

    }

    public static final void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void removeRunnable(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
