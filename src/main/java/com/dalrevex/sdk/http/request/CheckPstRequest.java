/*
 * Query for choosing the payment page of one purchase. Its fields are fixed in the constructor and
 * have no setters, so each instance describes a single SKU, price and role.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Query asking which payment page applies to a purchase (GET /api/v1/checkPst).
 */
public class CheckPstRequest extends UnionReqBody {
    @SerializedName("sku_id")
    private String skuId;
    /**
     * The amount is a double here, so it goes out as a number, unlike the String amount of
     * CreateOrder.
     */
    private double amount;
    private String currency;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;


    public CheckPstRequest(String skuId, double amount, String currency, String serverId, String serverName, String roleId, String roleName) {
        this.skuId = skuId;
        this.amount = amount;
        this.currency = currency;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }
}
