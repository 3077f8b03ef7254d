/*
 * Persists app settings as key-value pairs in the application's default SharedPreferences, and
 * stores whole Serializable objects in private files named by their key. The preferences instance
 * is fetched once through BaseApplication and cached in a static field that every accessor shares.
 * put picks a typed setter from the value's runtime class and joins string lists with a #$#
 * delimiter, which getStringList splits again. Object files and preference keys are separate
 * stores, so remove clears only a preference entry.
 */
package com.braranix.library_base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.braranix.library_base.BaseApplication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PrefsStorage {

    private static SharedPreferences prefs;

    /**
     * The first call resolves the preferences from the application instance, and every later call
     * returns the cached object.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        }
        return prefs;
    }

    /**
     * A null value matches no branch and throws the RuntimeException, as does any other type such
     * as Double.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof String) {
            String str = (String) value;
            editor.putString(key, str); // value to store
        } else if (value instanceof Boolean) {
            Boolean b = (Boolean) value;
            editor.putBoolean(key, b);
        } else if (value instanceof Integer) {
            Integer inter = (Integer) value;
            editor.putInt(key, inter);
        } else if (value instanceof Float) {
            Float floa = (Float) value;
            editor.putFloat(key, floa);
        } else if (value instanceof Long) {
            Long lon = (Long) value;
            editor.putLong(key, lon);
        } else if (value instanceof Set<?>) {
            // The cast is unchecked, so a set whose elements are not String is not rejected here.
            Set<String> set = (Set<String>) value;
            editor.putStringSet(key, set);
        } else if (value instanceof List<?>) {
            // 仅仅支持String类型
            List<String> list = (List<String>) value;
            // Each element is followed by #$#, so [a, b] is stored as a#$#b#$#; elements must not
            // contain that sequence or they split apart on reading, and an empty list stores an
            // empty string.
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s);
                sb.append("#$#");
            }
            editor.putString(key, sb.toString());
        } else {
            // 不支持的类型
            throw new RuntimeException("Not support type");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting any failure.
        editor.apply();
        editor.clear();
    }

    /**
     * Each typed getter throws ClassCastException if the key holds a value of another type, and
     * returns its fixed default (null, false or 0) when the key is absent.
     */
    public static String getString2(String key) {
        return getPrefs().getString(key, null);
    }

    public static String getStringWithDefault(String key,
                                              String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static Boolean getBoolean2(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static Integer getInt2(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static Float getFloat2(String key) {
        return getPrefs().getFloat(key, 0);
    }

    public static Float getFloatWithDefault(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

    public static Long getLong2(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static Set<String> getStringSet2(String key) {
        return getPrefs().getStringSet(key, null);
    }

    public static boolean contains2(String key) {
        return getPrefs().contains(key);
    }

    public static List<String> getStringList(String key) {
        String str = getString2(key);
        List<String> lis = null;
        if (!TextUtils.isEmpty(str)) {
            // The delimiter is escaped because $ is a regex anchor; split drops trailing empty
            // strings, so a#$#b#$# gives [a, b]; the Arrays.asList result is fixed-size, and an
            // empty or missing entry gives null.
            String[] arr = str.split("#\\$#");
            lis = Arrays.asList(arr);
        }
        return lis;
    }


    /**
     * Saves an object for later use.
     *
     * @param key    file name
     * @param object Object to save
     */
    public static void saveObject(String key, Serializable object) {
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name; an object graph that is not
            // serializable throws NotSerializableException, an IOException that is only printed,
            // so callers get no failure signal.
            oos = new ObjectOutputStream(BaseApplication.getInstance().openFileOutput(key, Context.MODE_PRIVATE));
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads an object.
     *
     * @param key file name
     * @return null if cannot load
     */
    public static Serializable loadObject(String key) {
        ObjectInputStream ois = null;
        Serializable data = null;
        try {
            // Any failure, including a missing file or a class that cannot be found, is caught
            // below and the method returns null.
            ois = new ObjectInputStream(BaseApplication.getInstance().openFileInput(key));
            data = (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static void remove(String key) {
        // Removes only the preference entry; a file written by saveObject under the same key
        // stays.
        getPrefs().edit().remove(key).apply();
    }

}
