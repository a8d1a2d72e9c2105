package com.dalrevex.sdk.billing.bean;

import android.text.TextUtils;

/**
 * Gson model of Purchase.getOriginalJson(), plus the local fields the billing flows copy onto it.
 */
public class Pur {
    public String productId;
    public String purchaseToken;
    public int purchaseState;
    public boolean acknowledged;
    public String obfuscatedProfileId;

    // Local fields, not part of the JSON
    public transient String originalJson;
    public transient String signature;
    public transient int purchaseTransformState;
    public transient boolean inAppType;

    /**
     * The server order id passed as obfuscatedProfileId ("o:" + orderId), or "".
     */
    public String getGOrderId() {
        if (TextUtils.isEmpty(obfuscatedProfileId)) return "";
        return obfuscatedProfileId.startsWith("o:") ? obfuscatedProfileId.substring(2) : obfuscatedProfileId;
    }

    @Override
    public String toString() {
        return "Pur{productId='" + productId + "', purchaseState=" + purchaseState
                + ", acknowledged=" + acknowledged + ", gOrderId='" + getGOrderId() + "'}";
    }
}
