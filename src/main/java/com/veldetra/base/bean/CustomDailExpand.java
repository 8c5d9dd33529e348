/*
 * Capabilities a device reports for custom dials: colour support, screen and thumbnail sizes, a
 * vertical offset and the allowed time positions.
 */
package com.veldetra.base.bean;

import com.veldetra.base.bean.constans.DisplayLocationEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘扩展 (function list record 19), the same role as the app's ParserUtil.CustomDailExpand.
 */
public class CustomDailExpand {
    public boolean colorSupport = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public int yOffset = 0;
    /**
     * The getter hands out this live list; addSupportDisplayLocation appends to it and allows
     * duplicates.
     */
    private List<DisplayLocationEnum> supportDisplayLocation = new ArrayList<>();

    public List<DisplayLocationEnum> getSupportDisplayLocation() { return supportDisplayLocation; }

    public void addSupportDisplayLocation(DisplayLocationEnum location) { supportDisplayLocation.add(location); }
}
