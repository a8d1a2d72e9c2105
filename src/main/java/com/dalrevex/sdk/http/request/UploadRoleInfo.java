/*
 * Role report body whose six fields are all set in one constructor and never changed, so a new
 * role or server needs a new instance.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body reporting the current role (POST /api/v1/userRole).
 */
public class UploadRoleInfo extends UnionReqBody {
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * The game's UI version goes as ui_version beside the role fields, and the user id goes as
     * user_id.
     */
    @SerializedName("ui_version")
    private String uiVersion;
    @SerializedName("user_id")
    private String userId;


    public UploadRoleInfo(String serverId, String serverName, String roleId, String roleName, String uiVersion, String userId) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.uiVersion = uiVersion;
        this.userId = userId;
    }
}
