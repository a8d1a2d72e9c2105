/*
 * Row type for the pre_report_task table: one record per task, keyed by taskId, with event fields,
 * a report state, a request id and three JSON payload columns.
 */
package com.dalrevex.sdk.event.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.JsonObject;

@Entity(tableName = "pre_report_task")
public class PreReportTaskEntity {

    /**
     * Non-null primary key, which is why the repository's converter substitutes an empty string
     * for a missing id.
     */
    @NonNull
    @PrimaryKey
    public String taskId;
    public int eventType;
    @ColumnInfo
    public String eventName;
    public int reportState;
    @ColumnInfo(name = "request_id")
    public String requestId;
    /**
     * Room can't store JsonObject directly; these three reach their TEXT columns through the DAO's
     * type converters.
     */
    public JsonObject appsflyer;
    public JsonObject facebook;
    public JsonObject firebase;

    public PreReportTaskEntity( String taskId, int eventType, String eventName, int reportState, JsonObject appsflyer, JsonObject facebook, JsonObject firebase, String requestId) {
        this.taskId = taskId;
        this.eventType = eventType;
        this.eventName = eventName;
        this.reportState = reportState;
        this.appsflyer = appsflyer;
        this.facebook = facebook;
        this.firebase = firebase;
        this.requestId = requestId;
    }
}
