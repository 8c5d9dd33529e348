/*
 * Checks whether the user granted this app notification access, opens the settings screen where it
 * is granted, and makes the system reconnect NotifyService.
 */
package com.valvivia.zmooaudio.util.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

/**
 * Access to the notification listener (NotifyService).
 */
public class CheckNotification {

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // The grant is per package, so this is true once any listener of this app is enabled.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Toggles NotifyService off and on so the system binds it again, e.g. after the app was killed.
     */
    public static void reEnabledNotification(Context context) {
        ComponentName component = new ComponentName(context, NotifyService.class);
        PackageManager pm = context.getPackageManager();
        // Disabling and then enabling changes the component state twice; DONT_KILL_APP keeps the
        // app's process running through both.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // A rebind is only requested while access is granted, because the system binds no listener
        // without it.
        if (isNotificationListenerServiceEnabled(context)) {
            NotificationListenerService.requestRebind(component);
        }
    }

    public static void openSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
