package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a social login with the provider open id and user info (POST /api/v1/socialiteLogin).
 */
public class SignInWithThird extends UnionReqBody {
    private String type;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("open_user_info")
    private String openUserInfo;


    public SignInWithThird(String type, String openId, String openUserInfo) {
        this.type = type;
        this.openId = openId;
        this.openUserInfo = openUserInfo;
    }
}
