/*
 * Getter and setter holder for the drink reminder, with hours and minutes kept as separate ints.
 */
package com.veldetra.base.bean;

/**
 * 喝水提醒: a time window and a cycle in minutes.
 */
public class DrinkReminder {
    private boolean open;
    /**
     * No range or order checks: an end before the start or a zero cycle is stored as given.
     */
    private int startHour, startMinute, endHour, endMinute, cycle;

    public boolean isOpen() { return open; }
    public void setOpen(boolean v) { open = v; }
    public int getStartHour() { return startHour; }
    public void setStartHour(int v) { startHour = v; }
    public int getStartMinute() { return startMinute; }
    public void setStartMinute(int v) { startMinute = v; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int v) { endHour = v; }
    public int getEndMinute() { return endMinute; }
    public void setEndMinute(int v) { endMinute = v; }
    public int getCycle() { return cycle; }
    public void setCycle(int v) { cycle = v; }
}
