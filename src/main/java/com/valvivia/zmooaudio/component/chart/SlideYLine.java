/*
 * Groups chart points into one line with a colour string. The list is held by reference, so
 * changes made through getPoints, or to a list passed to setPoints, show up in the line.
 */
package com.valvivia.zmooaudio.component.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * One editable curve of DragChartLineView, its points in x order.
 */
public class SlideYLine {

    private List<SlideYChartPoint> points = new ArrayList<>();
    private String color;

    public void addPoint(SlideYChartPoint point) {
        // Points are appended as given, with no sorting, so callers must add them in x order.
        points.add(point);
    }

    public List<SlideYChartPoint> getPoints() {
        return points;
    }

    public void setPoints(List<SlideYChartPoint> points) {
        // The passed list itself is kept, not a copy.
        this.points = points;
    }

    /**
     * Line colour as "#rrggbb"; the view draws every line in its own connect-line colour.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
