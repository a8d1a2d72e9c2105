package com.dalrevex.sdk.http.request;

/**
 * Body asking whether a login belongs to the current user; data is a JSON string (POST /api/v1/checkBind).
 */
public class GetBindingStatus extends UnionReqBody {
    private String type;
    private String data;


    public GetBindingStatus(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
