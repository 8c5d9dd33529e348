/*
 * Contract for checking an app package against the server, which answers with an ApkBean.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;

public interface MineModel {

    void checkApk(String apkUrl, String md5, int appId, String channelName, int version, SingleRespCallBack<ApkBean> callBack);

}
