/*
 * Write-only holder for the do-not-disturb switch and its start and end times, each split into
 * hour and minute; nothing checks their ranges.
 */
package com.veldetra.base.bean;

/**
 * 勿扰模式.
 */
public class DndModeReminder {
    private boolean open;
    private int startHour, startMinute, endHour, endMinute;

    public void setOpen(boolean v) { open = v; }
    public void setStartHour(int v) { startHour = v; }
    public void setStartMinute(int v) { startMinute = v; }
    public void setEndHour(int v) { endHour = v; }
    public void setEndMinute(int v) { endMinute = v; }
}
