/*
 * Shows a short weather forecast with one row per Weather entry. Each row has an icon picked from
 * the weather id, the min-max range and a today or tomorrow label, and the first row also shows
 * the current temperature. Temperatures are treated as Celsius and converted for display when the
 * unit is Fahrenheit.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import androidx.annotation.NonNull;

import com.veldetra.base.bean.constans.WeatherEnum;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.network.bean.Weather;

public class WeatherAdapter extends BaseQuickAdapter<Weather, BaseViewHolder> {
    private WeatherEnum weatherEnum = WeatherEnum.CELSIUS;

    public WeatherAdapter() {
        super(R.layout.item_charging_weather);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Weather weather) {
        int position = getItemPosition(weather);
        // Ids 0 to 5 map to fixed icons; any other id shows the unknown icon.
        switch (weather.getWeatherId()) {
            case 0:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_cloudy);
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_fog);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_sunny);
                break;

            case 3:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_cloud_negative);
                break;
            case 4:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_snow);
                break;
            case 5:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_rain);
                break;
            default:
                baseViewHolder.setImageResource(R.id.img_weather, R.mipmap.icon_weather_unknow);
                break;
        }
        // Only the first row carries the current temperature; later rows blank the field so a
        // recycled row keeps no old value.
        if (position == 0) {
            baseViewHolder.setText(R.id.tv_weather_temp, getWeatherTemp(weather.getTemp()) + getWeatherUnit());
        } else {
            baseViewHolder.setText(R.id.tv_weather_temp, "");
        }
        baseViewHolder.setText(R.id.tv_weather_temp_section, getWeatherTemp(weather.getTmrMin()) + getWeatherUnit()
                + "-" + getWeatherTemp(weather.getTmrMax()) + getWeatherUnit());
        // Every row after the first is labelled tomorrow, whatever its index.
        baseViewHolder.setText(R.id.tv_weather_date, getItemPosition(weather) == 0 ?
                getContext().getString(R.string.public_today_d) : getContext().getString(R.string.public_tomorrow_d));
    }

    private int getWeatherTemp(int temp) {
        if (weatherEnum == WeatherEnum.CELSIUS) {
            return temp;
        }
        return cToF(temp);
    }

    private String getWeatherUnit() {
        return weatherEnum == WeatherEnum.CELSIUS ? "℃" : "℉";
    }

    /**
     * Only stores the unit; rows already on screen keep their text until the caller triggers a
     * rebind.
     */
    public void onChangeTemp(WeatherEnum weatherEnum) {
        this.weatherEnum = weatherEnum;

    }

    public static int cToF(int t) {
        // The cast truncates toward zero: 21 gives 69.8 and shows 69, and -21 gives -5.8 and shows
        // -5.
        float tf = (1.8f * t + 32);
        return (int) (tf);
    }
}
