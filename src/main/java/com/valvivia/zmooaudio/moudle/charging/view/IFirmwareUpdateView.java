/*
 * Screen callbacks for a firmware upgrade. ShareFirmwareUpdatePresenter calls every method except
 * showUpgrading, covering start, progress, result, already-latest version, timeout, connection
 * changes, low battery and blocked back presses.
 */
package com.valvivia.zmooaudio.moudle.charging.view;

import com.valvivia.zmooaudio.base.view.IBaseView;

public interface IFirmwareUpdateView extends IBaseView {
    void showUpgradeStart();

    void showUpgradeInfo(int flag, int stage, int type);

    void updateProgress(int progress);

    void showUpgrading();

    void showUpgradeSuccessUI();

    void showUpgradeFailedUI();

    void showIsNewVersion();

    void showToastUpgrading();

    void showUpgradeTimeOut();

    void showDisconnected();

    void showReconnected();

    void showLowBattery();

    void showUpgradeFinished();
}
