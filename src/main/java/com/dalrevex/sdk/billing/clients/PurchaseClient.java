/*
 * Wraps a Google Play billing client for one-time in-app purchases and reports each outcome
 * through public SingleLiveEvent fields that observers watch instead of return values. One shared
 * instance per process is built from the Application. create() must run before any query, launch
 * or consume call, because those calls use the billingClient it assigns. destroy() ends that
 * connection. Connection results go to connectionStatus. Purchases reported by the store go to
 * purchaseUpdateEvent or purchaseErrorEvent, and owned-purchase queries go to queryPurchasesEvent
 * or queryPurchaseErrorEvent. queryProductDetails hands one resolved ProductDetails to a consumer,
 * launchBillingFlow takes such details, and the store's answer to that flow arrives later in
 * onPurchasesUpdated.
 */
package com.dalrevex.sdk.billing.clients;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.billing.bean.BillingResponse;
import com.dalrevex.sdk.billing.utils.SingleLiveEvent;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.views.ViewManager;

import java.util.Collections;
import java.util.List;

public class PurchaseClient implements
        LifecycleObserver,
        PurchasesUpdatedListener,
        BillingClientStateListener,
        PurchasesResponseListener {

    private static final String TAG = "BillingClient";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PurchaseClient INSTANCE;

    /**
     * Only the first call's Application is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static PurchaseClient getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (PurchaseClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PurchaseClient(application);
                }
            }
        }
        return INSTANCE;
    }

    private BillingClient billingClient;

    /**
     * Every event field is written with postValue, which may be called from the billing library's
     * callback threads and delivers to observers on the main thread.
     */
    public SingleLiveEvent<Boolean> connectionStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResponse> queryProductDetailsErrorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResult> supportResult = new SingleLiveEvent<>();
    public SingleLiveEvent<BillingResponse> launchBillingFlowEvent = new SingleLiveEvent<>();

    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private Dispatcher<JsonObject> purchaseCallback;

    public void setPayCallback(Dispatcher<JsonObject> callback) {
        this.purchaseCallback = callback;
    }

    public Dispatcher<JsonObject> getPurchaseCallback() {
        return purchaseCallback;
    }

    /**
     * Replaces any earlier billingClient with a new one. A freshly built client is normally not
     * ready yet, so the feature check in the else branch runs only if isReady already reports
     * true.
     */
    public void create(Activity activity) {
        Log.d(TAG, "ON_CREATE");

        // Turns on pending-purchase support for one-time products, which the builder below takes
        // as a required setting.
        PendingPurchasesParams pendingParamsFlag = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

        // Create a new BillingClient in create().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in destroy().
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases(pendingParamsFlag)
                .build();

        // The connection result arrives later in onBillingSetupFinished rather than being returned
        // here.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        } else {
            checkFeatureSupported();
        }

        // This loading indicator is dismissed either by launchBillingFlow or by destroy.
        ViewManager.showLoading(activity, "Loading...");
    }

    /**
     * The client reference is kept after endConnection, so create() must run again before any
     * further billing call.
     */
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");

        if (billingClient != null && billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // If the billing client is in a ready state, end the connection before
            // finishing to prevent a service leak.
            billingClient.endConnection();
        }

        ViewManager.dismissLoading();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // Every code other than OK posts false, so observers see only a boolean; the code and
        // message go to the log alone.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            connectionStatus.postValue(true);
        } else {
            connectionStatus.postValue(false);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // A disconnect also posts false; no reconnection is attempted here.
        connectionStatus.postValue(false);
    }

    public void checkFeatureSupported() {
        // The result is posted as returned, including non-OK codes. This requires create() to have
        // assigned billingClient.
        BillingResult billingResult = billingClient.isFeatureSupported("fff");
        supportResult.postValue(billingResult);
    }

    public void queryPurchases() {
        Log.d(TAG, "queryPurchases: INAPP");
        // Only INAPP purchases are requested; subscriptions are never included in this query.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(params, this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onQueryPurchasesResponse: " + responseCode + " " + debugMessage);
        // A non-OK result is wrapped whole. An OK result posts the list exactly as given, which
        // may be empty.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingResponse responseData = new BillingResponse(billingResult);
            queryPurchaseErrorEvent.postValue(responseData);
        } else {
            queryPurchasesEvent.postValue(list);
        }
    }

    /**
     * These two events carry the store's answer to a launched billing flow.
     */
    public SingleLiveEvent<BillingResponse> purchaseErrorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<Purchase>> purchaseUpdateEvent = new SingleLiveEvent<>();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        // An OK code with a null or empty list is still treated as an error, using the SDK's own
        // error code. As a result, purchaseUpdateEvent only ever carries a non-empty list.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingResponse responseData = new BillingResponse(billingResult);
            purchaseErrorEvent.postValue(responseData);
        } else {
            if (list == null || list.isEmpty()) {
                purchaseErrorEvent.postValue(new BillingResponse(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "The purchase list is empty"));
            } else {
                purchaseUpdateEvent.postValue(list);
            }
        }
    }

    public SingleLiveEvent<BillingResponse> queryPurchaseErrorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<Purchase>> queryPurchasesEvent = new SingleLiveEvent<>();

    /**
     * Set once by the constructor and used as the context for every BillingClient that create()
     * builds.
     */
    private Application app;

    private PurchaseClient(Application app) {
        this.app = app;
    }

    /**
     * Queries exactly one INAPP product. Success goes to okRunnable; every failure goes to
     * queryProductDetailsErrorEvent instead.
     */
    public void queryProductDetails(final String productId, final Consumer<ProductDetails> okRunnable) {
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductResult) {
                List<ProductDetails> productDetailsList = queryProductResult.getProductDetailsList();

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.d(TAG, "onProductDetailsResponse: " + responseCode + " - " + debugMessage);

                if (responseCode == BillingClient.BillingResponseCode.OK) {

                    ProductDetails productDetails = null;
                    // If several entries match, the last one wins. TextUtils.equals also tolerates
                    // a null product id without throwing.
                    for (ProductDetails details : productDetailsList) {
                        if (TextUtils.equals(details.getProductId(), productId)) {
                            productDetails = details;
                        }
                    }
                    if (productDetails != null) {
                        // Any throwable from the consumer is reported with the same "Could not
                        // find" message as a missing product, so observers cannot tell the two
                        // cases apart.
                        try {
                            okRunnable.accept(productDetails);
                        } catch (Throwable throwable) {
                            BillingResponse responseData = new BillingResponse(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Could not find ProductDetails to make purchase.");
                            queryProductDetailsErrorEvent.postValue(responseData);
                        }
                    } else {
                        BillingResponse responseData = new BillingResponse(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Could not find ProductDetails to make purchase.");
                        queryProductDetailsErrorEvent.postValue(responseData);
                    }
                } else {
                    // A non-OK response posts the library's own code and message.
                    BillingResponse responseData = new BillingResponse(billingResult);
                    queryProductDetailsErrorEvent.postValue(responseData);
                }
            }
        });
    }

    public void launchBillingFlow(Activity activity, ProductDetails details, String userId, String orderId) {
        Logger.print(TAG, "launchBillingFlow : " + activity, details, userId, orderId);
        // Removes the indicator shown by create() before the store's purchase screen opens.
        ViewManager.dismissLoading();
        final List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .build());
        // The launch itself runs on the activity's UI thread. The posted BillingResponse reflects
        // only whether the flow started; the purchase outcome comes through onPurchasesUpdated.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Launch the billing flow
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(userId)
                        .setObfuscatedProfileId(orderId)
                        .setIsOfferPersonalized(CommonStorage.inEu != 1)
                        .build();

                // The params above mark the offer as personalized for every value of
                // CommonStorage.inEu other than 1.
                BillingResult result = billingClient.launchBillingFlow(activity, params);
                launchBillingFlowEvent.postValue(new BillingResponse(result));
            }
        });
    }

    /**
     * Requires create() to have assigned billingClient. The result goes straight to the caller's
     * listener and is not posted to any event field.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Log.d(TAG, "consumeAsync");
        billingClient.consumeAsync(params, listener);
    }
}
