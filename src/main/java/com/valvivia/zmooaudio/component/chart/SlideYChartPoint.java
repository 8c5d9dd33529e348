/*
 * Holds one chart point whose x is fixed at construction and whose y can be changed only through
 * setCenterY, so a point can move only vertically.
 */
package com.valvivia.zmooaudio.component.chart;

/**
 * A curve point of DragChartLineView: x is the band position, y the level (dB), dragged
 * vertically only.
 */
public class SlideYChartPoint {

    private float centerX;
    private float centerY;

    public SlideYChartPoint(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * No bounds are checked here; any limit on y is left to the caller.
     */
    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
