/*
 * Carries period-reminder settings filled through setters: an enable flag, cycleDays,
 * menstruationDay, the last year, month and day, startMenstruationDay, and the reminder hour and
 * minute. Nothing here checks ranges or that the date is valid.
 */
package com.veldetra.base.bean;

/**
 * 生理周期 (经期提醒).
 */
public class Physiological {
    private boolean enable;
    private int cycleDays, menstruationDay, lastYear, lastMonth, lastDay, startMenstruationDay;
    private int remindHour, remindMinute;

    public void setEnable(boolean v) { enable = v; }
    public void setCycleDays(int v) { cycleDays = v; }
    public void setMenstruationDay(int v) { menstruationDay = v; }
    public void setLastYear(int v) { lastYear = v; }
    public void setLastMonth(int v) { lastMonth = v; }
    public void setLastDay(int v) { lastDay = v; }
    public void setStartMenstruationDay(int v) { startMenstruationDay = v; }
    public void setRemindHour(int v) { remindHour = v; }
    public void setRemindMinute(int v) { remindMinute = v; }
}
