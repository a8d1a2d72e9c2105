package com.dalrevex.sdk.billing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.storage.PurchaseStorage;
import com.google.gson.Gson;

/**
 * Shared helpers of the billing flows.
 */
public class BillingClientUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * The server order id stored locally for this receipt, or "".
     */
    public static String queryGOrderIdFromLocalPurchase(Context context, String originalJson) {
        if (TextUtils.isEmpty(originalJson)) return "";
        GPPay pay = PurchaseStorage.getInstance(context).get(originalJson);
        return pay == null || pay.getOrderId() == null ? "" : pay.getOrderId();
    }
}
