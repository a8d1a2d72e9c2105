/*
 * Sends a purchase receipt to the server for checking through HttpClient and tries again when the
 * request ends in an error. One shared instance counts attempts in curRetryTimes across calls, so
 * a new verification starts with resetCurRetryTimes and then verifyPaymentWithoutOrderId. Success
 * and failure replies go through DispatcherManager to the caller's callback, and only errors lead
 * to another attempt.
 */
package com.dalrevex.sdk.billing;

import android.app.Activity;

import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.VerifyOrderBody;

public class UnionBilling {
    public static final String TAG = "GPB";
    private static volatile UnionBilling INSTANCE;
    private static final int maxRetryTimes = 3;
    /**
     * Set back to 0 only by resetCurRetryTimes, not on success or failure, so attempts left over
     * from an earlier purchase count against the next one.
     */
    private int curRetryTimes = 0;

    private UnionBilling() {
    }

    public static UnionBilling getInstance() {
        if (null == INSTANCE) {
            synchronized (UnionBilling.class) {
                if (null == INSTANCE) {
                    INSTANCE = new UnionBilling();
                }
            }
        }
        return INSTANCE;
    }

    public void resetCurRetryTimes() {
        this.curRetryTimes = 0;
    }

    public void verifyPaymentWithoutOrderId(final Activity activity, final String orderId, final String signature, final String receiptData, final DispatcherCallback<UnionOrderInfo> dispatcherCallback) {
        // Counted before the check: starting from 0, calls one to three send a request, and the
        // fourth, made after a third error, sees 4 > 3 and reports an error instead.
        curRetryTimes++;
        if (curRetryTimes > maxRetryTimes) {
            DispatcherManager.getInstance().onError(dispatcherCallback, new Exception("Server exception,please concat us"));
            return;
        }
        DispatcherCallback<UnionOrderInfo> callback = new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String code, UnionOrderInfo data) {
                DispatcherManager.getInstance().onSuccess(dispatcherCallback, code, data);
            }

            @Override
            public void onFailure(int state, String msg) {
                DispatcherManager.getInstance().onFailure(dispatcherCallback, state, msg);
            }

            @Override
            public void onError(Exception error) {
                // retry until maxRetryTimes is exceeded
                verifyPaymentWithoutOrderId(activity, orderId, signature, receiptData, dispatcherCallback);
            }
        };
        // Each attempt, including retries made from the error callback, starts its request on the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                HttpClient.getInstance().verifyReceiptData(
                        new VerifyOrderBody(orderId, signature, receiptData, "GooglePlay")
                        , callback);
            }
        });

    }


}
