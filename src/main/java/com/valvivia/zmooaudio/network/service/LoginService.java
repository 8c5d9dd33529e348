/*
 * Declares Retrofit calls for the account flow. getCode and checkCode pass the user name plus a
 * type or code as query parameters. register, login and forget post a RequestBody that the caller
 * builds, and logout is a bare GET to user/closeAccount. Only login answers with a Token; the
 * others return a String inside BaseResponse.
 */
package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.network.bean.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The caller's RequestBody fully decides the posted content and its media type.
 */
public interface LoginService {

    /**
     * 发送验证码 以便注册或修改密码
     * @param userName 用户名
     * @param type 验证类型 0服务功能类型、1注册类型、2密码找回类型
     */
    @GET("user/getCode")
    Call<BaseResponse<String>> getCode(@Query("userName") String userName, @Query("type") int type);

    /**
     * 验证码核对
     * @param userName 用户名
     * @param code 验证码
     */
    @GET("user/checkCode")
    Call<BaseResponse<String>> checkCode(@Query("userName") String userName, @Query("code") String code);

    /**
     * 注册
     */
    @POST("user/register")
    Call<BaseResponse<String>> register(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("user/login")
    Call<BaseResponse<Token>> login(@Body RequestBody body);

    /**
     * 登出
     */
    @GET("user/closeAccount")
    Call<BaseResponse<String>> logout();

    /**
     * 忘记密码
     */
    @POST("user/forget")
    Call<BaseResponse<String>> forget(@Body RequestBody body);
}
