/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.utils;

/** Maps data values (x, y) into pixels of the view port. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xMax = 1f;
    private float yMin;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1f;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float xToPixel(float x) {
        float width = viewPortHandler.contentRight() - viewPortHandler.contentLeft();
        return viewPortHandler.contentLeft() + (x - xMin) / (xMax - xMin) * width;
    }

    public float yToPixel(float y) {
        float height = viewPortHandler.contentBottom() - viewPortHandler.contentTop();
        return viewPortHandler.contentBottom() - (y - yMin) / (yMax - yMin) * height;
    }
}
