package com.braranix.ssis.util;

import com.braranix.library_base.util.StringUtils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types into a form.
 */
public final class CommonUtils {

    /** 18 characters (17 digits, then a digit or X) or the older 15 digits. */
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");

    private CommonUtils() {
    }

    public static boolean isIdCardNumber(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return StringUtils.isMobile(text);
    }
}
