/*
 * Contract for starting a firmware upgrade through a listener.
 */
package com.valvivia.zmooaudio.network.impl;

public interface FirmwareUpdateModel {
    void startUpgrade(FirmwareUpdateModelImpl.OnStartUpgradeListener onStartUpgradeListener);
}
