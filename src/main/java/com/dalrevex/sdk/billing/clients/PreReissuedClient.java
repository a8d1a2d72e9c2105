/*
 * Wraps one app-wide Google Play BillingClient for one-time (INAPP) products. The calls run in
 * order: getInstance, then create to connect, then watch connectionStatus, then queryPurchases and
 * watch existPurchaseEvent, then consumeAsync for each rewarded purchase, and finally destroy.
 * Results are posted to the SingleLiveEvent fields from the billing callbacks, and
 * purchaseCallback is only stored, for callers to share.
 */
package com.dalrevex.sdk.billing.clients;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.billing.utils.SingleLiveEvent;
import com.dalrevex.sdk.common.interfaces.Dispatcher;

import java.util.List;

/**
 * Singleton BillingClient (INAPP) for the pre-registration reward: it reports the connection and
 * the existing purchases through SingleLiveEvent fields and consumes rewarded purchases.
 */
public class PreReissuedClient implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "PreReissuedClient";

    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile PreReissuedClient INSTANCE;

    /**
     * The Application argument is used only on the first call, and later calls return the same
     * instance whatever they pass.
     */
    public static PreReissuedClient getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (PreReissuedClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PreReissuedClient(application);
                }
            }
        }
        return INSTANCE;
    }

    private final Application app;
    private BillingClient billingClient;
    /**
     * Never invoked inside this class; it is set and read by callers through the accessors below.
     */
    private Dispatcher<JsonObject> purchaseCallback;

    /**
     * Posts true only when setup answers OK, and false on any other code or on a disconnect.
     */
    public SingleLiveEvent<Boolean> connectionStatus = new SingleLiveEvent<>();
    /**
     * Posts the purchase list after a successful query, or null on failure, so observers can tell
     * a failure from an empty list.
     */
    public SingleLiveEvent<List<Purchase>> existPurchaseEvent = new SingleLiveEvent<>();

    private PreReissuedClient(Application app) {
        this.app = app;
    }

    public void setPurchaseCallback(Dispatcher<JsonObject> callback) {
        this.purchaseCallback = callback;
    }

    public Dispatcher<JsonObject> getPurchaseCallback() {
        return purchaseCallback;
    }

    /**
     * Must run before queryPurchases or consumeAsync, since those use billingClient, which is null
     * until here.
     */
    public void create() {
        Log.d(TAG, "ON_CREATE");
        // Registers this object as the purchases listener, and enabling pending purchases for
        // one-time products is required by the Billing Library before build.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection is asynchronous, and its outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this);
    }

    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Ends the connection only when the client is ready and keeps the field, so a later create
        // builds a new client.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        connectionStatus.postValue(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // No reconnect is attempted here, and observers see only the false.
        connectionStatus.postValue(false);
    }

    /**
     * Posts the INAPP purchases, or null when the query fails.
     */
    public void queryPurchases() {
        // Queries INAPP purchases only, so subscriptions never show up in existPurchaseEvent.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> existPurchaseEvent.postValue(
                        billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? list : null));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The consume result goes straight to the caller's listener and is not posted to the live
        // events.
        billingClient.consumeAsync(params, listener);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // No purchase is launched through this client.
        Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
    }
}
