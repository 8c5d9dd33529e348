/*
 * Getter and setter holder for one custom dial layout; nothing here validates the values.
 */
package com.veldetra.base.bean;

import com.veldetra.base.bean.constans.DisplayLocationEnum;
import com.veldetra.base.bean.constans.DisplayTypeEnum;

/**
 * 自定义表盘参数: font colour (RGB), time position and the contents above and below the time.
 */
public class CustomDail {
    private int fontColor;
    /**
     * Where the time sits; it takes enum values only and is null until set.
     */
    private DisplayLocationEnum position;
    /**
     * Both slots take DisplayTypeEnum values, so the same content may be chosen for each.
     */
    private DisplayTypeEnum timeTop;
    private DisplayTypeEnum timeBottom;

    public int getFontColor() { return fontColor; }
    public void setFontColor(int v) { fontColor = v; }
    public DisplayLocationEnum getPosition() { return position; }
    public void setPosition(DisplayLocationEnum v) { position = v; }
    public DisplayTypeEnum getTimeTop() { return timeTop; }
    public void setTimeTop(DisplayTypeEnum v) { timeTop = v; }
    public DisplayTypeEnum getTimeBottom() { return timeBottom; }
    public void setTimeBottom(DisplayTypeEnum v) { timeBottom = v; }
}
