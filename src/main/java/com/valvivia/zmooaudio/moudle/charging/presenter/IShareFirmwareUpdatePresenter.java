/*
 * Declares a firmware-upgrade presenter that is started with a file path and type, reacts to
 * connection and OTA events, handles back presses and formats progress.
 */
package com.valvivia.zmooaudio.moudle.charging.presenter;

public interface IShareFirmwareUpdatePresenter {

    void startUpgrade(String filePath, int type);

    void stopUpgrade();

    void onConnected();

    void onDisconnected();

    void onStart();

    void onProgress(int progress);

    void onStop(int result);

    void onError(int errCode, String errMsg);

    boolean onBackPressed();

    // 格式化进度条
    String formatProgress(int progress);
}
