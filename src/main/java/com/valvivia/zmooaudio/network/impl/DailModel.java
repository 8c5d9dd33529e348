/*
 * Fetches dial pages from DailService: covers, the newest online dials and custom dials. Each
 * method builds a paged call and passes it to a fresh PipLine, so results arrive asynchronously
 * through the callback. The page, pageSize, sort and type values go to the service unchanged.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.bean.CustomDail;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.OnLineDail;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.DailService;

import java.util.List;

import retrofit2.Call;

public class DailModel extends BaseModel<DailService> {

    public DailModel() {
        super(DailService.class);
    }

    public void getCover(int page, int pageSize, SingleRespCallBack<List<Cover>> callBack) {
        Call<BaseResponse<List<Cover>>> call = mImpl.getCover(page, pageSize);
        new PipLine<List<Cover>>().request(call, callBack);
    }
    public void getNew(int page, int pageSize, int sort, int type, SingleRespCallBack<OnLineDail> callBack) {
        Call<BaseResponse<OnLineDail>> call = mImpl.getNew(page, pageSize, sort, type);
        // The callback receives the OnLineDail wrapper, and the dials themselves are in its list.
        new PipLine<OnLineDail>().request(call, callBack);
    }



    public void getCustom(int page, int pageSize, SingleRespCallBack<CustomDail> callBack) {
        Call<BaseResponse<CustomDail>> call = mImpl.getCustom(page, pageSize);
        new PipLine<CustomDail>().request(call, callBack);
    }

}
