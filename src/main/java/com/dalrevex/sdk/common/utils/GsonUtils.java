package com.dalrevex.sdk.common.utils;

import com.dalrevex.sdk.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared Gson. Whole numbers read into Object slots (maps) stay Long instead of becoming
 * Double. The parse methods log and return null on bad JSON.
 */
public class GsonUtils {
    public static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private static final Type MAP_TYPE = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.print("GsonUtils", "parse", json, e.toString());
            return null;
        }
    }

    public static <T> T parse(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.print("GsonUtils", "parse", json, e.toString());
            return null;
        }
    }

    /**
     * Null for empty or bad JSON.
     */
    public static HashMap<String, Object> parseToHashMap(String json) {
        return parse(json, MAP_TYPE);
    }

    /**
     * Like parseToHashMap, but never null.
     */
    public static HashMap<String, Object> safeParseToHashMap(String json) {
        HashMap<String, Object> map = parseToHashMap(json);
        return map == null ? new HashMap<String, Object>() : map;
    }

    /**
     * The object's JSON fields as a map (by their serialized names).
     */
    public static Map<String, Object> object2Map(Object object) {
        HashMap<String, Object> map = parseToHashMap(toJson(object));
        return map == null ? new HashMap<String, Object>() : map;
    }

    public static Map<String, Object> class2Map(Object object) {
        return object2Map(object);
    }

    /**
     * A JSON object's fields with every value as a string (nested values as their JSON).
     */
    public static Map<String, String> string2Map(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            Logger.print("GsonUtils", "string2Map", json, e.toString());
        }
        return map;
    }
}
