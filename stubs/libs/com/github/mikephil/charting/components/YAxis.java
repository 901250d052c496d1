/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
