package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body linking the Adjust id to the user (POST /api/v1/adjust/upload).
 */
public class UploadAdjustIdRequest extends UnionReqBody {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("adjust_id")
    private String adjustId;


    public UploadAdjustIdRequest(String userId, String adjustId) {
        this.userId = userId;
        this.adjustId = adjustId;
    }
}
