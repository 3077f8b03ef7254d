// Stand-in for MPAndroidChart's IValueFormatter (com.github.mikephil.charting, not served by the
// registry): the text written for an entry's value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
