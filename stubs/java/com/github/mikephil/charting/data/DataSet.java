// Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting, not served by the registry): the
// entries of one series, its label and colours (some setters under their short names).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** setColors */
    public void a(List<Integer> colors) {
        this.colors = colors;
    }

    /** setColor */
    public void g(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    /** setDrawValues */
    public void b(boolean enabled) {
        this.drawValues = enabled;
    }
}
