/*
 * Static helpers that run or schedule Runnables on the Android main thread through one shared
 * Handler bound to the main Looper, plus a check that throws when called off that thread.
 */
package com.valvivia.zmooaudio.util;

import android.os.Handler;
import android.os.Looper;

public class CommonUtil {

    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public final static boolean isRunOnMainLooper() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("you must run on Main-Thread.");
        }
        return true;
    }

    /**
     * On the main thread the Runnable runs before this method returns; on any other thread it is
     * only queued.
     */
    public final static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public final static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public final static void postDelayed(Runnable r) {
        postDelayed(r, 200);
    }

    public final static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void removeRunnable(Runnable r) {
        mainHandler.removeCallbacks(r);
    }
}
