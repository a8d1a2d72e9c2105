package com.dalrevex.sdk.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Google Play store pages: the in-app review flow, the app's market page and the subscriptions
 * page.
 */
public class StoreKit {
    private static final String TAG = "StoreKit";

    /**
     * Runs Play's in-app review flow; the dispatcher hears when it has ended (Play does not tell
     * whether a review was written) or why it could not start.
     */
    public void googleReview(Activity activity, Dispatcher<None> dispatcher) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                Logger.print(TAG, "requestReviewFlow failed", request.getException());
                DispatcherManager.getInstance().onFailure(dispatcher, -1, String.valueOf(request.getException()));
                return;
            }
            manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(
                    flow -> DispatcherManager.getInstance().onSuccess(dispatcher, "Successfully", new None()));
        });
    }

    public void gotoMarket(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // No Play Store app: the web page of the app
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        startActivity(activity, intent);
    }

    /**
     * Opens Play's subscriptions page, for the given subscription SKU when one is given.
     */
    public void openStoreSubscriptions(Activity activity, String skuId) {
        String url = "https://play.google.com/store/account/subscriptions";
        if (!TextUtils.isEmpty(skuId)) {
            url += "?sku=" + Uri.encode(skuId) + "&package=" + activity.getPackageName();
        }
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.print(TAG, "startActivity failed", e);
        }
    }
}
