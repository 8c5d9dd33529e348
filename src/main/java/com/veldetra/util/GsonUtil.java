/*
 * Wraps one shared Gson instance for converting objects to and from JSON. Gson instances are
 * thread-safe, so the static field can serve all callers.
 */
package com.veldetra.util;

import com.google.gson.Gson;

public class GsonUtil {
    protected static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or empty json gives null.
     */
    public static <T> T parserJsonToArrayBean(String json, Class<T> clazz) {
        // Malformed JSON throws Gson's JsonSyntaxException.
        return gson.fromJson(json, clazz);
    }
}
