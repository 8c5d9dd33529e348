/*
 * Carries low-battery reminder settings: an on/off flag, a battery threshold, a count and a cycle,
 * all filled through setters.
 */
package com.veldetra.base.bean;

/**
 * 低电量提醒.
 */
public class LowBatteryRemind {
    private boolean open;
    private int battery, count, cycle;

    public void setOpen(boolean v) { open = v; }
    public void setBattery(int v) { battery = v; }
    public void setCount(int v) { count = v; }
    public void setCycle(int v) { cycle = v; }
}
