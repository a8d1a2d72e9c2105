/*
 * Parses UnionPayWayData from either a JSON object or a bare JSON value, so the server may send
 * the pay-way data in either shape.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UnionPayWayDataAdapter implements JsonDeserializer<UnionPayWayData> {


    @Override
    public UnionPayWayData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        UnionPayWayData unionPayWayData = new UnionPayWayData();
        if (jsonElement.isJsonObject()){
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            unionPayWayData.notifyUrl = getAsString(asJsonObject, "notify_url");
            unionPayWayData.orderId = getAsString(asJsonObject, "order_id");
            unionPayWayData.serverId = getAsString(asJsonObject, "server_id");
            unionPayWayData.callbackUrl = getAsString(asJsonObject, "callback_url");
            unionPayWayData.url = getAsString(asJsonObject, "url");
        } else if (jsonElement.isJsonPrimitive()){
            try {
                unionPayWayData.url = jsonElement.getAsString();
            } catch (Exception ignored){
            }
        }
        return unionPayWayData;
    }

    /**
     * Returns null when the key is absent, holds JSON null, or cannot be read as a string, such as
     * a nested object. A number such as 123 comes back as the text "123".
     */
    private String getAsString(JsonObject object, String field){
        if (object.has(field) && !object.get(field).isJsonNull()){
            try {
                return object.get(field).getAsString();
            } catch (Exception ignored){
            }
        }
        return null;
    }

}
