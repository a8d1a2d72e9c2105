/*
 * Persists pending Google Play payments in private SharedPreferences, one JSON-serialized GPPay
 * per receipt string. Entries are added, read back and deleted by receipt, and BillingClientUtils
 * reads an entry back to find its stored order id.
 */
package com.dalrevex.sdk.billing.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;

/**
 * Keeps, across runs, the payments whose Google Play receipt carried no server order id, keyed by
 * the receipt (the purchase's original JSON), until their order is verified.
 */
public class PurchaseStorage {
    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile PurchaseStorage INSTANCE;
    private final SharedPreferences preferences;

    private PurchaseStorage(Context context) {
        // Uses the application context so the singleton does not hold on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("union_purchase_storage", Context.MODE_PRIVATE);
    }

    public static PurchaseStorage getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (PurchaseStorage.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PurchaseStorage(context);
                }
            }
        }
        return INSTANCE;
    }

    public void add(GPPay pay) {
        // The receipt itself is the key, so adding the same receipt again overwrites the earlier
        // entry; apply() writes to disk in the background.
        preferences.edit().putString(pay.getReceiptData(), BillingClientUtils.getGson().toJson(pay)).apply();
    }

    public GPPay get(String receiptData) {
        String json = preferences.getString(receiptData, null);
        // Returns null when no entry exists for this receipt.
        return json == null ? null : BillingClientUtils.getGson().fromJson(json, GPPay.class);
    }

    public void delete(String receiptData) {
        // Removing a receipt that was never stored changes nothing.
        preferences.edit().remove(receiptData).apply();
    }
}
