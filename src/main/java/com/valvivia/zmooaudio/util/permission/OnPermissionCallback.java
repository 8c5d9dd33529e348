/*
 * Callback with one method, onGranted, that receives an array of permission names.
 */
package com.valvivia.zmooaudio.util.permission;

public interface OnPermissionCallback {
    /**
     * 申请权限回调
     */
    void onGranted(String[] permission);

}
