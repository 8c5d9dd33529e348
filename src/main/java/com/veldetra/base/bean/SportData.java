/*
 * Holds one workout: start and end times as longs, type, heart rate, duration, steps, calories and
 * distance, plus a GPS track built up by addGpsList.
 */
package com.veldetra.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据: one workout with its GPS track.
 */
public class SportData {
    private long startDate, endDate;
    private int sportType, sportHR, sportTime, sportStep, sportCalories, sportDistance;
    /**
     * Starts empty, so addGpsList can append at once without a null check.
     */
    private List<SportGps> gpsList = new ArrayList<>();

    public long getStartDate() { return startDate; }
    public void setStartDate(long v) { startDate = v; }
    public void setEndDate(long v) { endDate = v; }
    public void setSportType(int v) { sportType = v; }
    public void setSportHR(int v) { sportHR = v; }
    public void setSportTime(int v) { sportTime = v; }
    public void setSportStep(int v) { sportStep = v; }
    public void setSportCalories(int v) { sportCalories = v; }
    public void setSportDistance(int v) { sportDistance = v; }

    /**
     * Appends rather than replaces, so one call per received batch builds the whole track in
     * arrival order. A null argument throws a NullPointerException from addAll.
     */
    public void addGpsList(List<SportGps> gps) { gpsList.addAll(gps); }

    /** One GPS point: time stamp in seconds, offset in milliseconds, coordinates in degrees. */
    public static class SportGps {
        public long startTimeStamp;
        public long timeOffset;
        public double latitude;
        public double longitude;
    }
}
