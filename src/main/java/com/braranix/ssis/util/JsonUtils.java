package com.braranix.ssis.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the JSON answers of the OkGo requests into the screens' beans.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    /**
     * The bean that the text describes, or null when the text is empty or not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
