/*
 * Implements IOtaModel on top of OtaService. The six device and app arguments go unchanged to
 * getNewVersionByAddress, and a new PipLine delivers the resulting list of FirmwareUpdateInfo, or
 * a failure code, to the callback.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.OtaService;

import java.util.List;

import retrofit2.Call;

public class OtaModel extends BaseModel<OtaService> implements IOtaModel {

    public OtaModel() {
        super(OtaService.class);
    }

    @Override
    public void getFirmwareUpdateInfo(int deviceType, int platform, String version, String model_code, String app_name, String channel_name, SingleRespCallBack<List<FirmwareUpdateInfo>> callBack) {
        // The arguments keep the interface's order; swapping two of the String arguments would
        // still compile but would query the wrong fields.
        Call<BaseResponse<List<FirmwareUpdateInfo>>> call = mImpl.getNewVersionByAddress(deviceType, platform, version, model_code, app_name, channel_name);
        new PipLine<List<FirmwareUpdateInfo>>().request(call, callBack);
    }

}
