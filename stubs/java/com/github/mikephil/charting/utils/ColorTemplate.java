// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting, not served by the registry).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
