package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Query of the share config of one share entry (GET /pf/v1/shareConfig).
 */
public class ShareConfigData extends UnionReqBody {
    @SerializedName("share_name")
    private String shareName;
    @SerializedName("role_id")
    private String roleId;


    public ShareConfigData(String shareName, String roleId) {
        this.shareName = shareName;
        this.roleId = roleId;
    }
}
