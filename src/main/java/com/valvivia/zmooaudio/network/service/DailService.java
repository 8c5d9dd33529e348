/*
 * Declares three Retrofit GETs under online/, each taking a product id and a project id. getNew
 * pages through OnLineDail results with a zero-based page index and a page size, getCustom fetches
 * a CustomDail, and getCover fetches a list of Cover entries. Each returns a Call that wraps its
 * result in BaseResponse.
 */
package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.bean.CustomDail;
import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.OnLineDail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, and no request is sent until the returned Call is
 * executed or enqueued.
 */
public interface DailService {
    /**
     * 获取最新
     *
     * @param productId 产品id
     * @param projectId 项目id
     * @param pageIndex 从0开始
     * @param pageSize 每次取值数量
     */
    @GET("online/getNew")
    Call<BaseResponse<OnLineDail>> getNew(@Query("productId") int productId,
                                          @Query("projectId") int projectId,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);

    /**
     * 获取自定义表盘
     */
    @GET("online/getCustom")
    Call<BaseResponse<CustomDail>> getCustom(@Query("productId") int productId,
                                          @Query("projectId") int projectId);

    /**
     * 获取表盘背景
     */
    @GET("online/getCover")
    Call<BaseResponse<List<Cover>>> getCover(@Query("productId") int productId,
                                               @Query("projectId") int projectId);

}
