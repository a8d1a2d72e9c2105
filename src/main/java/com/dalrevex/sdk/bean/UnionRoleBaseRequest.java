/*
 * Adds role and server identity, sent as role_id, role_name, server_id and server_name, to the
 * request body fields inherited from UnionReqBody.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;
import com.dalrevex.sdk.http.request.UnionReqBody;

public class UnionRoleBaseRequest extends UnionReqBody {
    @SerializedName("role_id")
    public String roleId;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("server_id")
    public String serverId;
    @SerializedName("server_name")
    public String serverName;
}
