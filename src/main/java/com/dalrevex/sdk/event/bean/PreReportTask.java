/*
 * Gson-mapped task describing one event to pre-report: its id, numeric type and name, plus
 * per-platform JsonObject payloads. The constructor fills every field except requestId, which only
 * deserialization sets, and toString prints the fields for logging but leaves requestId out.
 */
package com.dalrevex.sdk.event.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PreReportTask {

    @SerializedName("task_id")
    public String taskId;

    @SerializedName("event_type")
    public int eventType;

    @SerializedName("event_name")
    public String eventName;


    @SerializedName("request_id")
    public String requestId;


    public PreReportTask(String taskId, int eventType, String eventName, JsonObject appsflyer, JsonObject facebook, JsonObject firebase) {
        this.taskId = taskId;
        this.eventType = eventType;
        this.eventName = eventName;
        this.appsflyer = appsflyer;
        this.facebook = facebook;
        this.firebase = firebase;
    }

    /**
     * With no SerializedName, Gson reads and writes this under the key "appsflyer"; the same holds
     * for facebook and firebase.
     */
    public JsonObject appsflyer;

    public JsonObject facebook;

    public JsonObject firebase;


    @Override
    public String toString() {
        return "PreReportTask{" +
                "taskId='" + taskId + '\'' +
                ", eventType=" + eventType +
                ", eventName='" + eventName + '\'' +
                ", appsflyer=" + appsflyer +
                ", facebook=" + facebook +
                ", firebase=" + firebase +
                '}';
    }
}
