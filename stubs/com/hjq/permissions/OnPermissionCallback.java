// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), a library that is not
// served here. Only the members the app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
