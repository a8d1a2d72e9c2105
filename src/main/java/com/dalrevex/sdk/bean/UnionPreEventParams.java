/*
 * Parameters for a pre-set event, built through the constructor. taskId, eventType, eventName and
 * requestId map to snake_case keys. The appsflyer, facebook and firebase JsonObjects are kept as
 * raw JSON trees and are written unchanged as nested objects under those names.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UnionPreEventParams {

    @SerializedName("task_id")
    public String taskId;
    @SerializedName("event_type")
    public int eventType;
    @SerializedName("event_name")
    public String eventName;

    public JsonObject appsflyer;

    public JsonObject facebook;

    public JsonObject firebase;
    @SerializedName("request_id")
    public String requestId;

    public UnionPreEventParams(String taskId, int eventType, String eventName, JsonObject appsflyer, JsonObject facebook, JsonObject firebase, String requestId) {
        this.taskId = taskId;
        this.eventType = eventType;
        this.eventName = eventName;
        this.appsflyer = appsflyer;
        this.facebook = facebook;
        this.firebase = firebase;
        this.requestId = requestId;
    }
}
