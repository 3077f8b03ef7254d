// Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting, not served by the registry): the
// data sets of a chart and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> dataSets;
    private IValueFormatter valueFormatter;
    private float valueTextSize;
    private int valueTextColor;

    @SafeVarargs
    public ChartData(T... dataSets) {
        // Fixed-size: adding a set throws, while the library copies the sets into a growable
        // ArrayList.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }
}
