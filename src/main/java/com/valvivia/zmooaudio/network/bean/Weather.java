/*
 * Holds the server's weather reply and turns it into the two device-side weather forms.
 * buildSdkWeather fills one day of the SDK's Weather bean, and buildZycxWeather fills a two-entry
 * list of ParserUtil weather info. Both stamp the update time parsed from date and pass every code
 * through getWeatherId, so codes outside the range become -1. A future day's temperature is the
 * integer midpoint of tomorrow's min and max.
 */
package com.valvivia.zmooaudio.network.bean;

import com.veldetra.base.cmd.common.CmdConstant;
import com.valvivia.zmooaudio.manager.handler.g9.cang.ParserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 天气 (weather/getWeatherTest): today's code, temperature, min and max, and tomorrow's code, min
 * and max. date is the update time as yyyy-MM-dd-HH-mm-ss. Codes are the device's
 * CmdConstant.WEATHER_* values (0 cloudy .. 6 sandstorm).
 */
public class Weather {

    private String date;
    private int weatherId;
    private int temp;
    private int min;
    private int max;
    private int tmrCode;
    private int tmrMin;
    private int tmrMax;

    public String getDate() {
        return date;
    }

    public int getWeatherId() {
        return weatherId;
    }

    /**
     * A code outside the device's weather codes gives -1 (unknown).
     */
    public int getWeatherId(int code) {
        return code >= CmdConstant.WEATHER_CLOUDY && code <= CmdConstant.WEATHER_SANDSTORM ? code : -1;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getTmrCode() {
        return tmrCode;
    }

    public int getTmrMin() {
        return tmrMin;
    }

    public void setTmrMin(int tmrMin) {
        this.tmrMin = tmrMin;
    }

    public int getTmrMax() {
        return tmrMax;
    }

    public void setTmrMax(int tmrMax) {
        this.tmrMax = tmrMax;
    }

    /**
     * Day {@code day} (0 today) for ZYWL devices, stamped with the update time. Only tomorrow is
     * forecast, so every later day repeats it; the temperature of a future day is its midpoint.
     */
    public com.veldetra.base.bean.Weather buildSdkWeather(int day) {
        ParserUtil.Time time = updateTime();
        com.veldetra.base.bean.Weather weather = new com.veldetra.base.bean.Weather();
        weather.setYear(time.year);
        weather.setMonth(time.month);
        weather.setDay(time.day);
        weather.setHour(time.hour);
        weather.setMinute(time.minute);
        weather.setSecond(time.second);
        // Day 0 uses today's code; any other value of day uses tomorrow's.
        weather.setCode(getWeatherId(day == 0 ? weatherId : tmrCode));
        // Integer division: tmrMin 18 and tmrMax 25 give 21. It rounds toward zero, so -3 and 0
        // give -1.
        weather.setTemperature(day == 0 ? temp : (tmrMin + tmrMax) / 2);
        weather.setLow(day == 0 ? min : tmrMin);
        weather.setMax(day == 0 ? max : tmrMax);
        // Always tomorrow's values, whatever day is asked for.
        weather.setTmrLow(tmrMin);
        weather.setTmrMax(tmrMax);
        return weather;
    }

    /**
     * Today and tomorrow for ZYCX devices.
     */
    public ParserUtil.Weather buildZycxWeather() {
        ParserUtil.Weather weather = new ParserUtil.Weather();
        weather.time = updateTime();
        weather.weatherInfoList.add(info(0, weatherId, temp, min, max));
        // Tomorrow's average uses the same midpoint as buildSdkWeather.
        weather.weatherInfoList.add(info(1, tmrCode, (tmrMin + tmrMax) / 2, tmrMin, tmrMax));
        return weather;
    }

    private ParserUtil.Weather.WeatherInfo info(int futureDay, int code, int avrageTemp, int low, int high) {
        ParserUtil.Weather.WeatherInfo info = new ParserUtil.Weather.WeatherInfo();
        info.futureDay = futureDay;
        // The code is checked here too, so both device forms get -1 for an unknown code.
        info.weatherCode = getWeatherId(code);
        info.avrageTemp = avrageTemp;
        info.lowTemp = low;
        info.highTemp = high;
        return info;
    }

    /**
     * date as a Time; now when date is missing or malformed.
     */
    private ParserUtil.Time updateTime() {
        if (date == null) {
            return ParserUtil.Time.defaultTime();
        }
        try {
            Calendar c = Calendar.getInstance();
            // A new formatter is made on each call, since SimpleDateFormat keeps state while
            // parsing. It uses the default time zone, and a string without the six dash-separated
            // fields throws ParseException.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").parse(date));
            ParserUtil.Time time = new ParserUtil.Time();
            time.year = c.get(Calendar.YEAR);
            // Calendar counts months from 0, so 1 is added to get 1 to 12.
            time.month = c.get(Calendar.MONTH) + 1;
            time.day = c.get(Calendar.DAY_OF_MONTH);
            time.hour = c.get(Calendar.HOUR_OF_DAY);
            time.minute = c.get(Calendar.MINUTE);
            time.second = c.get(Calendar.SECOND);
            return time;
        } catch (ParseException e) {
            return ParserUtil.Time.defaultTime();
        }
    }
}
