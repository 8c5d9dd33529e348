/*
 * Holds the notification id passed when the service goes foreground.
 */
package com.valvivia.zmooaudio.util;

public class ForegroundServiceUtil {

    /**
     * Notification id of the foreground service's notification.
     */
    public static final int FOREGROUND_SERVICE = 1001;
}
