// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, not served by the registry).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        /**
         * Only CUBIC_BEZIER here; the library also has LINEAR and others.
         */
        CUBIC_BEZIER
    }

    private Mode mode;
    private boolean drawCircles = true;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }
}
