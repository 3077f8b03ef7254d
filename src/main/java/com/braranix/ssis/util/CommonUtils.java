/*
 * Checks user input: resident ID numbers by their check character, and phone numbers through
 * StringUtils.isMobile.
 */
package com.braranix.ssis.util;

import com.braranix.library_base.util.StringUtils;

/**
 * Checks of what the user types.
 */
public class CommonUtils {

    /**
     * Weight i multiplies digit i of the first seventeen, and ID_CARD_CHECKS maps the weighted sum
     * modulo 11 to the expected last character.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECKS = "10X98765432";

    private CommonUtils() {
    }

    /** A resident ID card number: 18 characters, 17 digits and the check character of their weighted sum. */
    public static boolean isIdCard(String card) {
        // Null, or any other shape such as a 15-digit number, fails before the sum is taken.
        if (card == null || !card.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
        return Character.toUpperCase(card.charAt(17)) == ID_CARD_CHECKS.charAt(sum % 11);
    }

    public static boolean isPhoneNumber(String text) {
        return StringUtils.isMobile(text);
    }
}
