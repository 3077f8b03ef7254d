/*
 * Null-safe emptiness checks for lists; isNotEmpty always gives the opposite of isEmpty.
 */
package com.braranix.library_base.util;

import java.util.List;

/**
 * Collection helpers. A null list counts as empty.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
