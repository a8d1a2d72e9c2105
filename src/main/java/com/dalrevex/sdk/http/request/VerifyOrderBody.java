/*
 * Receipt check body with two constructors that share only signature and receiptData. The order
 * form sets orderId and payWay, and the role form sets the server and role fields instead; the
 * fields a form skips stay null.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the receipt check of a Google Play purchase (POST /api/v1/verify); the pre-register form carries the role instead of an order.
 */
public class VerifyOrderBody extends UnionReqBody {
    @SerializedName("order_id")
    private String orderId;
    private String signature;
    @SerializedName("receipt_data")
    private String receiptData;
    @SerializedName("pay_way")
    private String payWay;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;


    public VerifyOrderBody(String orderId, String signature, String receiptData, String payWay) {
        this.orderId = orderId;
        this.signature = signature;
        this.receiptData = receiptData;
        this.payWay = payWay;
    }

    /**
     * The argument order differs from the order form: the four role values come first and
     * signature and receipt come last, so switching forms means reordering the arguments.
     */
    public VerifyOrderBody(String serverId, String serverName, String roleId, String roleName, String signature, String receiptData) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.signature = signature;
        this.receiptData = receiptData;
    }
}
