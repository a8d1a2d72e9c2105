package com.dalrevex.sdk.http.request;

/**
 * Body of a log upload; logs is the JSON list of log entities as a string.
 */
public class UploadLogs extends UnionReqBody {
    private String logs;


    public UploadLogs(String logs) {
        this.logs = logs;
    }
}
