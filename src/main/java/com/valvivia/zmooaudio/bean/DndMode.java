/*
 * Holds the do-not-disturb setting as a flag plus start and end times, split into separate hour
 * and minute fields. Nothing here checks ranges or that start comes before end, so the end may be
 * earlier than the start and any int the caller sets is kept.
 */
package com.valvivia.zmooaudio.bean;

/**
 * 勿扰模式: on/off and a start and end time
 */
public class DndMode {

    private boolean open;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
