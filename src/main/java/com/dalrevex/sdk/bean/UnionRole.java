/*
 * Describes the game role the player is using, as a Serializable bean passed to role-aware SDK
 * calls such as preRegister, trackRole and openUrl. Seven fields have getters and setters. The
 * last six have setters only, so only reflection-based code such as serialization can read them
 * back.
 */
package com.dalrevex.sdk.bean;

import java.io.Serializable;

/**
 * The game role the player is using.
 */
public class UnionRole implements Serializable {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private int roleLevel;
    /**
     * VIP level, an int like roleLevel; unset values stay 0.
     */
    private int vipLevel;
    private String ext;
    private String partyId;
    private String partyName;
    /**
     * Gender and enterType are bare ints, and no constants for them are shown.
     */
    private int gender;
    private int enterType;
    /**
     * A long with no unit fixed by this class; it stays 0 until set.
     */
    private long createTime;
    /**
     * Balance is a String, not a number, so it is passed along without arithmetic.
     */
    private String balance;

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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * From here on, the setters have no matching getters.
     */
    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
