/*
 * Describes how one health measurement is taken: a MeasureModeType plus singleStoreCount and
 * allDayInterval, all filled through setters with no range checks.
 */
package com.veldetra.base.bean;

/**
 * 测量方式 of one health measurement (function list records 3-5 and 46-49).
 */
public class MeasureMode {
    /** Device codes 1, 2 and 3. */
    public enum MeasureModeType { SINGLE, ALL_DAY, ALL }

    private MeasureModeType type;
    private int singleStoreCount;
    private int allDayInterval;

    public void setType(MeasureModeType v) { type = v; }
    public void setSingleStoreCount(int v) { singleStoreCount = v; }
    public void setAllDayInterval(int v) { allDayInterval = v; }
}
