/*
 * Order body built field by field through the setters before a payment; Gson writes the multiword
 * fields under their snake_case keys. Nothing checks that the needed setters were called, so any
 * field that was skipped stays null.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body creating an order before a payment (POST /api/v1/order).
 */
public class CreateOrder extends UnionReqBody {
    @SerializedName("sku_id")
    private String skuId;
    /**
     * The amount is a String, so it is sent exactly as the caller formatted it, e.g. "4.99" stays
     * "4.99" instead of passing through a double.
     */
    private String amount;
    private String currency;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * The game side's own order id, sent under the key cp_order_id.
     */
    @SerializedName("cp_order_id")
    private String cpOrderId;
    @SerializedName("pay_way")
    private String payWay;
    private String ext;
    @SerializedName("custom_data")
    private String customData;

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
