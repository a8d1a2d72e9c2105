/*
 * Binding body with two constructors. The three-argument form leaves code null, and the
 * four-argument form calls it first and then sets code, so the shared fields are assigned in one
 * place.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body binding a third-party account to the signed-in user (POST /api/v1/binding).
 */
public class OnlyBindThird extends UnionReqBody {
    private String type;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("open_user_info")
    private String openUserInfo;
    private String code;


    public OnlyBindThird(String type, String openId, String openUserInfo) {
        this.type = type;
        this.openId = openId;
        this.openUserInfo = openUserInfo;
    }

    public OnlyBindThird(String type, String openId, String openUserInfo, String code) {
        this(type, openId, openUserInfo);
        this.code = code;
    }
}
