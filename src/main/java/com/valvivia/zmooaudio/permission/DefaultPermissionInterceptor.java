/*
 * Hooks the permission library's request lifecycle to keep DefaultPermissionCallBack's launcher
 * flag current, and calls the interface's default implementation first in every override. The flag
 * is set on launch and cleared on a full grant or on a denial without the never flag. A partial
 * grant or a permanent denial leaves it set for DefaultPermissionCallBack to clear itself.
 */
package com.valvivia.zmooaudio.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class DefaultPermissionInterceptor implements IPermissionInterceptor {
    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
        // Only DefaultPermissionCallBack carries the flag; other callback types get just the
        // default behaviour.
        if (callback instanceof DefaultPermissionCallBack){
            ((DefaultPermissionCallBack) callback).setLauncherPermission(true);
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
        if (callback instanceof DefaultPermissionCallBack){
            // A partial grant leaves the flag set.
            if (all){
                ((DefaultPermissionCallBack) callback).setLauncherPermission(false);
            }
        }
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
        if (callback instanceof DefaultPermissionCallBack){
            // When never is true the flag stays set; DefaultPermissionCallBack.onDenied clears it
            // when no activity exists or the settings dialog is confirmed.
            if (!never){
                ((DefaultPermissionCallBack) callback).setLauncherPermission(false);
            }
        }
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
        // Only delegates; the flag is not touched here, even when skipRequest is true.
        IPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
    }
}
