package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking the pending report tasks of a role (POST /syncData/v1/prepare).
 */
public class PreReportRequest extends UnionReqBody {
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("request_id")
    public String requestId;


    public PreReportRequest(String serverId, String roleId, String requestId) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.requestId = requestId;
    }
}
