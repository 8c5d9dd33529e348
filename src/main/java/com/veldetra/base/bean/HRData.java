/*
 * Holds one day's heart-rate summary (maximum, minimum, average and the day value) plus a details
 * array, filled only through setters.
 */
package com.veldetra.base.bean;

/**
 * 心率数据 of one day.
 */
public class HRData {
    private int max, min, avg, day;
    private int[] details;

    public void setMax(int v) { max = v; }
    public void setMin(int v) { min = v; }
    public void setAvg(int v) { avg = v; }
    public void setDay(int v) { day = v; }
    public void setDetails(int[] v) { details = v; }
}
