/*
 * Wraps BasePermissions.lacksPermission for a list: converts it to a String array and negates the
 * answer.
 */
package com.valvivia.zmooaudio.util;

import android.content.Context;

import com.valvivia.zmooaudio.util.permission.BasePermissions;

import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission of the list is granted; an empty list counts as granted.
     */
    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        return !BasePermissions.lacksPermission(context, permissions.toArray(new String[0]));
    }
}
