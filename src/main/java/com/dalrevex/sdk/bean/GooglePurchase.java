/*
 * Carries one purchase between the SDK and its caller: skuId, cpOrderId, currency and amount, a
 * status string, the purchaseToken, signature and originalJson, and gOrderId. It extends
 * BaseResponse and keeps a JSON snapshot of itself through setResponseJson. That snapshot is taken
 * when the object is built from a skuId and again in clean(), so it holds the fields as they stood
 * at those moments. Equality rests on skuId alone.
 */
package com.dalrevex.sdk.bean;

import android.text.TextUtils;

import com.dalrevex.sdk.common.utils.GsonUtils;

import java.io.Serializable;

public class GooglePurchase extends BaseResponse implements Serializable {
    private String skuId;
    private String cpOrderId;
    private String currency;
    private double amount;
    /**
     * Starts as an empty string rather than null. setSuccessful and setError overwrite it with
     * "successful" or "error", and setStatus can store any value, null included.
     */
    private String status = "";

    private String purchaseToken;
    private String signature;
    private String originalJson;

    private String gOrderId;
    private boolean inAppType;

    // 是否需要请求消耗
    private boolean needRequestConsume;

    public GooglePurchase() {
    }

    /**
     * Serializes the new object with GsonUtils and hands the text to the inherited
     * setResponseJson. At that moment only skuId is set, so the JSON holds skuId, status "" and
     * default zeros and falses. Any exception is printed and swallowed, so the constructor still
     * returns.
     */
    public GooglePurchase(String skuId) {
        this.skuId = skuId;
        try {
            setResponseJson(GsonUtils.toJson(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public boolean isNeedRequestConsume() {
        return needRequestConsume;
    }

    public void setNeedRequestConsume(boolean needRequestConsume) {
        this.needRequestConsume = needRequestConsume;
    }

    public String getGOrderId() {
        return gOrderId;
    }

    public boolean isInAppType() {
        return inAppType;
    }

    public void setInAppType(boolean inAppType) {
        this.inAppType = inAppType;
    }

    public void setGOrderId(String gOrderId) {
        this.gOrderId = gOrderId;
    }

    public void setSuccessful() {
        this.status = "successful";
    }

    public void setError() {
        this.status = "error";
    }

    /**
     * Drops purchaseToken, originalJson and signature, then rebuilds the JSON snapshot so that it
     * no longer holds them. The order matters: serializing first would keep the old values. Other
     * fields stay as they are, and a serializing failure is only printed.
     */
    public void clean() {
        purchaseToken = null;
        originalJson = null;
        signature = null;
        try {
            setResponseJson(GsonUtils.toJson(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two purchases are equal when their skuId strings match, and both null counts as a match.
     * Order id, amount, status and token play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GooglePurchase)) {
            return false;
        }
        GooglePurchase purchase = (GooglePurchase) obj;
        if (skuId == null && purchase.skuId != null) {
            return false;
        }
        if (purchase.skuId == null && skuId != null) {
            return false;
        }
        return TextUtils.equals(skuId, purchase.skuId);
    }

    @Override
    public int hashCode() {
        // Folds fields in with the 17/31 scheme, and a null string adds 0. amount is cut toward
        // zero, so 4.99 and 4.01 both add 4. gOrderId and inAppType are not included.
        int code = 17;
        final int multiplier = 31;
        code = code * multiplier + (skuId == null ? 0 : skuId.hashCode());
        code = code * multiplier + (cpOrderId == null ? 0 : cpOrderId.hashCode());
        code = code * multiplier + (currency == null ? 0 : currency.hashCode());
        code = code * multiplier + (int) amount;
        code = code * multiplier + (status == null ? 0 : status.hashCode());
        code = code * multiplier + (purchaseToken == null ? 0 : purchaseToken.hashCode());
        code = code * multiplier + (signature == null ? 0 : signature.hashCode());
        code = code * multiplier + (originalJson == null ? 0 : originalJson.hashCode());
        return code * multiplier + (needRequestConsume ? 1 : 0);
    }

    /**
     * Prints every field except inAppType, with strings in single quotes.
     */
    @Override
    public String toString() {
        return "GooglePurchase{" +
                "skuId='" + skuId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", status='" + status + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", signature='" + signature + '\'' +
                ", originalJson='" + originalJson + '\'' +
                ", gOrderId='" + gOrderId + '\'' +
                ", needRequestConsume=" + needRequestConsume +
                '}';
    }
}
