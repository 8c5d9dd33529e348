/*
 * Holds prayer-time data. The constructor fixes a version and a year-to-second time stamp. The
 * caller then appends PrayEvent entries to the list from getPrayEvents, which starts empty and is
 * returned directly, so additions through it change this object.
 */
package com.veldetra.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 祈祷时间: a version, a time stamp and one PrayEvent per day.
 */
public class HijriInfo {
    private int version, year, month, day, hour, minute, second;
    /**
     * Starts empty rather than null, so callers can add entries at once.
     */
    private List<PrayEvent> prayEvents = new ArrayList<>();

    public HijriInfo(int version, int year, int month, int day, int hour, int minute, int second) {
        this.version = version;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getVersion() { return version; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }
    public List<PrayEvent> getPrayEvents() { return prayEvents; }

    /** The five prayer times of one day. */
    public static class PrayEvent {
        /**
         * Each PrayTime is created up front, so no field is null until reassigned, and each hour
         * and minute reads 0 until set.
         */
        public PrayTime fajr = new PrayTime();
        public PrayTime dhuhr = new PrayTime();
        public PrayTime asr = new PrayTime();
        public PrayTime maghrib = new PrayTime();
        public PrayTime isha = new PrayTime();
    }

    public static class PrayTime {
        /**
         * Both fields default to 0, and nothing checks them against a 24-hour or 60-minute range.
         */
        public int hour;
        public int minute;
    }
}
