/*
 * Declares one Retrofit GET to ota/getNewVersionByAddress. It sends the product and project ids,
 * the firmware, image and font version strings, and the device address, and receives a list of
 * FirmwareUpdateInfo entries in BaseResponse.
 */
package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves out any String query parameter passed as null, so a caller can omit a version or
 * the address that way.
 */
public interface OtaService {


    /**
     * 查询平台是否有新版本OTA固件
     *
     * @param productId  产品标识
     * @param projectId  项目标识
     * @param firmwareId 固件版本号
     * @param imageId    图库版本号
     * @param fontId     字库版本号
     * @param address    设备地址
     */
    @GET("ota/getNewVersionByAddress")
    Call<BaseResponse<List<FirmwareUpdateInfo>>> getNewVersionByAddress(@Query("productId") int productId,
                                                                  @Query("projectId") int projectId,
                                                                  @Query("firmwareId") String firmwareId,
                                                                  @Query("imageId") String imageId,
                                                                  @Query("fontId") String fontId,
                                                                  @Query("address") String address);

}
