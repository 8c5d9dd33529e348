package com.valvivia.zmooaudio.util;

import com.valvivia.zmooaudio.util.common.TimeDiffTask;

/**
 * Throttles the manual sync: after startSync another one is allowed only once the TimeDiffTask
 * window has passed, or after reset (a failed connection).
 */
public class SyncUtil {

    private static final TimeDiffTask task = new TimeDiffTask();

    public static boolean isRefreshingTime() {
        return task.isTaskTime();
    }

    public static void startSync() {
        task.update();
    }

    public static void reset() {
        task.reset();
    }
}
