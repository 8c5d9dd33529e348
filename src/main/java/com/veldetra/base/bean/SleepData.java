/*
 * Holds one day's sleep summary: deep, light and awake minute totals, start and end as minutes of
 * the day, a per-minute state array and a list of Item runs, all filled through setters.
 */
package com.veldetra.base.bean;

import java.util.List;

/**
 * 睡眠数据 of one day: minute totals, per-minute states, start/end minute of day and state runs.
 */
public class SleepData {
    private int deep, light, awake, startTime, endTime, day;
    private int[] details;
    /**
     * Has no default, so it stays null until setItems is called, and the given list is stored as
     * is.
     */
    private List<Item> items;

    public void setDeep(int v) { deep = v; }
    public void setLight(int v) { light = v; }
    public void setAwake(int v) { awake = v; }
    public void setStartTime(int v) { startTime = v; }
    public void setEndTime(int v) { endTime = v; }
    public void setDay(int v) { day = v; }
    public void setDetails(int[] v) { details = v; }
    public void setItems(List<Item> v) { items = v; }

    /** One run of a sleep state lasting time minutes. */
    public static class Item {
        private int state, time;

        public void setState(int v) { state = v; }
        public void setTime(int v) { time = v; }
    }
}
