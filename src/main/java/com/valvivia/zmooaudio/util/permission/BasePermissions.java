/*
 * Holds Android permission name constants and static helpers that check grant state through
 * ContextCompat, collect missing permissions, request them from an Activity and read the grant
 * results. Group bundles constants for common features; its storage and camera-photo sets are
 * chosen by SDK level when Group is first loaded. Most constants are package-private, so
 * subclasses in this package, such as AppPermissionsManager, use them directly.
 */
package com.valvivia.zmooaudio.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class BasePermissions {

    static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    static final String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    static final String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";

    static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";

    static final String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    static final String READ_SMS = "android.permission.READ_SMS";

    static final String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    static final String ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS";
    static final String MODIFY_PHONE_STATE = "android.permission.MODIFY_PHONE_STATE";
    public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";

    static final String CAMERA = "android.permission.CAMERA";

    static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    static final String ACCESS_LOCATION_EXTRA_COMMANDS = "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS";
    static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    static final String ACTIVITY_RECOGNITION = "android.permission.ACTIVITY_RECOGNITION";
    static final String FOREGROUND_SERVICE = "android.permission.FOREGROUND_SERVICE";

    static final String CALL_PHONE = "android.permission.CALL_PHONE";

    static final String BODY_SENSORS = "android.permission.BODY_SENSORS";

    static final String INTERNET = "android.permission.INTERNET";
    static final String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
    static final String CHANGE_WIFI_STATE = "android.permission.CHANGE_WIFI_STATE";

    static final String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

    public static final String READ_EXTERNAL_STORAGE =
            "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE =
            "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String MANAGE_EXTERNAL_STORAGE =
            "android.permission.MANAGE_EXTERNAL_STORAGE";
    static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    static final String BLUETOOTH = "android.permission.BLUETOOTH";
    static final String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";

    static final String WAKE_LOCK = "android.permission.WAKE_LOCK";
    static final String VIBRATE = "android.permission.VIBRATE";
    static final String DISABLE_KEYGUARD = "android.permission.DISABLE_KEYGUARD";

    static final String RECEIVE_BOOT_COMPLETED = "android.permission.RECEIVE_BOOT_COMPLETED";

    static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    static final String REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS";
    /**
     * Only PERMISSION_DENIED counts as lacking.
     */
    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * True when at least one permission is missing; a null or empty array counts as nothing
     * missing.
     */
    public static boolean lacksPermission(Context context, String[] permission) {
        if (permission == null || permission.length <= 0) return false;
        for (String s : permission) {
            if (lacksPermission(context, s)) return true;
        }
        return false;
    }

    /**
     * Returns true only when a request was sent; the outcome arrives later in the Activity's
     * onRequestPermissionsResult under requestCode.
     */
    public static boolean checkPersimmions(Activity context, PermissionsUtil permissionsUtil, String[] arrays, int requestCode) {
        String[] needArrays = getLacksPermissions(permissionsUtil, arrays);
        if (needArrays != null && needArrays.length > 0) {
            context.requestPermissions(needArrays, requestCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks go through permissionsUtil. Returns null rather than an empty array when nothing is
     * missing or when arrays is null or empty.
     */
    public static String[] getLacksPermissions(PermissionsUtil permissionsUtil, String[] arrays) {
        ArrayList<String> needPermissions = new ArrayList<>();

        if (arrays != null && arrays.length > 0) {
            for (String array : arrays) {
                if (permissionsUtil.lacksPermissions(array)) {
                    needPermissions.add(array);
                }
            }
        }

        if (needPermissions.size() > 0) {
            return needPermissions.toArray(new String[needPermissions.size()]);
        }
        return null;
    }

    /**
     * perms must not be null because it is iterated directly. Returns whether anything is missing,
     * and requests the missing permissions only when isRequest is true.
     */
    static boolean checkPermissions(Activity mContext, boolean isRequest, String[] perms, int requestCode) {
        boolean isHadNull = false;
        ArrayList<String> requestPermissions = new ArrayList<>();
        for (String s : perms) {
            if (lacksPermission(mContext, s)) {
                isHadNull = true;
                requestPermissions.add(s);
            }
        }

        if (isHadNull) {
            if (isRequest) {
                mContext.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
            }
        }
        return isHadNull;
    }

    /**
     * True unless some entry is denied; a null or empty array also gives true.
     */
    public static boolean onRequestPermissionsResult(int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) return false;
            }
        }
        return true;
    }

    /**
     * A result for a different request code is reported as true. For example, requestCode 2
     * checked against 1 returns true whatever grantResults holds.
     */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults, int requestCodes) {
        if (requestCode == requestCodes) {
            if (grantResults != null && grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) return false;
                }
            }
        }
        return true;
    }

    /**
     * Fixed permission sets for whole features, ready to pass to the check and request helpers.
     */
    public static final class Group {
        public static String[] STORAGE;
        public static final String[] BLUETOOTH_S;
        public static String[] CAMERA_PHOTO;
        public final static String[] INTERNETS = new String[]{INTERNET};
        public final static String[] SMS = new String[]{RECEIVE_SMS, READ_SMS};
        public final static String[] SMS_AND_PHONE = new String[]{RECEIVE_SMS, READ_SMS, READ_CALL_LOG, READ_PHONE_STATE, ANSWER_PHONE_CALLS};
        public final static String[] PHONE = new String[]{ANSWER_PHONE_CALLS, READ_CALL_LOG};
        /**
         * Includes background location, so checking this set also reports that permission as
         * missing until it is granted.
         */
        public final static String[] LOCATION = new String[]{ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION};
        public final static String[] CALENDAR = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        public final static String[] CONTACTS = new String[]{READ_CONTACTS};
        public static final String[] SENSORS = new String[]{BODY_SENSORS, ACTIVITY_RECOGNITION};
        public final static String[] CALLPHONES = new String[]{CALL_PHONE, READ_PHONE_STATE, READ_CALL_LOG, ANSWER_PHONE_CALLS};

        static {
            // TIRAMISU is API 33; from there the media read permissions replace external storage
            // read and write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                STORAGE = new String[]{READ_MEDIA_IMAGES, READ_MEDIA_AUDIO};
                CAMERA_PHOTO = new String[]{READ_MEDIA_IMAGES, CAMERA};
            } else {
                STORAGE = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
                CAMERA_PHOTO = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};
            }
            BLUETOOTH_S = new String[]{BLUETOOTH_CONNECT, BLUETOOTH_SCAN};
        }

    }

}
