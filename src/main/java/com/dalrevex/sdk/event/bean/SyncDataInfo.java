/*
 * Gson-mapped response body pairing a list of pre-report tasks under "data" with the request id
 * under "request_id".
 */
package com.dalrevex.sdk.event.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncDataInfo {


    @SerializedName("data")
    public List<PreReportTask> data;


    @SerializedName("request_id")
    public String requestId;

    @Override
    public String toString() {
        return "PreReportInfo{" +
                "data=" + data +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
