package com.valvivia.zmooaudio.network.service;

import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.City;
import com.valvivia.zmooaudio.network.bean.Weather;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface. getCity takes language as an int, but getWeatherTest takes lang as a string.
 * Coordinates are strings too, so the caller does any number formatting.
 */
public interface WeatherService {

    /**
     * 查询支持的城市
     *
     * @param location 定位的城市
     * @param language 所处的语言
     * @param packageName 包名
     */
    @GET("weather/getCity")
    Call<BaseResponse<List<City>>> getCity(@Query("location") String location,
                                                  @Query("language") int language,
                                                  @Query("packageName") String packageName);

    /**
     * 获取天气
     *
     * @param longitude 用户经度
     * @param latitude 用户纬度
     * @param lang 用户的语言
     * @param packageName 包名
     */
    @GET("weather/getWeatherTest")
    Call<BaseResponse<Weather>> getWeatherTest(@Query("longitude") String longitude,
                                           @Query("latitude") String latitude,
                                           @Query("lang") String lang,
                                           @Query("packageName") String packageName);
}
