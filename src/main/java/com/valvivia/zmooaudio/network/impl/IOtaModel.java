/*
 * Contract for asking the server which firmware updates match a device type, platform, version,
 * model, app and channel.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;

import java.util.List;

public interface IOtaModel {

    void getFirmwareUpdateInfo(int deviceType, int platform, String version, String model_code, String app_name, String channel_name, SingleRespCallBack<List<FirmwareUpdateInfo>> callBack);
}
