/*
 * Account flags read by Gson from discord_bind_status and vip_status. Both are ints that stay 0
 * when their keys are absent, and the setters let code change them after parsing. toString prints
 * them JSON-like under their Java names.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionStatus {
    /**
     * Discord Bind Status
     */
    @SerializedName("discord_bind_status")
    private int discordBindStatus;
    /**
     * vip Status
     */
    @SerializedName("vip_status")
    private int vipStatus;


    public int getDiscordBindStatus() {
        return discordBindStatus;
    }

    public void setDiscordBindStatus(int discordBindStatus) {
        this.discordBindStatus = discordBindStatus;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    @Override
    public String toString() {
        return "{" +
                "\"discordBindStatus\":" + discordBindStatus +
                ", \"vipStatus\":" + vipStatus +
                '}';
    }
}
