package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of changing the password of the signed-in account (POST /api/v1/changePassword).
 */
public class ChangePasswordRequest extends UnionReqBody {
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password")
    private String newPassword;


    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
