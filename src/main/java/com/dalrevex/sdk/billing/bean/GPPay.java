package com.dalrevex.sdk.billing.bean;

import com.dalrevex.sdk.bean.UnionPay;

import java.io.Serializable;

/**
 * A Google Play payment: the game's UnionPay plus the paying user, the server order and, once
 * bought, the receipt. Travels as an Intent extra and through Gson.
 */
public class GPPay extends UnionPay implements Serializable {
    private String userId;
    private String orderId;
    private String signature;
    private String receiptData;
    // Google Play product type of the SKU; one-time products unless set
    public String productType = "inapp";

    public GPPay(String userId, UnionPay pay) {
        this.userId = userId;
        setSkuId(pay.getSkuId());
        setSkuDesc(pay.getSkuDesc());
        setAmount(pay.getAmount());
        setCurrency(pay.getCurrency());
        setServerId(pay.getServerId());
        setServerName(pay.getServerName());
        setRoleId(pay.getRoleId());
        setRoleName(pay.getRoleName());
        setCpOrderId(pay.getCpOrderId());
        setExt(pay.getExt());
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The server order id as passed to Google Play, read back by Pur.getGOrderId().
     */
    public String getObfuscatedProfileId() {
        return "o:" + orderId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }
}
