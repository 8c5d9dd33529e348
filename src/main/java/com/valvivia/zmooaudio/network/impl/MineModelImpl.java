/*
 * Implements MineModel by passing the package URL, md5, app id, channel name and version unchanged
 * to ApkService.check. A new PipLine then delivers the ApkBean or a failure code to the callback.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.ApkService;

import retrofit2.Call;

public class MineModelImpl extends BaseModel<ApkService> implements MineModel {

    public MineModelImpl() {
        super(ApkService.class);
    }

    @Override
    public void checkApk(String apkUrl, String md5, int appId, String channelName, int version, SingleRespCallBack<ApkBean> callBack) {
        Call<BaseResponse<ApkBean>> call = mImpl.check(apkUrl, md5, appId, channelName, version);
        new PipLine<ApkBean>().request(call, callBack);
    }
}
