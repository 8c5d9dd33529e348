/*
 * Builds lists of the location and Bluetooth permissions the app still lacks, adding entries that
 * depend on the SDK level; an empty list means nothing is missing.
 */
package com.valvivia.zmooaudio.util.permission;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class AppPermissionsManager extends BasePermissions {

    /**
     * Returns the two foreground location permissions without checking whether they are granted.
     */
    public static String[] getLocationPermissions() {
        return new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    }

    public static ArrayList<String> checkLocationPermissions(Context mContext) {
        return checkLocationPermissions(mContext, false);
    }

    /**
     * Checks each permission in turn and adds every missing one in this fixed order.
     */
    public static ArrayList<String> checkLocationPermissions(Context mContext, boolean bgLocation) {
        ArrayList<String> permissions = new ArrayList<>();
        if (lacksPermission(mContext, ACCESS_COARSE_LOCATION)) {
            permissions.add(ACCESS_COARSE_LOCATION);
        }
        if (lacksPermission(mContext, ACCESS_FINE_LOCATION)) {
            permissions.add(ACCESS_FINE_LOCATION);
        }
        if (lacksPermission(mContext, ACCESS_LOCATION_EXTRA_COMMANDS)) {
            permissions.add(ACCESS_LOCATION_EXTRA_COMMANDS);
        }
        // From API 28, FOREGROUND_SERVICE is checked too.
        if (Build.VERSION.SDK_INT >= 28) {
            if (lacksPermission(mContext, FOREGROUND_SERVICE)) {
                permissions.add(FOREGROUND_SERVICE);
            }
        }

        // Background location is checked only when the caller asks for it and the SDK is 29 or
        // higher.
        if (Build.VERSION.SDK_INT >= 29 && bgLocation) {
            if (lacksPermission(mContext, ACCESS_BACKGROUND_LOCATION)) {
                permissions.add(ACCESS_BACKGROUND_LOCATION);
            }
        }

        // From API 31, the three Bluetooth permissions are added only when background location was
        // not. For example, on API 31 with bgLocation true and background location missing, the
        // list holds background location but no Bluetooth entries.
        if (Build.VERSION.SDK_INT >= 31) {
            if (!permissions.contains(ACCESS_BACKGROUND_LOCATION)) {
                if (lacksPermission(mContext, BLUETOOTH_CONNECT)) {
                    permissions.add(BLUETOOTH_CONNECT);
                }
                if (lacksPermission(mContext, BLUETOOTH_SCAN)) {
                    permissions.add(BLUETOOTH_SCAN);
                }
                if (lacksPermission(mContext, "android.permission.BLUETOOTH_ADVERTISE")) {
                    permissions.add("android.permission.BLUETOOTH_ADVERTISE");
                }
            }
        }
        return permissions;
    }

    /**
     * Returns the missing Bluetooth permissions as a list on API 31 and higher, and an empty list
     * below that.
     */
    public static ArrayList<String> isBluetoothConnectPermissionValid(Context mContext) {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 31) {
            if (lacksPermission(mContext, BLUETOOTH_CONNECT)) {
                permissions.add(BLUETOOTH_CONNECT);
            }
            if (lacksPermission(mContext, BLUETOOTH_SCAN)) {
                permissions.add(BLUETOOTH_SCAN);
            }
            if (lacksPermission(mContext, "android.permission.BLUETOOTH_ADVERTISE")) {
                permissions.add("android.permission.BLUETOOTH_ADVERTISE");
            }
        }
        return permissions;
    }

}
