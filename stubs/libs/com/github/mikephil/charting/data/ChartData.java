/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets;
    private ValueFormatter valueFormatter;

    @SafeVarargs
    protected ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public boolean isEmpty() {
        for (T set : dataSets) {
            if (!set.getValues().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
