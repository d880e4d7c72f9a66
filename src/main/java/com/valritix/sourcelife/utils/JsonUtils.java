package com.valritix.sourcelife.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON through Gson.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed JSON, so callers can fall back.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
