/*
 * Wraps Gson to read JSON into a class, a generic type or a list, and to write any object back to
 * JSON. Each call builds a fresh Gson with default settings. Malformed JSON is logged and turned
 * into a fallback value instead of an exception.
 */
package com.solvovia.ibuxing.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final String TAG = "GsonUtil";

    /**
     * Returns null when the JSON is malformed; errors other than JsonSyntaxException still
     * propagate to the caller.
     */
    public static <T> T parse(String json, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * type carries generic information, such as a Gson TypeToken type. The result is cast to T
     * without a check, so a wrong T fails only where the value is used.
     */
    public static <T> T parse(String json, Type type) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * type must describe a List, for example new TypeToken<List<Foo>>(){}.getType(). On malformed
     * JSON, the empty list created first is returned; on success Gson's result replaces it, and
     * that result is null for null or empty input.
     */
    public static <T> List<T> parseList(String json, Type type) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    public static String toJson(final Object object) {
        final Gson gson = new Gson();
        return gson.toJson(object);
    }
}
