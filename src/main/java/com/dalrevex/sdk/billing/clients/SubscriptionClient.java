/*
 * Connects to Google Play Billing and runs the subscription lifecycle. create() builds the client
 * and connects, with the setup outcome arriving in connectionStatus. querySkuDetails() fills
 * ProductDetailsStorage, which launchBillingFlow() then reads to buy the first offer. The final
 * purchase outcome comes back later through onPurchasesUpdated. Every method that touches
 * billingClient needs create() to have run first, and every async answer is posted to the matching
 * SingleLiveEvent rather than returned.
 */
package com.dalrevex.sdk.billing.clients;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.billing.bean.BillingResponse;
import com.dalrevex.sdk.billing.storage.ProductDetailsStorage;
import com.dalrevex.sdk.billing.utils.SingleLiveEvent;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.storage.CommonStorage;

import java.util.Collections;
import java.util.List;

/**
 * Singleton that owns one BillingClient for subscriptions (SUBS) and relays every outcome
 * through SingleLiveEvent fields; the subscription twin of PurchaseClient.
 */
public class SubscriptionClient implements
        LifecycleObserver,
        PurchasesUpdatedListener,
        BillingClientStateListener,
        PurchasesResponseListener {

    private static final String TAG = "SubscriptionClient";

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile SubscriptionClient INSTANCE;

    /**
     * The Application given on the first call is the one kept; later calls ignore their argument
     * and return the same instance.
     */
    public static SubscriptionClient getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (SubscriptionClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SubscriptionClient(application);
                }
            }
        }
        return INSTANCE;
    }

    private final Application app;
    /**
     * Null until create(), and replaced by a fresh client on each create() call.
     */
    private BillingClient billingClient;
    /**
     * Set by the caller and read back through getPurchaseCallback; nothing else in this class
     * reads it.
     */
    private Dispatcher<JsonObject> purchaseCallback;

    /**
     * Each event is posted from a billing callback or method: connectionStatus from setup and
     * disconnect, querySku from querySkuDetails, launchResult from launchBillingFlow,
     * purchasesSuccess from onPurchasesUpdated, and purchaseError from both query and purchase
     * failures.
     */
    public SingleLiveEvent<Boolean> connectionStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResult> supportResult = new SingleLiveEvent<>();
    public SingleLiveEvent<List<Purchase>> queryPurchases = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResponse> querySku = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResponse> launchResult = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResponse> purchaseError = new SingleLiveEvent<>();
    public SingleLiveEvent<List<Purchase>> purchasesSuccess = new SingleLiveEvent<>();

    private SubscriptionClient(Application app) {
        this.app = app;
    }

    public void setPurchaseCallback(Dispatcher<JsonObject> callback) {
        this.purchaseCallback = callback;
    }

    public Dispatcher<JsonObject> getPurchaseCallback() {
        return purchaseCallback;
    }

    public void create() {
        Log.d(TAG, "ON_CREATE");
        // A BillingClient can only be used once, so every create() builds a new one.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(this);
    }

    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Only a ready client is disconnected; the field keeps pointing at the old client until
        // the next create().
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // Posts true only for OK; every other response code, such as a billing-unavailable one,
        // posts false.
        connectionStatus.postValue(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // Nothing here reconnects; callers observing false must call create() again to get a new
        // client.
        connectionStatus.postValue(false);
    }

    public void checkFeatureSupported() {
        // Posts the whole BillingResult, so observers read its response code to learn whether
        // subscriptions are supported.
        supportResult.postValue(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS));
    }

    public void queryPurchases() {
        Log.d(TAG, "queryPurchases: SUBS");
        // Asynchronous; this class is the listener, so the answer lands in
        // onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        Log.d(TAG, "onQueryPurchasesResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // Failures go to purchaseError, the same event used by onPurchasesUpdated, so observers
        // see query and purchase errors on one channel.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryPurchases.postValue(list);
        } else {
            purchaseError.postValue(new BillingResponse(billingResult));
        }
    }

    /**
     * Queries one SUBS product and caches its details for launchBillingFlow.
     */
    public void querySkuDetails(String skuId) {
        // Asks for exactly one SUBS product, the one with the given id.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(BillingClient.ProductType.SUBS).build())).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, result) -> {
            // A non-OK response is passed on as is, and nothing is cached.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                querySku.postValue(new BillingResponse(billingResult));
                return;
            }
            // Every returned product is cached by its id, replacing any earlier details for that
            // id.
            for (ProductDetails details : result.getProductDetailsList()) {
                ProductDetailsStorage.getDetailsMap().put(details.getProductId(), details);
            }
            // An OK response can still lack the product; for example, an unknown id yields an
            // empty list, so this reports an in-app-purchase error instead of success.
            if (ProductDetailsStorage.getDetailsMap().get(skuId) == null) {
                querySku.postValue(new BillingResponse(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Could not find ProductDetails to make purchase."));
            } else {
                // Success carries the OK BillingResult; the details themselves are read from
                // ProductDetailsStorage.
                querySku.postValue(new BillingResponse(billingResult));
            }
        });
    }

    /**
     * Needs a successful querySkuDetails(skuId) beforehand, because it reads the details only from
     * the cache.
     */
    public void launchBillingFlow(Activity activity, String skuId, String userId, String obfuscatedProfileId) {
        ProductDetails details = ProductDetailsStorage.getDetailsMap().get(skuId);
        // Uncached details and a product with no subscription offers both end in the same error on
        // launchResult.
        List<ProductDetails.SubscriptionOfferDetails> offers = details == null ? null : details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            launchResult.postValue(new BillingResponse(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Could not find the subscription offer."));
            return;
        }
        // A subscription is bought through one of its offers: the first one.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offers.get(0).getOfferToken())
                        .build()))
                .setObfuscatedAccountId(userId)
                .setObfuscatedProfileId(obfuscatedProfileId)
                .setIsOfferPersonalized(CommonStorage.inEu != 1)
                .build();
        // launchResult only reports whether the purchase screen could be opened; whether the user
        // actually bought comes later in onPurchasesUpdated.
        activity.runOnUiThread(() -> launchResult.postValue(new BillingResponse(billingClient.launchBillingFlow(activity, params))));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // OK posts the purchased list; any other code, including the user cancelling, goes to
        // purchaseError.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchasesSuccess.postValue(list);
        } else {
            purchaseError.postValue(new BillingResponse(billingResult));
        }
    }
}
