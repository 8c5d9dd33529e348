/*
 * Carries sedentary reminder settings through setters only. They are an on/off flag, a time value,
 * the hour and minute bounds of the reminder window, and separate hour and minute bounds for its
 * do-not-disturb window.
 */
package com.veldetra.base.bean;

/**
 * 久坐提醒: the reminder window and its do-not-disturb window.
 */
public class SedentaryReminder {
    private boolean open;
    private int time, startHour, startMinute, endHour, endMinute;
    /**
     * Each window is kept as hour and minute pairs, with no check that start precedes end or that
     * values are in range.
     */
    private int startDndHour, startDndMinute, endDndHour, endDndMinute;

    public void setOpen(boolean v) { open = v; }
    public void setTime(int v) { time = v; }
    public void setStartHour(int v) { startHour = v; }
    public void setStartMinute(int v) { startMinute = v; }
    public void setEndHour(int v) { endHour = v; }
    public void setEndMinute(int v) { endMinute = v; }
    public void setStartDndHour(int v) { startDndHour = v; }
    public void setStartDndMinute(int v) { startDndMinute = v; }
    public void setEndDndHour(int v) { endDndHour = v; }
    public void setEndDndMinute(int v) { endDndMinute = v; }
}
