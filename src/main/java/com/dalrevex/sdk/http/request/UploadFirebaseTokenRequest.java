/*
 * Body fixed at construction that pairs a push token with the user, server and role ids. The ids
 * go under snake_case keys and the token under its field name.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body linking the push token to the user and role (POST /api/v1/firebase/upload).
 */
public class UploadFirebaseTokenRequest extends UnionReqBody {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("role_id")
    private String roleId;
    private String token;


    public UploadFirebaseTokenRequest(String userId, String serverId, String roleId, String token) {
        this.userId = userId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.token = token;
    }
}
