/*
 * Wraps one shared Gson instance to turn JSON text or streams into objects.
 */
package com.braranix.ssis.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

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
            // Malformed text is logged and gives null, so callers must check the result for null;
            // Gson also returns null for null input.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The UTF-8 JSON read from the stream as an object of the type (a TypeToken's type for lists).
     */
    public static Object fromJsonStream(InputStream in, Type type) {
        // Unlike fromJson, parse errors are not caught here, and the stream is not closed, so the
        // caller closes it and casts the result.
        return GSON.fromJson(new InputStreamReader(in, Charset.forName("UTF-8")), type);
    }
}
