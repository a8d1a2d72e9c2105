package com.dalrevex.sdk.bean;

/**
 * Base of the backend's answer beans; keeps the JSON a bean was built from.
 */
public class BaseResponse {
    // transient: Gson neither writes nor nests the snapshot
    private transient String responseJson;

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
