/*
 * Attribution reward body for one role, filled through the setters before sending. Gson writes the
 * multiword fields under the snake_case names from SerializedName, and kols under its own field
 * name.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking the attribution (KOL) reward for a role (POST /pf/v1/kolReward).
 */
public class AttributeBody extends UnionReqBody {
    /**
     * A setter that is never called leaves its field null.
     */
    private String kols;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;


    public void setKols(String kols) {
        this.kols = kols;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
