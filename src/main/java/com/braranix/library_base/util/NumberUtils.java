/*
 * Turns numbers into display text and loose values into BigDecimal or double, giving 0 instead of
 * failing on missing or non-numeric input.
 */
package com.braranix.library_base.util;

import java.math.BigDecimal;

/**
 * Numbers as the screens show them (capacities, amounts).
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The number with at most two decimals and no trailing zeros, e.g. 12.50 gives "12.5", 8.0
     * gives "8".
     */
    public static String format(double number) {
        return MoneyFormat.formatDoubleTwoDecimals(number);
    }

    /**
     * The number a value stands for: a Number as it is, text such as "12.5" parsed; 0 when the
     * value is null or no number.
     */
    public static BigDecimal parseNumber(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            // Anything other than a BigDecimal goes through its text. An Integer 5 becomes 5, and
            // " 12.5 " is trimmed to 12.5. null becomes the text "null", which fails and gives
            // ZERO.
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The value as a double; 0 when it is null.
     */
    public static double toDouble(BigDecimal value) {
        return value == null ? 0 : value.doubleValue();
    }
}
