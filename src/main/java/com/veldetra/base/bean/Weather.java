/*
 * Holds one weather update. The update time is split into year, month, day, hour, minute and
 * second. It also carries a weather code, the current temperature, a quality value, and low and
 * high pairs for this day and the next, each read and written through plain getters and setters.
 */
package com.veldetra.base.bean;

/**
 * 天气: the update time (from the first entry) and one day's weather.
 */
public class Weather {
    /**
     * The time fields are set one by one, and nothing checks that together they form a valid date.
     */
    private int year, month, day, hour, minute, second;
    private int code, temperature, quality, low, max, tmrLow, tmrMax;

    public int getYear() { return year; }
    public void setYear(int v) { year = v; }
    public int getMonth() { return month; }
    public void setMonth(int v) { month = v; }
    public int getDay() { return day; }
    public void setDay(int v) { day = v; }
    public int getHour() { return hour; }
    public void setHour(int v) { hour = v; }
    public int getMinute() { return minute; }
    public void setMinute(int v) { minute = v; }
    public int getSecond() { return second; }
    public void setSecond(int v) { second = v; }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public int getTemperature() { return temperature; }
    public void setTemperature(int v) { temperature = v; }
    public int getQuality() { return quality; }
    public int getLow() { return low; }
    public void setLow(int v) { low = v; }
    public int getMax() { return max; }
    public void setMax(int v) { max = v; }
    public int getTmrLow() { return tmrLow; }
    public void setTmrLow(int v) { tmrLow = v; }
    public int getTmrMax() { return tmrMax; }
    public void setTmrMax(int v) { tmrMax = v; }
}
