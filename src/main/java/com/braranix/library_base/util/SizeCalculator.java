/*
 * Plain arithmetic on pixel sizes that returns doubles and leaves rounding to the caller.
 */
package com.braranix.library_base.util;

/**
 * Sizes worked out from the screen: a length less a margin, and a length scaled by a ratio.
 */
public class SizeCalculator {

    private SizeCalculator() {
    }

    /**
     * The length left of total once margin is taken off.
     */
    public static double calculate(int total, int margin) {
        // The int subtraction happens before widening, e.g. calculate(1080, 60) is 1020.0, and
        // scale(1020, 0.5) then gives 510.0.
        return total - margin;
    }

    /**
     * length times ratio, e.g. a height from a width and the picture's aspect ratio.
     */
    public static double scale(int length, double ratio) {
        return length * ratio;
    }
}
