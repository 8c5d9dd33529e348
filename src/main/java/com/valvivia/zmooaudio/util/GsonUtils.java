/*
 * Uses the inherited shared gson instance of the SDK's GsonUtil.
 */
package com.valvivia.zmooaudio.util;

import com.google.gson.reflect.TypeToken;
import com.veldetra.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds list parsing to the SDK's GsonUtil, whose toJsonString and parserJsonToArrayBean it inherits.
 */
public class GsonUtils extends GsonUtil {

    /**
     * Parses a JSON array into a mutable ArrayList.
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> clazz) {
        // getParameterized builds ArrayList<clazz> at runtime, so elements come back as clazz
        // instead of Gson's default maps. An empty string or "null" gives null.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
