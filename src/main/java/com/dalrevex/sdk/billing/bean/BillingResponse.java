package com.dalrevex.sdk.billing.bean;

import com.android.billingclient.api.BillingResult;

/**
 * A billing outcome (response code and message) carried through the clients' live events.
 */
public class BillingResponse {
    public int code;
    public String message;

    public BillingResponse(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }

    public BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
