/*
 * Collects the display items a device reported and answers membership queries by list lookup.
 */
package com.veldetra.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘屏显位设置 (function list record 59): the display items the device shows.
 */
public class CustomDailSetting {
    /** The ordinal is the device bit, so constants may only be appended. */
    public enum DisplayData { TIME, TIME_TOP, TIME_BOTTOM }

    /**
     * Empty until addDisplayData is called. An empty list makes isHidden true for every item, so
     * isEmpty tells "nothing sent" apart from "all hidden".
     */
    private List<DisplayData> displayData = new ArrayList<>();

    public void addDisplayData(DisplayData data) { displayData.add(data); }

    /** True when the device sent no display setting. */
    public boolean isEmpty() { return displayData.isEmpty(); }

    /** An item the device did not list is hidden. */
    public boolean isHidden(DisplayData data) { return !displayData.contains(data); }
}
