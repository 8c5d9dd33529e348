/*
 * Looks up smart watch companies. It builds a CompanyService call from the search content and
 * hands it to a new PipLine, which reports the list or a failure code to the callback.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.CompanyService;

import java.util.List;

import retrofit2.Call;

public class CompanyModel extends BaseModel<CompanyService> {

    public CompanyModel() {
        super(CompanyService.class);
    }

    public void getCompanyList(String content, SingleRespCallBack<List<SmartWatch>> callBack) {
        Call<BaseResponse<List<SmartWatch>>> call = mImpl.getCompanyList(content);

        new PipLine<List<SmartWatch>>().request(call, callBack);
    }
}
