/*
 * Gates a firmware upgrade on the device connection: the listener is told to start only while
 * HBManager reports a connection.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.util.LogUtil;

public class FirmwareUpdateModelImpl implements FirmwareUpdateModel {
    @Override
    public void startUpgrade(OnStartUpgradeListener onStartUpgradeListener) {
        if (HBManager.getInstance().isConnected()) {
            if (onStartUpgradeListener != null) {
                onStartUpgradeListener.startUpgrade();
            }
        } else {
            LogUtil.e("设备未连接");
            // Code 1 signals that there is no connection; with a null listener the failure is only
            // logged.
            if (onStartUpgradeListener != null) {
                onStartUpgradeListener.onFail(1, "设备未连接");
            }
        }
    }

    public interface OnStartUpgradeListener {
        void startUpgrade();

        void onFail(int code, String msg);
    }
}
