/*
 * Holds one alarm: an id, hour, minute, on/off flag and weekly repeat flags, with a getter and
 * setter for each.
 */
package com.veldetra.base.bean;

/**
 * 闹钟: repeats[0..6] are the seven weekly repeat days.
 */
public class SmartClock {
    private int id;
    private int hour;
    private int minute;
    private boolean open;
    /**
     * Starts as seven false flags. setRepeats stores the given array as is, so its length is not
     * checked, and getRepeats hands back that same array.
     */
    private boolean[] repeats = new boolean[7];

    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public int getHour() { return hour; }
    public void setHour(int v) { hour = v; }
    public int getMinute() { return minute; }
    public void setMinute(int v) { minute = v; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean v) { open = v; }
    public boolean[] getRepeats() { return repeats; }
    public void setRepeats(boolean[] v) { repeats = v; }
}
