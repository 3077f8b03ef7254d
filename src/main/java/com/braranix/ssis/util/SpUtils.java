/*
 * Forwards puts, reads and removes to PrefsStorage, and picks the typed getter by the class of the
 * default value.
 */
package com.braranix.ssis.util;

import android.content.Context;

import com.braranix.library_base.util.PrefsStorage;

import java.util.Set;

/**
 * The app's key-value settings (token, phone, drafts of the publish screens ...). They live in the
 * same store as PrefsStorage's, the application's default SharedPreferences, whichever Context is
 * passed.
 */
public class SpUtils {

    private SpUtils() {
    }

    /**
     * Stores a String, Boolean, Integer, Float, Long or Set of String under the key.
     */
    public static void put(Context context, String key, Object value) {
        PrefsStorage.put(key, value);
    }

    /**
     * The value stored under the key, of the type of defaultValue (String, Boolean, Integer, Float,
     * Long or a Set of String), or defaultValue when nothing is stored.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The presence check comes first, so defaultValue is returned only for a missing key; a
        // stored value is read with the getter that matches defaultValue's type.
        if (!PrefsStorage.contains2(key)) {
            return defaultValue;
        }
        // Example: get(context, "count", 0) takes the Integer branch and returns getInt2("count").
        // A String, a null or any unlisted type of default falls through to getString2.
        if (defaultValue instanceof Boolean) {
            return PrefsStorage.getBoolean2(key);
        } else if (defaultValue instanceof Integer) {
            return PrefsStorage.getInt2(key);
        } else if (defaultValue instanceof Float) {
            return PrefsStorage.getFloat2(key);
        } else if (defaultValue instanceof Long) {
            return PrefsStorage.getLong2(key);
        } else if (defaultValue instanceof Set<?>) {
            return PrefsStorage.getStringSet2(key);
        }
        return PrefsStorage.getString2(key);
    }

    public static void remove(Context context, String key) {
        PrefsStorage.remove(key);
    }
}
