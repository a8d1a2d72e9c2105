package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Query asking whether a newer app version exists (GET /api/v1/updateApp).
 */
public class UpdateVersion extends UnionReqBody {
    @SerializedName("version_code")
    private String versionCode;


    public UpdateVersion(String versionCode) {
        this.versionCode = versionCode;
    }
}
