/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
