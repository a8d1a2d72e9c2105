package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body linking the AppsFlyer id to the user (POST /api/v1/appsflyer/upload).
 */
public class UploadAppsFlyerIdRequest extends UnionReqBody {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("appsflyer_id")
    private String appsFlyerId;


    public UploadAppsFlyerIdRequest(String userId, String appsFlyerId) {
        this.userId = userId;
        this.appsFlyerId = appsFlyerId;
    }
}
