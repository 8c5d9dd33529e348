/*
 * Describes one custom EQ preset: a name, a checked flag, an expansion object from the headset
 * ParserUtil, and a SlideYLine of chart points. The constructor seeds ten flat points, reset
 * rebuilds the line with a chosen count, and the factories make named or empty presets, where an
 * empty name marks a placeholder item.
 */
package com.valvivia.zmooaudio.bean;

import com.valvivia.zmooaudio.component.chart.SlideYChartPoint;
import com.valvivia.zmooaudio.component.chart.SlideYLine;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;

import java.util.ArrayList;

/**
 * <pre>
 * desc   : 自定义EQ信息
 * </pre>
 */
public class EqCustomInfo {

    private String name;
    /**
     * Created eagerly so the constructor can add points to it; setSlideYLine replaces it
     * wholesale.
     */
    private SlideYLine slideYLine = new SlideYLine();
    private boolean checked;
    private ParserUtil.CustomEqExpand customEqExpand;

    public EqCustomInfo() {
        // Ten points spaced two apart on x, from 0 to 18, all at y 0.
        slideYLine.addPoint(new SlideYChartPoint(0, 0));
        slideYLine.addPoint(new SlideYChartPoint(2, 0));
        slideYLine.addPoint(new SlideYChartPoint(4, 0));
        slideYLine.addPoint(new SlideYChartPoint(6, 0));
        slideYLine.addPoint(new SlideYChartPoint(8, 0));
        slideYLine.addPoint(new SlideYChartPoint(10, 0));
        slideYLine.addPoint(new SlideYChartPoint(12, 0));
        slideYLine.addPoint(new SlideYChartPoint(14, 0));
        slideYLine.addPoint(new SlideYChartPoint(16, 0));
        slideYLine.addPoint(new SlideYChartPoint(18, 0));
        customEqExpand = new ParserUtil.CustomEqExpand();
    }

    public ParserUtil.CustomEqExpand getCustomEqExpand() {
        return customEqExpand;
    }

    public void setCustomEqExpand(ParserUtil.CustomEqExpand customEqExpand) {
        this.customEqExpand = customEqExpand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SlideYLine getSlideYLine() {
        return slideYLine;
    }

    public void setSlideYLine(SlideYLine slideYLine) {
        this.slideYLine = slideYLine;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * True only for an exactly empty name, as set by empty(); the null name left by the bare
     * constructor does not count as empty.
     */
    public boolean isEmptyItem() {
        return "".equals(name);
    }

    /**
     * Replaces the point list with num points at x = 0, 2, 4…; num 5 gives x 0,2,4,6,8, all y 0,
     * and num ≤ 0 leaves an empty line. Name, checked flag and customEqExpand stay unchanged.
     */
    public void reset(int num) {
        slideYLine.setPoints(new ArrayList<>());
        for (int i = 0; i < num; i++) {
            slideYLine.addPoint(new SlideYChartPoint(i * 2, 0));
        }
    }

    public static EqCustomInfo create(String name) {
        final EqCustomInfo customInfo = new EqCustomInfo();
        customInfo.setName(name);
        return customInfo;
    }

    /**
     * Placeholder entry that isEmptyItem later recognises by its empty name.
     */
    public static EqCustomInfo empty() {
        final EqCustomInfo customInfo = new EqCustomInfo();
        customInfo.setName("");
        return customInfo;
    }
}
