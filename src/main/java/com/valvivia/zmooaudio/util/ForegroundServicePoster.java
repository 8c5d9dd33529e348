/*
 * Posts and refreshes the notification that keeps a service in the foreground. The static fields
 * hold the service, its notification id and the latest connection state. enableForeground stores
 * the first two only after startForeground succeeds, and disableForeground clears the service.
 * updateNotificationState always records the state but re-posts only while a service is held, so
 * an earlier state shows in the next build. build creates the channel and takes its text from the
 * current state.
 */
package com.valvivia.zmooaudio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvivia.zmooaudio.R;

/**
 * Shows the foreground service's notification, whose text follows the device connection state.
 */
public class ForegroundServicePoster {

    public enum State {
        CONNECTING(R.string.public_notify_connecting),
        CONNECT_SUCCESSFUL(R.string.public_notify_connected),
        CONNECT_BREAK(R.string.public_tip_deviceDisconnect),
        BT_NO_ENABLE(R.string.public_connect_ble_not_opened);

        /**
         * String resource id of the notification text for this state.
         */
        final int text;

        State(int text) {
            this.text = text;
        }
    }

    private static final String CHANNEL_ID = "foreground_service";
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(ForegroundServicePoster.class);
    private static Service service;
    private static int notificationId;
    /**
     * Starts as disconnected, so the first notification says so until a state is set.
     */
    private static State state = State.CONNECT_BREAK;

    /**
     * False when the system refuses the foreground start.
     */
    public static boolean enableForeground(Service foregroundService, int id) {
        try {
            foregroundService.startForeground(id, build(foregroundService));
        } catch (RuntimeException e) {
            logger.e("enableForeground:", e);
            return false;
        }
        // Stored only after success, so later updates never post for a service that failed to go
        // foreground.
        service = foregroundService;
        notificationId = id;
        return true;
    }

    public static void disableForeground(Service foregroundService, int id) {
        // true removes the notification too. notificationId is kept and is replaced on the next
        // enable.
        foregroundService.stopForeground(true);
        service = null;
    }

    /**
     * Kept for the next notification; shown at once while the service is in the foreground.
     */
    public static void updateNotificationState(State newState) {
        state = newState;
        // Read once into a local, so a disable on another thread cannot null it between the check
        // and the notify.
        Service current = service;
        if (current != null) {
            current.getSystemService(NotificationManager.class).notify(notificationId, build(current));
        }
    }

    private static Notification build(Context context) {
        String appName = AppUtil.getAppName(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every build; when a channel with this id already exists,
            // the system keeps it. IMPORTANCE_LOW posts without sound.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launch activity gives null, and the notification then has no tap
        // action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // icon is 0 when the manifest sets no application icon; the system Bluetooth icon is used
        // then.
        int icon = context.getApplicationInfo().icon;
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(appName)
                .setContentText(context.getString(state.text))
                .setOngoing(true)
                .build();
    }
}
