/*
 * Small static string helpers used across the app: emptiness checks where null counts as empty, a
 * default-aware parse, a coloured span builder, a query-string appender, and phone-number checking
 * and masking. isEmpty is the base that isNotEmpty and orDefault build on. The class holds no
 * state, so the methods can be called in any order.
 */
package com.braranix.library_base.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers. A null string counts as empty.
 */
public class StringUtils {

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private StringUtils() {
    }

    /**
     * Takes any CharSequence, so a Spannable or StringBuilder passes too; only length is read.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Returns str, or defaultValue when str is null or empty.
     */
    public static String orDefault(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    /**
     * The whole number str stands for (spaces around it ignored), or defaultValue when it is none.
     */
    public static int toInt(String str, int defaultValue) {
        try {
            // A null str throws a NullPointerException at trim, and the catch turns it into
            // defaultValue. The same happens for the NumberFormatException of text like "12a" or
            // of a value past the int range such as "3000000000".
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * The text followed by the highlight, which is drawn in the accent red (e.g. a discount note and
     * its amount); a null text counts as empty.
     */
    public static SpannableStringBuilder buildSpannable(String text, String highlight) {
        SpannableStringBuilder builder = new SpannableStringBuilder(orDefault(text, ""));
        // start is taken before the append so the span covers exactly the appended highlight; with
        // text "Save " and highlight "5" the span runs from 5 to 6.
        int start = builder.length();
        builder.append(highlight);
        builder.setSpan(new ForegroundColorSpan(0xFFFF5B2C), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Appends key=value (value URL-encoded as UTF-8) as a query parameter: after "?" when the url
     * has no query yet, else after "&".
     */
    public static String addUrlParam(String url, String key, String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        // The key is added as given; only the value is encoded. For url "a?x=1", key "k" and value
        // "v" the result is "a?x=1&k=v".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String str) {
        // matches needs the whole string to fit, so "138123456789" (12 digits) or a number with a
        // leading space fails.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /**
     * An 11-digit phone number with its middle four digits hidden, e.g. 138****0001; any other
     * text comes back as it is.
     */
    public static String formatPhone(String phone) {
        // Only the length is checked, not that the characters are digits; a 10-character string
        // comes back unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
