/*
 * One static throttle is shared by every caller, so a sync started on one screen also blocks a
 * sync asked for from any other.
 */
package com.valvivia.zmooaudio.util;

import com.valvivia.zmooaudio.bean.eventbus.BaseEventMessage;
import com.valvivia.zmooaudio.cmd.constans.headset.Type;
import com.valvivia.zmooaudio.util.common.TimeDiffTask;

/**
 * Throttles the manual sync: after startSync another one is allowed only once the TimeDiffTask
 * window has passed, or after reset (a failed connection). A sync asks the open cards to read the
 * device again (Type.Common.REFRESH_STATE).
 */
public class SyncUtil {

    private static final TimeDiffTask task = new TimeDiffTask();

    public static boolean isRefreshingTime() {
        return task.isTaskTime();
    }

    public static void startSync() {
        // Updating before posting means isRefreshingTime already reads false by the time the
        // refresh event goes out.
        task.update();
        new BaseEventMessage<>(true, null, Type.Common.REFRESH_STATE).post2EventBus();
    }

    public static void reset() {
        task.reset();
    }
}
