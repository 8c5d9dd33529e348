/*
 * Declares a Retrofit GET to apk/check that asks whether a newer app build exists. It sends the
 * package name, app name, version code, version name and a country code as query parameters, and
 * receives an ApkBean wrapped in BaseResponse.
 */
package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.network.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApkService {
    /**
     * 检查是否有新版本
     */
    @GET("apk/check")
    Call<BaseResponse<ApkBean>> check(@Query("packageName") String packageName,
                                      @Query("appName") String appName,
                                      @Query("versionCode") int versionCode,
                                      @Query("versionName") String versionName,
                                      @Query("country") int country);
}
