package com.braranix.ssis.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Answers of the server as beans.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    /**
     * The bean json describes, or null when json is null or no JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
