package com.braranix.library_base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number helpers for what the screens show: a missing number counts as 0.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Up to two decimals, trailing zeros dropped: 10.0 gives "10", 10.456 gives "10.46".
     */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static double toDouble(BigDecimal value) {
        return value == null ? 0 : value.doubleValue();
    }
}
