package com.dalrevex.sdk.event.storage;

import androidx.room.TypeConverter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stores a JsonObject column as its JSON text; null stays null both ways.
 */
public class JsonObjectConverter {

    @TypeConverter
    public String jsonToString(JsonObject json) {
        return json == null ? null : json.toString();
    }

    @TypeConverter
    public JsonObject stringToJson(String text) {
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }
}
