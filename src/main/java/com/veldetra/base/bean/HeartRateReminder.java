/*
 * Carries heart-rate alert settings: an on/off flag with upper and lower bounds.
 */
package com.veldetra.base.bean;

/**
 * 心率预警.
 */
public class HeartRateReminder {
    private boolean open;
    private int max, min;

    public void setOpen(boolean v) { open = v; }
    public void setMax(int v) { max = v; }
    public void setMin(int v) { min = v; }
}
