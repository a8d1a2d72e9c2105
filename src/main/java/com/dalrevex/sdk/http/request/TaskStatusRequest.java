package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body updating report tasks; taskIds is a JSON array string, status 1 = started, 2 = done (POST /syncData/v1/updateStatus).
 */
public class TaskStatusRequest extends UnionReqBody {
    @SerializedName("task_ids")
    private String taskIds;
    private int status;
    @SerializedName("request_id")
    public String requestId;


    public TaskStatusRequest(String taskIds, int status, String requestId) {
        this.taskIds = taskIds;
        this.status = status;
        this.requestId = requestId;
    }
}
