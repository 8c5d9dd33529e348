/*
 * Describes one installed app for the notification-push list. Its name, package and icon are
 * public fields, and a private on/off flag has accessors.
 */
package com.valvivia.zmooaudio.apppush;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用 (InstallAppUtil); open means its notifications are pushed.
 */
public class AppInfo {

    public String appName;
    public String packageName;
    public Drawable appIcon;
    private boolean open;

    public String getAppName() {
        return appName;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
