/*
 * Carries hand-washing reminder settings: an on/off flag, an hour and minute, a target and a
 * cycle, all filled through setters.
 */
package com.veldetra.base.bean;

/**
 * 洗手提醒.
 */
public class HandWashingReminder {
    private boolean open;
    private int hour, minute, target, cycle;

    public void setOpen(boolean v) { open = v; }
    public void setHour(int v) { hour = v; }
    public void setMinute(int v) { minute = v; }
    public void setTarget(int v) { target = v; }
    public void setCycle(int v) { cycle = v; }
}
