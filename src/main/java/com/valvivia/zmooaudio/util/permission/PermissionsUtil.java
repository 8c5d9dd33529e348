/*
 * Reports whether permissions are denied, using ContextCompat against the application context of
 * the Context it is given.
 */
package com.valvivia.zmooaudio.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtil {

    private Context mContext;

    public PermissionsUtil(Context context) {
        // Keeping the application context instead of an Activity stops this object from holding an
        // Activity alive.
        this.mContext = context.getApplicationContext();
    }

    /**
     * True as soon as one permission is denied; called with no arguments, it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this.mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


}
