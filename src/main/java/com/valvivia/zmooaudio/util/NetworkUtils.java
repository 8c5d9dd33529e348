/*
 * Checks the network through ConnectivityManager at two strengths: merely connected, and connected
 * with internet access the system has validated.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is connected and the system has validated its internet access.
     */
    public static boolean isNetSystemUsable(Context context) {
        if (!isNetworkAvailable(context)) {
            return false;
        }
        // getActiveNetwork and the VALIDATED capability need Android 6, so older phones stop at
        // the connected check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        ConnectivityManager manager = manager(context);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // VALIDATED is set only after the system's own connectivity check passed. A captive portal
        // or a Wi-Fi without internet gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
