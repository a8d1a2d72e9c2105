package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body binding a third-party account known by its open id only (POST /api/v1/binding).
 */
public class ThirdSignInRequest extends UnionReqBody {
    private String type;
    @SerializedName("open_id")
    private String openId;


    public ThirdSignInRequest(String type, String openId) {
        this.type = type;
        this.openId = openId;
    }
}
