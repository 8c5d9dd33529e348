/*
 * Turns the outcome of a runtime permission request into hint dialogs shown on the top activity
 * from ActivityManager. onGranted routes to onPermissionAllGranted or onPermissionSomeGranted.
 * onDenied shows the generic not-allowed hint. On a do-not-ask-again result it also names the
 * blocked permission groups in a dialog whose confirm button opens system settings. isDenied links
 * the two paths so that a partial grant handled after a denial does not show a second hint.
 * DefaultPermissionInterceptor sets the launcher flag, and this class clears it on the paths that
 * end without more user input.
 */
package com.valvivia.zmooaudio.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.dialog.HintDialog;
import com.valvivia.zmooaudio.component.dialog.util.DialogUtil;
import com.valvivia.zmooaudio.util.ActivityManager;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.permission.BasePermissions;

import java.util.List;

public class DefaultPermissionCallBack implements OnPermissionCallback {
    private final LogUtil.Logger logger = LogUtil.Logger.getLogger(DefaultPermissionCallBack.class);
    /**
     * Set to true by DefaultPermissionInterceptor at launch and reset here when there is no
     * activity to show a dialog on, or when the user is sent to settings.
     */
    private boolean isLauncherPermission = false;

    public boolean isLauncherPermission() {
        return isLauncherPermission;
    }

    public void setLauncherPermission(boolean launcherPermission) {
        isLauncherPermission = launcherPermission;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        logger.d("onGranted permissions", permissions, " allGranted:", allGranted);
        if (allGranted) {
            onPermissionAllGranted();
        } else {
            onPermissionSomeGranted();
        }
    }

    /**
     * Set by onDenied; the next onPermissionSomeGranted call resets it and returns without showing
     * its own dialog.
     */
    boolean isDenied = false;

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
        logger.d("onDenied permissions", permissions, " doNotAskAgain:", doNotAskAgain);
        // The flag is set before any dialog, so the partial-grant path sees it even if this method
        // returns early below.
        isDenied = true;
        onPermissionFailed();
        if (doNotAskAgain) {
            // There is no activity to host the dialog, so the flow ends here and the launcher flag
            // is cleared.
            Activity activity = ActivityManager.getInstance().lastElement();

            if (null == activity) {
                setLauncherPermission(false);
                return;
            }

            // Collects localized group labels, each followed by a comma; a denied
            // BLUETOOTH_CONNECT plus CAMERA gives "<near-device label>,<camera label>," before the
            // last comma is dropped.
            StringBuilder stringBuilder = new StringBuilder();

            if (permissions.contains(android.Manifest.permission.BLUETOOTH_CONNECT)) {
                stringBuilder.append(activity.getString(R.string.public_permission_near_device)).append(",");
            }

            if (permissions.contains(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                stringBuilder.append(activity.getString(R.string.public_permission_location)).append(",");
            }

            if (permissions.contains(android.Manifest.permission.CAMERA)) {
                stringBuilder.append(activity.getString(R.string.public_camera)).append(",");
            }

            // Each STORAGE member found in the list appends the storage label again, so two denied
            // storage permissions list it twice.
            for (String str : BasePermissions.Group.STORAGE) {
                if (permissions.contains(str)) {
                    stringBuilder.append(activity.getString(R.string.public_permission_storage)).append(",");
                }
            }

            // None of the checked permissions was denied, so no settings dialog is shown and the
            // launcher flag is left as it is.
            if (stringBuilder.length() == 0) {
                return;
            }

            // The length check above guarantees at least one character, so the trailing comma can
            // be removed.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            DialogUtil.hint().showPermissionDenied(activity, stringBuilder.toString(), new HintDialog.CallBack() {
                @Override
                public void onConfirm(Dialog dialog) {
                    setLauncherPermission(false);
                    // Opens this app's details page in system settings; if starting that intent
                    // throws, the general settings screen is opened instead.
                    try {
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    public void onPermissionFailed() {
        logger.d("onPermissionFailed");
        Activity activity = ActivityManager.getInstance().lastElement();
        if (null == activity) {
            setLauncherPermission(false);
            return;
        }
        // A null callback is passed, unlike in onPermissionSomeGranted, which dismisses the dialog
        // on confirm.
        DialogUtil.hint().showPermissionSomeNotAllowed(activity, null);
    }

    public void onPermissionAllGranted() {
        // Only logs. The class is not final, so a subclass may override this hook.
        logger.d("onPermissionAllGranted");
    }

    public void onPermissionSomeGranted() {
        logger.d("onPermissionSomeGranted");
        if (isDenied) {
            isDenied = false;
            return;
        }
        Activity activity = ActivityManager.getInstance().lastElement();
        if (null == activity) {
            setLauncherPermission(false);
            return;
        }
        DialogUtil.hint().showPermissionSomeNotAllowed(activity, new HintDialog.CallBack() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
