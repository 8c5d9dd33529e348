/*
 * Each instance keeps its own deadline, so separate TimeDiffTasks throttle independently.
 */
package com.valvivia.zmooaudio.util.common;

import android.os.SystemClock;

/**
 * Throttle: isTaskTime() is true at first, false for DIFF_TIME after update(), and true again
 * after reset().
 */
public class TimeDiffTask {

    /**
     * Milliseconds, like elapsedRealtime, so the window lasts five seconds.
     */
    private static final long DIFF_TIME = 5000;
    private long nextTime = 0;

    public boolean isTaskTime() {
        return SystemClock.elapsedRealtime() >= nextTime;
    }

    public void update() {
        // elapsedRealtime counts from boot and ignores changes to the wall clock.
        nextTime = SystemClock.elapsedRealtime() + DIFF_TIME;
    }

    public void reset() {
        nextTime = 0;
    }
}
