/*
 * Fetches weather and city lookups from WeatherService, adding the app's package name to each
 * request. Each call goes through a new PipLine, which delivers the Weather, the City list or a
 * failure code to the callback.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.network.bean.BaseResponse;
import com.valvivia.zmooaudio.network.bean.City;
import com.valvivia.zmooaudio.network.bean.Weather;
import com.valvivia.zmooaudio.network.callback.SingleRespCallBack;
import com.valvivia.zmooaudio.network.pipline.PipLine;
import com.valvivia.zmooaudio.network.service.WeatherService;

import java.util.List;

import retrofit2.Call;

public class WeatherModel extends BaseModel<WeatherService> {
    private final String TAG = "WeatherModel--->>>---";

    public WeatherModel() {
        super(WeatherService.class);
    }

    public void getWeatherTest(String city, String long_lat, SingleRespCallBack<Weather> callBack) {
        // Besides the city and coordinates, every call also sends a fixed "1" and the package
        // name.
        Call<BaseResponse<Weather>> call = this.mImpl.getWeatherTest(city, long_lat, String.valueOf(1), "com.valvivia.zmooaudio");
        (new PipLine()).request(call, callBack);
    }

    public void getCity(String name, int level, SingleRespCallBack<List<City>> callBack) {
        Call<BaseResponse<List<City>>> call = this.mImpl.getCity(name, level, "com.valvivia.zmooaudio");
        (new PipLine()).request(call, callBack);
    }
}
