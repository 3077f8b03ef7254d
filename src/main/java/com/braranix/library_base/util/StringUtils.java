package com.braranix.library_base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers. A null string counts as empty.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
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
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }
}
