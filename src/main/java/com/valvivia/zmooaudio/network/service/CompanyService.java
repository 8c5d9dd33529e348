/*
 * Declares a Retrofit GET to dcompany/get that sends the package name as a query parameter and
 * receives a BaseResponse wrapping a list of SmartWatch entries.
 */
package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.network.bean.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompanyService {

    /**
     * 获取厂商信息
     *
     * @param packageName 包名
     */
    @GET("dcompany/get")
    Call<BaseResponse<List<SmartWatch>>> getCompanyList(@Query("packageName") String packageName);
}
