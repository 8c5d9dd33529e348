/*
 * Holds one day's step summary (steps, calories, distance and the day value) plus a details array,
 * filled only through setters.
 */
package com.veldetra.base.bean;

/**
 * 步数数据 of one day.
 */
public class StepData {
    private int step, calories, distance, day;
    private int[] details;

    public void setStep(int v) { step = v; }
    public void setCalories(int v) { calories = v; }
    public void setDistance(int v) { distance = v; }
    public void setDay(int v) { day = v; }
    public void setDetails(int[] v) { details = v; }
}
