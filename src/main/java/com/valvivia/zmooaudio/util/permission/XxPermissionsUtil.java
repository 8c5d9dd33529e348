/*
 * Permission checks that hand each test to BasePermissions.lacksPermission.
 */
package com.valvivia.zmooaudio.util.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XxPermissionsUtil {

    /**
     * The permissions of the list not granted yet; empty when all are.
     */
    public static String[] checkPersimmions(Context context, String[] permissions) {
        List<String> lacks = new ArrayList<>();
        // Input order is kept, so the result lists the missing permissions in the order they were
        // asked for.
        for (String permission : permissions) {
            if (BasePermissions.lacksPermission(context, permission)) {
                lacks.add(permission);
            }
        }
        return lacks.toArray(new String[0]);
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        // One call with the whole array; the combined answer comes from BasePermissions.
        return BasePermissions.lacksPermission(context, permissions);
    }
}
