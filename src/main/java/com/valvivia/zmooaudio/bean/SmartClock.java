/*
 * Holds an alarm for display and editing: id, enabled flag, start hour and minute, and a
 * seven-slot repeat array of 1/0 flags. getFormatTime and the two repeat formatters turn it into
 * text using localized weekday strings. from and convert translate to and from the library's
 * SmartClock, mapping the int flags to booleans and the open flag to enable.
 */
package com.valvivia.zmooaudio.bean;

import android.content.Context;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartClock implements Serializable {
    private boolean enable;
    private int startHour;
    private int startMinute;

    /**
     * One int per weekday slot, 1 meaning repeat on that day; the formatters read exactly seven
     * entries, so a shorter array throws.
     */
    private int[] repeats;

    private int id;

    public SmartClock(int id, boolean enable, int startHour, int startMinute) {
        this.id = id;
        this.enable = enable;
        this.startHour = startHour;
        this.startMinute = startMinute;
        // Defaults to repeating on all seven days.
        this.repeats = new int[]{1, 1, 1, 1, 1, 1, 1};
    }

    /**
     * Leaves id at 0 and stores the caller's array as given.
     */
    public SmartClock(boolean enable, int startHour, int startMinute, int[] repeats) {
        this.enable = enable;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.repeats = repeats;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    public int[] getRepeats() {
        return repeats;
    }

    public void setRepeats(int[] repeats) {
        this.repeats = repeats;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Zero-pads both parts, e.g. hour 7 and minute 5 give "07:05".
     */
    public String getFormatTime() {
        return StringUtil.format("%02d:%02d", startHour, startMinute);
    }

    /**
     * Joins the names of selected days with commas, e.g. repeats {1,0,1,0,0,0,0} yields the week_0
     * and week_2 strings; with no day selected it returns the only-today string instead.
     */
    public String getFormatRepeats(Context context) {
        String[] week = new String[]{context.getString(R.string.public_detail_week_0), context.getString(R.string.public_detail_week_1), context.getString(R.string.public_detail_week_2), context.getString(R.string.public_detail_week_3), context.getString(R.string.public_detail_week_4), context.getString(R.string.public_detail_week_5), context.getString(R.string.public_detail_week_6)};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (repeats[i] == 1) {
                sb.append(week[i]).append(",");
            }
        }
        // Drops the trailing comma the loop leaves after the last name.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb.append(context.getString(R.string.device_alarm_onlyToday));
        }
        return sb.toString();
    }

    /**
     * Same selection as getFormatRepeats but returned as a list, which is empty rather than
     * holding an only-today label when no day is set.
     */
    public List<String> getFormatRepeatsList(Context context) {
        String[] week = new String[]{context.getString(R.string.public_detail_week_0), context.getString(R.string.public_detail_week_1), context.getString(R.string.public_detail_week_2), context.getString(R.string.public_detail_week_3), context.getString(R.string.public_detail_week_4), context.getString(R.string.public_detail_week_5), context.getString(R.string.public_detail_week_6)};
        List<String> sb = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (repeats[i] == 1) {
                sb.add(week[i]);
            }
        }
        return sb;
    }

    /**
     * Copies id, open, hour and minute, then maps each boolean repeat to 1 or 0, keeping the
     * source array's length.
     */
    public static SmartClock from(com.veldetra.base.bean.SmartClock clock) {
        SmartClock smartClock = new SmartClock(clock.getId(), clock.isOpen(), clock.getHour(), clock.getMinute());
        int len = clock.getRepeats().length;
        int[] repeats1 = new int[len];
        for (int i = 0; i < len; i++) {
            repeats1[i] = (clock.getRepeats()[i] ? 1 : 0);
        }
        smartClock.setRepeats(repeats1);
        return smartClock;
    }

    /**
     * Reverse of from: each int repeat equal to 1 becomes true and any other value false, again
     * keeping the array length.
     */
    public static com.veldetra.base.bean.SmartClock convert(SmartClock smartClock) {
        com.veldetra.base.bean.SmartClock clock = new com.veldetra.base.bean.SmartClock();
        //重复
        int len = smartClock.getRepeats().length;
        boolean[] repeats1 = new boolean[len];
        for (int i = 0; i < len; i++) {
            repeats1[i] = (smartClock.getRepeats()[i] == 1 ? true : false);
        }
        clock.setRepeats(repeats1);
        clock.setHour(smartClock.getStartHour());
        clock.setMinute(smartClock.getStartMinute());
        clock.setId(smartClock.getId());
        clock.setOpen(smartClock.isEnable());
        return clock;
    }

}
