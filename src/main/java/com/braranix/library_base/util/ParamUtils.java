/*
 * Flattens a request object into a map of form fields through Gson's JSON tree of it; the map
 * keeps the order in which Gson lists the fields.
 */
package com.braranix.library_base.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters from request beans.
 */
public class ParamUtils {

    private static final Gson GSON = new Gson();

    private ParamUtils() {
    }

    /**
     * The form fields of a request bean: each field that is set, under its JSON name. Fields that are
     * null are left out; a nested object or list is sent as its JSON text.
     */
    public static Map<String, Object> toBody(Object request) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(request).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            // Primitives become their text, e.g. 3 gives "3" and true gives "true"; an object or
            // array becomes its compact JSON.
            body.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return body;
    }
}
