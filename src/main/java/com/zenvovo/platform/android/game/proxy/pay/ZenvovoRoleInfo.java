/*
 * A plain holder of the role's server and identity values, all kept as strings; MyRoleInfo extends
 * it. Every field except serverId starts as null.
 */
package com.zenvovo.platform.android.game.proxy.pay;

/**
 * The game's current role; the server id is "0" until the game sets an area.
 */
public class ZenvovoRoleInfo {
    /**
     * Starts as "0", so a role whose server was never set still reports an id rather than null,
     * unless setServerId(null) is called.
     */
    private String serverId = "0";
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The levels and gold balance are kept as text; callers that need numbers must parse them.
     */
    private String roleLevel;
    private String vipLevel;
    private String gameGoldBalance;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameGoldBalance() {
        return gameGoldBalance;
    }

    public void setGameGoldBalance(String gameGoldBalance) {
        this.gameGoldBalance = gameGoldBalance;
    }
}
