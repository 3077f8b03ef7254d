package com.braranix.ssis.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing of the screens' OkGo answers.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The JSON text as an object of the class, or null when the text is not such JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
