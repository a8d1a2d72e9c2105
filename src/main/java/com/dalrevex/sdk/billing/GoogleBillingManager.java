/*
 * Runs one-time Google Play purchases for the game: it connects the BillingClient with retries,
 * looks up product details, creates a server order, opens the purchase screen, and then has the
 * server verify each purchased token before consuming it. Only one purchase can be active at a
 * time; currentDispatcher and payInfo describe it, and whichever of dispatchSuccess or
 * dispatchFailure runs first answers the caller and clears both. Purchases come in through
 * onPurchasesUpdated after the flow, or through checkAndProcessPendingPurchases. The purchase
 * pre-check, queryPurchases and the ten-minute background sync all run that second path. Both
 * paths feed processPurchases, which counts every purchase to completion and reports through a
 * ProcessCallback, while processingTokens keeps a token that is already in flight from being
 * started again.
 */
package com.dalrevex.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.storage.ProductDetailsStorage;
import com.dalrevex.sdk.billing.utils.SkuUtils;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.VerifyOrderBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.pst.Pst;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.views.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * Manages the complete lifecycle of Google Play Billing operations, including connection
 * management, product detail querying, and the purchase flow.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "GoogleBillingManager";

    /**
     * Number of retries allowed after the first try. attemptCount starts at 0 and a retry happens
     * only while it is below 3, so a call runs at most four times in total.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;
    /**
     * Wait before the first retry. RETRY_FACTOR doubles it on each retry, so the waits are 2000,
     * 4000 and 8000 ms, about 14 s in all before a chain gives up.
     */
    private static final long INITIAL_RETRY_DELAY_MS = 2000;
    private static final int RETRY_FACTOR = 2;

    /**
     * Time between background syncs: 10 × 60 × 1000 = 600000 ms, or ten minutes.
     */
    private static final long AUTO_SYNC_INTERVAL_MS = 10 * 60 * 1000;

    /**
     * Carries the result of createServerOrder: either the new server order id or an error code and
     * message.
     */
    private interface OrderCallback {
        void onOrderCreated(String orderId);

        void onError(int code, String message);
    }

    /**
     * Receives the results of one processPurchases batch. onTargetHandled fires when a purchase
     * that contains the active payInfo SKU has been verified and consumed. onDone fires once every
     * purchase has been counted with no error and no target handled. onError fires at most once
     * per batch, because of hasError.
     */
    private interface ProcessCallback {
        void onTargetHandled(JsonObject orderInfo);

        void onDone(List<JsonObject> purchaseResults);

        void onError(int code, String message);
    }

    /**
     * Shared by server verification and consumption; success passes the UnionOrderInfo on to the
     * next step.
     */
    private interface ResultCallback {
        void onSuccess(UnionOrderInfo orderInfo);

        void onError(int code, String message);
    }

    /**
     * Result of one product-type query from queryProductDetailsByType. The list is empty when no
     * SKU belongs to that type.
     */
    private interface ProductDetailsCallback {
        void onFinished(List<ProductDetails> detailsList);

        void onError(int code, String message);
    }

    // --- Fields ---
    private static volatile GoogleBillingManager INSTANCE;
    /**
     * Application context set by initClient. While it is null, verifyWithServer and
     * createServerOrder fail with "No context.". It is also handed to MetaData and to tracking.
     */
    private Context appContext;
    /**
     * Built once and then reused. Its listener is this object, so every purchase result from
     * launchBillingFlow comes back through onPurchasesUpdated.
     */
    private BillingClient billingClient;
    /**
     * True while a startConnection call is waiting for its listener. connectToBillingService uses
     * it so that only one connection attempt runs at a time.
     */
    private final AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Tokens that are being verified or consumed right now. A later processPurchases pass skips
     * any token in this set. Every branch in processPurchases and verifyAndComplete that takes a
     * token removes it again when it ends, whether it succeeds or fails.
     */
    private final Set<String> processingTokens = Collections.synchronizedSet(new HashSet<>());
    /**
     * Dispatcher of the one purchase in progress. While it is non-null, purchase turns away new
     * requests. It goes back to null only in dispatchSuccess or dispatchFailure.
     */
    private Dispatcher<JsonObject> currentDispatcher;
    /**
     * Request of the active purchase. processPurchases compares its SKU id to find the target
     * purchase, createServerOrder stores the server order id into it, and dispatchSuccess builds
     * the caller's result from it.
     */
    private GPPay payInfo;

    /**
     * Every retry, every wait for a busy connection and the periodic sync are posted to the main
     * looper through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isPollingEnabled = false; // Controls whether the periodic task runs.

    /**
     * Runs one sync and then schedules itself again. The flag check lets stopPeriodicCheck end the
     * loop even when a run was already queued.
     */
    private final Runnable periodicCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPollingEnabled) {
                return;
            }
            Logger.print(TAG, "periodicCheckRunnable: Checking for unconsumed purchases...");
            // The sync is started without waiting for it. The next run is scheduled ten minutes
            // after this one starts, however the sync ends, and a failed sync does not stop the
            // loop.
            queryPurchases();
            mainHandler.postDelayed(this, AUTO_SYNC_INTERVAL_MS);
        }
    };

    /**
     * Private, so getInstance is the only way to get the shared instance.
     */
    private GoogleBillingManager() {}

    /**
     * Gets the singleton instance of the {@link GoogleBillingManager}.
     *
     * @return The singleton instance.
     */
    public static GoogleBillingManager getInstance() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (INSTANCE == null) {
            synchronized (GoogleBillingManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GoogleBillingManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The entry point for initializing the billing manager.
     *
     * @param context The application's context.
     */
    public void init(Context context) {
        Logger.print(TAG, "init: Initializing GoogleBillingManager...");
        // The client and appContext have to exist before connecting; connectToBillingService would
        // otherwise build them from AppLifecycleMonitor.
        initClient(context);

        // Start an initial connection to the Google Play service.
        connectToBillingService(() -> {
            Logger.print(TAG, "init: Initial connection success. Starting periodic sync.");
            // The background sync starts only after the first successful connection, and only when
            // MetaData does not report the no-network mode. init passes no failure callback, so if
            // every attempt fails, the failure is only logged and no sync is scheduled.
            if(!MetaData.getInstance(context).isNoNetworkArch()){
                startPeriodicCheck();
            }
        }, null, 0, INITIAL_RETRY_DELAY_MS);
    }

    /**
     * Initializes the Google Play BillingClient instance if it hasn't been created yet.
     *
     * @param context The context used to build the client.
     */
    public void initClient(Context context) {
        // The application context is stored on every call, even when the client already exists, so
        // a passed Activity itself is never kept.
        appContext = context.getApplicationContext();
        // Built only once. Later calls keep the existing client and its connection state.
        if (billingClient == null) {
            // Pending purchases are enabled for one-time products, so purchases can arrive in the
            // PENDING state. processPurchases leaves those alone until Google Play reports them as
            // PURCHASED.
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            billingClient = BillingClient.newBuilder(appContext)
                    .setListener(this)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .build();
        }
    }

    private void startPeriodicCheck() {
        // This guard stops a second call from queuing a second copy of the runnable, which would
        // double the sync rate.
        if (isPollingEnabled) return;
        isPollingEnabled = true;
        // The first sync runs ten minutes after start, not at once. The init connection itself
        // does not settle purchases.
        mainHandler.postDelayed(periodicCheckRunnable, AUTO_SYNC_INTERVAL_MS);
        Logger.print(TAG, "startPeriodicCheck: Auto-sync task scheduled.");
    }

    /**
     * Stops the automatic background polling.
     */
    public void stopPeriodicCheck() {
        // Clearing the flag stops a running task from scheduling itself again, and removeCallbacks
        // drops any run that is already queued.
        isPollingEnabled = false;
        mainHandler.removeCallbacks(periodicCheckRunnable);
        Logger.print(TAG, "stopPeriodicCheck: Auto-sync task stopped.");
    }

    // --- Connection Management ---

    private void connectToBillingService(Runnable onConnected, BiConsumer<Integer, String> onFailed, int attemptCount, long delay) {
        // Connects with retry. onConnected runs once the client is ready, and onFailed gets the
        // code and message when the error cannot be retried or the attempts run out. attemptCount
        // and delay carry the backoff state from one posted retry to the next. A missing client is
        // built from AppLifecycleMonitor's context, for calls that arrive before init.
        if (null == billingClient) {
            initClient(AppLifecycleMonitor.getInstance().getAppContext());
        }

        // Already connected: the continuation runs at once, on the caller's thread, with no
        // tracking event.
        if (billingClient.isReady()) {
            if (onConnected != null) onConnected.run();
            return;
        }

        // getAndSet tests and claims the flag in one atomic step, so two callers cannot both call
        // startConnection.
        if (isConnecting.getAndSet(true)) {
            // Prevent multiple concurrent connection attempts: try again once this one has ended.
            Logger.print(TAG, "connectToBillingService: Connection already in progress, waiting.");
            // A waiting caller checks again every delay ms with the same attemptCount, so waiting
            // does not use up its retries. With the default delay that means every 2000 ms until
            // the other attempt clears the flag, then either the ready branch or a new attempt
            // runs.
            mainHandler.postDelayed(() -> connectToBillingService(onConnected, onFailed, attemptCount, delay), delay);
            return;
        }

        Logger.print(TAG, "connectToBillingService: Starting connection (Attempt " + attemptCount + ")...");
        uploadLog("sdk_iap_start_connection", 0, "");
        // A new listener is created for each attempt and captures this call's callbacks and
        // backoff values, so each attempt reports to the caller that started it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The flag is cleared before any branch runs, so a retry posted below, or a
                // waiting caller, can start a new connection.
                isConnecting.set(false);
                int responseCode = billingResult.getResponseCode();
                Logger.print(TAG, "onBillingSetupFinished: code=" + responseCode + ", msg=" + billingResult.getDebugMessage());
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.print(TAG, "onBillingSetupFinished: Google Play service connected.");
                    uploadLog("sdk_iap_start_connection_set_up_finish", 0, "");
                    if (onConnected != null) onConnected.run();
                } else {
                    Logger.print(TAG, "onBillingSetupFinished: Connection failed.");
                    // Example: SERVICE_UNAVAILABLE at attemptCount 0 with delay 2000 retries after
                    // 2000 ms as attempt 1 with delay 4000. The same error at attempt 3 goes to
                    // onFailed instead. Codes that cannot be retried go straight to onFailed.
                    if (isRetriableError(responseCode) && attemptCount < MAX_RETRY_ATTEMPTS) {
                        Logger.print(TAG, "retryConnect: Retrying in " + delay + "ms...");
                        mainHandler.postDelayed(
                                () -> connectToBillingService(onConnected, onFailed, attemptCount + 1, delay * RETRY_FACTOR),
                                delay);
                    } else if (onFailed != null) {
                        // The message keeps the library's debug text. If onFailed is null, as in
                        // init, a final failure only leaves the log line above.
                        onFailed.accept(responseCode, "Google Play service unavailable: " + billingResult.getDebugMessage());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is reset and no reconnect starts here. The next operation
                // reconnects through connectToBillingService, because isReady is then false.
                isConnecting.set(false);
                Logger.print(TAG, "onBillingServiceDisconnected: Billing service disconnected.");
            }
        });
    }

    // --- Purchase Flow ---

    /**
     * Initiates the purchase process for a specified SKU.
     */
    public void purchase(Activity activity, GPPay request, Dispatcher<JsonObject> dispatcher) {
        // Runs one purchase. It claims the single purchase slot, connects, checks product-details
        // support, and first settles any purchases that are owned but not yet consumed. It then
        // either reports a settled purchase of the requested SKU or launches a new billing flow.
        // The dispatcher is answered only through dispatchSuccess or dispatchFailure.
        Logger.print(TAG, "purchase: Processing SKU=" + request.getSkuId());

        // Only one purchase at a time. A second caller gets a failure on its own dispatcher, and
        // the active purchase is left untouched.
        if (currentDispatcher != null) {
            Logger.print(TAG, "purchase: Another transaction is active.");
            DispatcherManager.getInstance().onFailure(dispatcher, UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "A purchase is already in progress.");
            return;
        }
        // Both fields are set before connecting, so processPurchases in the pre-check can already
        // recognise the target SKU.
        currentDispatcher = dispatcher;
        this.payInfo = request;

        connectToBillingService(() -> {
            // Failures from here on go through dispatchFailure, which answers currentDispatcher
            // and frees the slot for the next purchase.
            if (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode() != BillingClient.BillingResponseCode.OK) {
                dispatchFailure(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Feature not supported on this device.", "sdk_iap_failure_feature_support");
                return;
            }
            // Defensively process any pending purchases before launching new flow.
            checkAndProcessPendingPurchases(new ProcessCallback() {
                @Override
                public void onDone(List<JsonObject> purchaseResults) {
                    // Stop if the transaction has already been dispatched.
                    if (currentDispatcher == null) {
                         return;
                    }
                    Logger.print(TAG, "purchase: Pre-check completed, querying ProductDetails.");
                    // No owned purchase of the target SKU was settled, so the normal flow starts:
                    // product details, then the server order, then the billing screen.
                    launchBillingFlow(activity, request);
                }

                @Override
                public void onTargetHandled(JsonObject purchaseResults) {
                    // An owned purchase of the requested SKU was verified and consumed during the
                    // pre-check, so it can complete this purchase without buying again.
                    Logger.print(TAG, "purchase: Target SKU handled during pre-check.");

                    //免网
                    if (MetaData.getInstance(appContext).isNoNetworkArch()){
                        try {
                            // In no-network mode the order id comes from the settled purchase
                            // result, because payInfo may not hold one. If the key is missing or
                            // null, the exception is logged and success is still dispatched.
                            payInfo.setOrderId(purchaseResults.get("orderId").getAsString());
                        }catch (Exception e){
                            //无需处理异常
                            Logger.print(TAG,"payInfo.setOrderId Exception",e);
                        }
                        dispatchSuccess();
                        return;
                    }

                    //有网
                    if(!android.text.TextUtils.isEmpty(payInfo.getOrderId())){
                        // If payInfo already carries a server order id (createServerOrder stores
                        // one when it makes a repair order), the settled purchase counts as this
                        // purchase. Otherwise a new flow is launched for it.
                        dispatchSuccess();
                    } else {
                        launchBillingFlow(activity, request);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.print(TAG, "purchase: Pre-check failed: " + message);
                    // From processPurchases, only an error on the target SKU or a failed repair
                    // order reaches here. A purchase query that fails after its retries also ends
                    // here.
                    dispatchFailure(code, message);
                }
            });
        }, (code, msg) -> dispatchFailure(code, msg, "sdk_iap_failure_start_connection"), 0, INITIAL_RETRY_DELAY_MS);
    }

    /**
     * Queries Google Play for SKU details for a given list of products.
     */
    public void querySkuDetails(Activity activity, List<String> skuList, boolean isLoading, Dispatcher<Map<String, UnionSku>> dispatcher) {
        // An empty or null list shows a toast and returns without ever calling the dispatcher.
        if (skuList == null || skuList.isEmpty()) {
            Toaster.show(activity, "SKU must be set.");
            return;
        }

        // LinkedHashSet drops duplicates but keeps the order in which SKUs first appear; for
        // example, [a, b, a] becomes [a, b].
        List<String> uniqueSkuList = new ArrayList<>(new LinkedHashSet<>(skuList));

        // The network is used only when at least one SKU has no stored ProductDetails. Otherwise
        // the answer comes from the cache alone.
        List<String> unknownSkuList = ProductDetailsStorage.getDetailsIsNullProductIdList(uniqueSkuList);
        if (unknownSkuList.isEmpty()) {
            Logger.print(TAG, "querySkuDetails: All SKUs found in cache.");
            // A full cache hit answers at once on the calling thread, built from the original list
            // rather than the de-duplicated one.
            DispatcherManager.getInstance().onSuccess(dispatcher, "Successfully", SkuUtils.skuDetails2UnionSku(ProductDetailsStorage.getDetailsMap(skuList)));
            return;
        }

        // The loading view is shown only here, after the cache check. Both the success path and
        // the failure path dismiss it when isLoading is set.
        if(isLoading){
            ViewManager.showLoading(activity);
        }
        connectToBillingService(() -> {
            // Collects each type's result, keyed by product type, until both queries have
            // finished.
            Map<String, List<ProductDetails>> allDetailsMap = new HashMap<>();
            String[] productTypes = new String[]{
                    BillingClient.ProductType.INAPP,
                    BillingClient.ProductType.SUBS,
            };

            // Countdown of type queries still open, starting at 2. The callback that brings it to
            // zero delivers the combined result.
            AtomicInteger queryCompleted = new AtomicInteger(productTypes.length);
            // Set by the first error. Only one failure is reported, and a success that arrives
            // later is ignored.
            AtomicBoolean queryHasError = new AtomicBoolean(false);

            for (String type : productTypes) {
                // Each type has its own request and its own retry chain. queryProductDetailsByType
                // filters the SKUs by the .sub suffix, so a list with no .sub SKU makes the SUBS
                // query finish at once with an empty list.
                queryProductDetailsByType(type, uniqueSkuList, new ProductDetailsCallback() {
                    @Override
                    public void onFinished(List<ProductDetails> detailsList) {
                        // Once an error has been reported, a late success neither records its list
                        // nor counts down, so the success handler never runs.
                        if (queryHasError.get()) {
                            return;
                        }
                        allDetailsMap.put(type, detailsList);
                        if (queryCompleted.decrementAndGet() == 0) {
                            handleQuerySkuDetailsSuccess(activity, uniqueSkuList, allDetailsMap, isLoading, dispatcher);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (queryHasError.compareAndSet(false, true)) {
                            handleQuerySkuDetailsFailure(activity, code, message, isLoading, dispatcher);
                        }
                    }
                }, 0, INITIAL_RETRY_DELAY_MS);
            }
        }, (code, msg) -> handleQuerySkuDetailsFailure(activity, code, msg, isLoading, dispatcher), 0, INITIAL_RETRY_DELAY_MS);
    }

    /**
     * Stores every returned ProductDetails in the shared cache by product id, then builds the
     * answer from that cache for the requested SKUs. The answer therefore comes from
     * ProductDetailsStorage, not directly from the query lists.
     */
    private void handleQuerySkuDetailsSuccess(Activity activity, List<String> uniqueSkuList, Map<String, List<ProductDetails>> allDetailsMap, boolean isLoading, Dispatcher<Map<String, UnionSku>> dispatcher) {
        if(isLoading) { ViewManager.dismissLoading(); }
        for (List<ProductDetails> details : allDetailsMap.values()) {
            if (details != null) {
                for (ProductDetails p : details) {
                    ProductDetailsStorage.getDetailsMap().put(p.getProductId(), p);
                }
            }
        }
        // The dispatcher is called on the Activity's UI thread. With a null activity the cache is
        // still filled, but the dispatcher is never called.
        if(activity != null) {
            activity.runOnUiThread(() -> DispatcherManager.getInstance().onSuccess(dispatcher, "Successfully", SkuUtils.skuDetails2UnionSku(ProductDetailsStorage.getDetailsMap(uniqueSkuList))));
        }
    }

    /**
     * The failure text starts with the code; for example, code 2 with message "x" becomes "2 x".
     * With a null activity the dispatcher is not called.
     */
    private void handleQuerySkuDetailsFailure(Activity activity, int code, String message, boolean isLoading, Dispatcher<Map<String, UnionSku>> dispatcher) {
        if(isLoading) { ViewManager.dismissLoading(); }
        if(activity != null) {
            activity.runOnUiThread(() -> DispatcherManager.getInstance().onFailure(dispatcher, code, code + " " + message));
        }
    }

    /**
     * Queries a single product type with the same backoff as connecting. Only the SKUs of that
     * type are sent, and each retry chain calls the callback once, with either the list or the
     * final error.
     */
    private void queryProductDetailsByType(String productType, List<String> inputSkuList, ProductDetailsCallback callback, int attemptCount, long currentDelay) {
        // SUBS takes the SKUs that end in .sub, and every other type takes the rest.
        List<String> finalProductList = getProductIdList(inputSkuList, BillingClient.ProductType.SUBS.equals(productType));

        // No SKU of this type: the query finishes with an empty list without calling Google Play,
        // so the countdown in querySkuDetails still reaches zero.
        if (finalProductList.isEmpty()) {
            callback.onFinished(new ArrayList<>());
            return;
        }

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : finalProductList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {
            // The list is read before the code is checked, but it is passed on only when the code
            // is OK.
            List<ProductDetails> detailsList = productDetailsResult.getProductDetailsList();
            int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                callback.onFinished(detailsList);
            } else if (isRetriableError(code) && attemptCount < MAX_RETRY_ATTEMPTS) {
                // Each retry rebuilds the request from inputSkuList, so the suffix filter runs
                // again. The waits are 2000, 4000 and 8000 ms.
                mainHandler.postDelayed(() -> queryProductDetailsByType(productType, inputSkuList, callback, attemptCount + 1, currentDelay * RETRY_FACTOR), currentDelay);
            } else {
                 callback.onError(code, billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Splits SKUs by suffix and keeps the input order. For example, [gem_10, vip.sub] gives
     * [vip.sub] for subscriptions and [gem_10] otherwise.
     */
    private List<String> getProductIdList(List<String> inputSkuList, boolean isSubs) {
        List<String> finalProductList = new ArrayList<>();
        for (String sku : inputSkuList) {
            if (isSubs) {
                if (sku.endsWith(".sub")) finalProductList.add(sku);
            } else {
                if (!sku.endsWith(".sub")) finalProductList.add(sku);
            }
        }
        return finalProductList;
    }

    // --- Purchase Update Handling & Polling ---

    /**
     * Manually triggers a query for unconsumed purchases.
     */
    public void queryPurchases() {
        // Same sync with no dispatcher, as run by the periodic task, so results and errors are
        // only logged.
        queryPurchases(null);
    }

    /**
     * Manually triggers a query for unconsumed purchases. This is the core of the polling mechanism.
     */
    public void queryPurchases(Dispatcher<JsonObject> dispatcher) {
        // Sync path: connect, then settle every owned one-time purchase through
        // checkAndProcessPendingPurchases. A dispatcher, if given, receives a count and the list
        // of settled orders, or an error message built by getErrorMessage.
        Logger.print(TAG, "queryPurchases: Triggered sync.");
        connectToBillingService(() -> {
            checkAndProcessPendingPurchases(new ProcessCallback() {
                @Override
                public void onTargetHandled(JsonObject orderInfo) {
                    // A sync does not report the target purchase as a payment success.
                }

                @Override
                public void onDone(List<JsonObject> purchaseResults) {
                    // checkAllDone skips onDone once targetHandled is set. A batch that settles
                    // the active purchase's SKU therefore never reaches this line.
                    Logger.print(TAG, "queryPurchases: Periodic check done. successCount=" + purchaseResults.size());
                    dispatchQueryPurchasesSuccess(dispatcher, purchaseResults);
                }

                @Override
                public void onError(int code, String message) {
                    Logger.print(TAG, "queryPurchases: Periodic check error: " + message);

                    // Without a dispatcher, as in the periodic sync, the error is only logged.
                    if (dispatcher != null) {
                        DispatcherManager.getInstance().onFailure(dispatcher, code, getErrorMessage(code, message));
                    }
                }
            });
        }, (code, msg) -> DispatcherManager.getInstance().onFailure(dispatcher, code, getErrorMessage(code, msg)), 0, INITIAL_RETRY_DELAY_MS);
    }

    /**
     * Result shape: {count: n, orders: [{orderId, skuId, ext}, ...]}. For example, two settled
     * purchases give count 2 and two entries.
     */
    private void dispatchQueryPurchasesSuccess(Dispatcher<JsonObject> dispatcher, List<JsonObject> purchaseResults) {
        if (dispatcher == null) return;
        JsonArray jsonArray = new JsonArray();
        for (JsonObject jsonObject : purchaseResults) {
            jsonArray.add(jsonObject);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", purchaseResults.size());
        result.add("orders", jsonArray);
        DispatcherManager.getInstance().onSuccess(dispatcher, "Success", result);
    }

    /**
     * Queries all pending in-app purchases and processes them.
     */
    private void checkAndProcessPendingPurchases(ProcessCallback callback) {
        // Only one-time (INAPP) purchases are queried here, so subscriptions are never settled by
        // this path.
        queryByType(BillingClient.ProductType.INAPP, callback, 0, INITIAL_RETRY_DELAY_MS);
    }

    /**
     * Lists the owned purchases of one type and retries retriable errors with backoff. An empty
     * list calls onDone with an empty list. A final error is tracked and then passed to onError.
     */
    private void queryByType(String productType, ProcessCallback callback, int attemptCount, long currentDelay) {
        Logger.print(TAG, "queryByType: Type=" + productType + " (Attempt " + attemptCount + ")");

        uploadLog("sdk_purchase_query_pending_order", 0, "");
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logger.print(TAG, "queryByType [" + productType + "]: Found " + purchases.size() + " records.");
                // A non-empty list goes to processPurchases, which then owns the callback for the
                // rest of the batch.
                if (!purchases.isEmpty()) {
                    processPurchases(purchases, productType, callback);
                } else {
                    if (callback != null) callback.onDone(new ArrayList<>());
                }
            } else if (isRetriableError(billingResult.getResponseCode()) && attemptCount < MAX_RETRY_ATTEMPTS) {
                Logger.print(TAG, "queryByType [" + productType + "]: Failed. Retrying...");
                mainHandler.postDelayed(() -> queryByType(productType, callback, attemptCount + 1, currentDelay * RETRY_FACTOR), currentDelay);
            } else {
                Logger.print(TAG, "queryByType [" + productType + "]: Error: " + billingResult.getDebugMessage());
                uploadLog("sdk_iap_failure_query_purchases", billingResult.getResponseCode(), billingResult.getDebugMessage());
                if (callback != null) callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Settles a batch. Each purchase is counted exactly once through processedCount, whether it is
     * skipped, fails or finishes, and checkAllDone calls onDone when the count reaches total. The
     * loop only starts the work; results arrive in async callbacks, which is why the shared state
     * is atomic and successList is synchronised.
     */
    private void processPurchases(List<Purchase> purchases, String productType, ProcessCallback callback) {
        int total = purchases.size();
        AtomicInteger processedCount = new AtomicInteger(0);
        AtomicBoolean hasError = new AtomicBoolean(false);
        // Allows at most one repair order per batch, because a repair order is built from the
        // single payInfo.
        AtomicBoolean repairCreated = new AtomicBoolean(false);
        // Set once the active purchase's SKU has been settled. It keeps onDone from firing, so the
        // caller gets onTargetHandled instead.
        AtomicBoolean targetHandled = new AtomicBoolean(false);
        List<JsonObject> successList = Collections.synchronizedList(new ArrayList<>());

        for (Purchase purchase : purchases) {
            boolean found = false;

            // A purchase with any product that ends in .sub is counted and skipped without
            // claiming its token.
            for (String product : purchase.getProducts()) {
                if (product.endsWith(".sub")) {
                    Logger.print(TAG, "processPurchases: Skipping subscription product.");
                    found = true;
                    break;
                }
            }

            if (found) {
                // If it's a subscription, still need to increment processedCount and call checkAllDone
                int currentProcessed = processedCount.incrementAndGet();
                checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                continue;
            }

            String purchaseToken = purchase.getPurchaseToken();

            Logger.print(TAG, "processPurchases", purchase.getPurchaseToken(), purchase.getOrderId(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), purchase.getSignature(), purchase.getOriginalJson());

            // Only PURCHASED tokens that are not already in flight go on. PENDING purchases wait
            // for a later sync or update.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || processingTokens.contains(purchaseToken)) {
                Logger.print(TAG, "processPurchases: Skipping order=" + purchase.getOrderId() + " (State=" + purchase.getPurchaseState() + ")");
                int currentProcessed = processedCount.incrementAndGet();
                checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                continue;
            }
            // The token is claimed here. Every later branch for this purchase removes it again
            // when it ends.
            processingTokens.add(purchaseToken);

            Logger.print(TAG, "processPurchases: Validating GoogleOrderID=" + purchase.getOrderId());

            // A purchase is the target when it contains the SKU of the purchase now in progress.
            // When no purchase is active, nothing is a target.
            boolean targetSkuMatch = payInfo != null && purchase.getProducts().contains(payInfo.getSkuId());
            // The server order id comes from the purchase's account profile identifier or from its
            // original JSON; see getGOrderId.
            String serverOrderId = getGOrderId(purchase);

            // Without a server order id the purchase cannot be verified. Only a target purchase
            // can be recovered, using the order information in payInfo.
            if (TextUtils.isEmpty(serverOrderId)) {
                if (!targetSkuMatch) {
                    // 非目标sku，无法提供orderId，跳过
                    Logger.print(TAG, "processPurchases: Missing Server OrderID and not target SKU, skipping repair.");
                    processingTokens.remove(purchaseToken);
                    int currentProcessed = processedCount.incrementAndGet();
                    checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                    continue;
                }

                // Target SKU without a server order ID: reuse the session's order or create a repair order.
                String cachedOrderId = payInfo.getOrderId();
                if (!TextUtils.isEmpty(cachedOrderId)){
                    Logger.print(TAG, "processPurchases: Server OrderID already exists in session: " + cachedOrderId);
                    serverOrderId = cachedOrderId;
                    // continue skips the no-network check below. verifyAndComplete does the
                    // counting for this purchase.
                    verifyAndComplete(purchase, serverOrderId, productType, processedCount, total, hasError, targetHandled, successList, callback);
                    continue;
                }

                // Example: two target purchases in one batch both lack ids. The first creates a
                // repair order, and the second is released and counted as skipped.
                if (repairCreated.compareAndSet(false, true)) {
                    Logger.print(TAG, "processPurchases: Missing Server OrderID, creating repair order...");
                    // createServerOrder writes the new id into payInfo, where dispatchSuccess and
                    // the purchase pre-check read it later.
                    createServerOrder(payInfo, new OrderCallback() {
                        @Override
                        public void onOrderCreated(String repairedId) {
                            Logger.print(TAG, "processPurchases: Repair order OK: " + repairedId);
                            verifyAndComplete(purchase, repairedId, productType, processedCount, total, hasError, targetHandled, successList, callback);
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            Logger.print(TAG, "processPurchases: Repair order failed.");
                            processingTokens.remove(purchaseToken);
                            // A failed repair is reported as an error before the batch has
                            // finished, and hasError then keeps onDone from firing.
                            if(hasError.compareAndSet(false, true) && callback != null){
                                callback.onError(errCode, errMsg);
                            }
                            int currentProcessed = processedCount.incrementAndGet();
                            checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                        }
                    });
                } else {
                    Logger.print(TAG, "processPurchases: Missing Server OrderID and repair order already attempted, skipping.");
                    processingTokens.remove(purchaseToken);
                    int currentProcessed = processedCount.incrementAndGet();
                    checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                }

                continue;
            }
            Logger.print(TAG, "processPurchases: Using existing ID: " + serverOrderId);

            //免网
            MetaData metaData = MetaData.getInstance(appContext);
            // In no-network mode, a purchase with a server id is settled only when it is the
            // target or when no purchase is active (payInfo is null), as in a background sync.
            if(metaData.isNoNetworkArch()){
                if(!targetSkuMatch && payInfo != null){
                    Logger.print(TAG, "processPurchases: is no network arch and not target SKU, skipping repair.");
                    processingTokens.remove(purchaseToken);
                    int currentProcessed = processedCount.incrementAndGet();
                    checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                    continue;
                }
            }
            // Outside that case, every purchase with a server id is verified whether it is the
            // target or not, so a sync settles all owned one-time purchases.
            verifyAndComplete(purchase, serverOrderId, productType, processedCount, total, hasError, targetHandled, successList, callback);
        }
    }

    /**
     * Chains server verification and then consumption for one purchase. On success the result
     * joins successList, and for the target SKU onTargetHandled runs before the purchase is
     * counted. Either kind of failure releases the token, reports an error only for the target
     * SKU, and still counts the purchase.
     */
    private void verifyAndComplete(Purchase purchase, String serverOrderId, String productType, AtomicInteger processedCount, int total, AtomicBoolean hasError, AtomicBoolean targetHandled, List<JsonObject> successList, ProcessCallback callback) {
        verifyWithServer(purchase, serverOrderId, new ResultCallback() {
            @Override
            public void onSuccess(UnionOrderInfo orderInfo) {
                // Consumption happens only after the server accepts the receipt. A purchase the
                // server rejects stays owned, so a later sync finds it again.
                consumePurchase(purchase, orderInfo, new ResultCallback() {
                    @Override
                    public void onSuccess(UnionOrderInfo finalInfo) {
                        Logger.print(TAG, "verifyAndComplete: Transaction finalized.");
                        processingTokens.remove(purchase.getPurchaseToken());
                        JsonObject resultJson = buildPurchaseResult(finalInfo);
                        successList.add(resultJson);
                        // onTargetHandled runs before the count, so checkAllDone already sees
                        // targetHandled and does not call onDone as well.
                        if (payInfo != null && purchase.getProducts().contains(payInfo.getSkuId())) {
                            targetHandled.set(true);
                            if (callback != null) callback.onTargetHandled(resultJson);
                        }
                        int currentProcessed = processedCount.incrementAndGet();
                        checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        processingTokens.remove(purchase.getPurchaseToken());
                        checkTargetSkuError(purchase, hasError, callback, code, msg);
                        int currentProcessed = processedCount.incrementAndGet();
                        checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
                    }
                }, 0, INITIAL_RETRY_DELAY_MS);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.print(TAG, "verifyAndComplete: Server error for OrderID=" + serverOrderId + ": " + msg);
                processingTokens.remove(purchase.getPurchaseToken());
                checkTargetSkuError(purchase, hasError, callback, code, msg);
                int currentProcessed = processedCount.incrementAndGet();
                checkAllDone(currentProcessed, total, hasError, targetHandled, successList, callback);
            }
        });
    }

    /**
     * Builds one result entry from the verified order info: orderId, skuId and ext. For the server
     * codes that count as already verified, these fields come from a newly built UnionOrderInfo.
     */
    private JsonObject buildPurchaseResult(UnionOrderInfo orderInfo) {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("orderId", orderInfo.orderId);
        resultJson.addProperty("skuId", orderInfo.skuId);
        resultJson.addProperty("ext", orderInfo.ext);
        return resultJson;
    }

    /**
     * Errors on purchases other than the target are only counted and never reported. compareAndSet
     * makes sure only the first target error reaches the callback.
     */
    private void checkTargetSkuError(Purchase purchase, AtomicBoolean hasError, ProcessCallback callback, int code, String msg) {
        if (payInfo != null && purchase.getProducts().contains(payInfo.getSkuId())) {
            if (hasError.compareAndSet(false, true) && callback != null) {
                callback.onError(code, msg);
            }
        }
    }

    /**
     * Only the call that completes the count passes; for example, with total 3 that is the call
     * with currentProcessed 3. Even then it passes only if neither hasError nor targetHandled is
     * set.
     */
    private void checkAllDone(int currentProcessed, int total, AtomicBoolean hasError, AtomicBoolean targetHandled, List<JsonObject> successList, ProcessCallback callback) {
        if (currentProcessed >= total && callback != null && !hasError.get() && !targetHandled.get()) {
            callback.onDone(successList);
        }
    }

    /**
     * Consumes the token so the one-time product can be bought again. ITEM_NOT_OWNED also counts
     * as success, since the token is no longer owned in that case.
     */
    private void consumePurchase(Purchase purchase, UnionOrderInfo orderInfo, ResultCallback callback, int attemptCount, long currentDelay) {
        Logger.print(TAG, "consumePurchase: code=" + purchase.getOrderId() + " attempt=" + attemptCount);
        uploadLog("sdk_iap_consume", 0, "");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                uploadLog("sdk_iap_consume_success", 0, "");
                Logger.print(TAG, "consumePurchase: Success.");
                callback.onSuccess(orderInfo);
            } else if (isRetriableError(code) && attemptCount < MAX_RETRY_ATTEMPTS) {
                Logger.print(TAG, "consumePurchase: Retrying...");
                // Same backoff as connecting: retries after 2000, 4000 and 8000 ms, then the error
                // is tracked and reported.
                mainHandler.postDelayed(() -> consumePurchase(purchase, orderInfo, callback, attemptCount + 1, currentDelay * RETRY_FACTOR), currentDelay);
            } else {
                Logger.print(TAG, "consumePurchase: Error: " + billingResult.getDebugMessage());
                uploadLog("sdk_iap_failure_consume", code, billingResult.getDebugMessage());
                callback.onError(code, billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Sends the order id together with the purchase signature and original JSON to the server. On
     * success it tracks revenue when realErrCode is 0 and passes the server's order info on.
     */
    private void verifyWithServer(Purchase purchase, String orderId, ResultCallback callback){
        if (appContext == null) {
            uploadLog("sdk_iap_verify_order_success", UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "No context.");
            callback.onError(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "No context.");
            return;
        }
        DispatcherCallback<UnionOrderInfo> dispatcherCallback = new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String requestId, UnionOrderInfo orderInfo) {
                Logger.print(TAG, "verifyWithServer [Success]");
                uploadLog("sdk_iap_verify_order_success", 0, "");
                // 验证成功后上报支付收入
                if (orderInfo.realErrCode==0) {
                    // The revenue tracking is wrapped so that an exception there cannot stop the
                    // success callback below.
                    try {
                        UnionPay unionPay = new UnionPay();
                        unionPay.setAmount(orderInfo.amount);//取用户本次支付的金额参数
                        unionPay.setCurrency(orderInfo.currency);//取用户本次支付的币种参数
                        SDKTrackManager.getInstance().trackRevenueEvent(appContext, unionPay);//上报给第三方
                        Logger.print(TAG,"QueryExitPurchases - 商品已确认，上报第三方");
                    } catch (Exception e) {
                        Logger.print( "TAG", "Catch verifyOrderThenConsume Exception");//非关键逻辑，不做crash处理
                    }
                }
                callback.onSuccess(orderInfo);
            }
            @Override
            public void onFailure(int code, String msg){
                Logger.print(TAG, "verifyWithServer [Failure]: " + code);
                uploadLog("sdk_iap_failure_verify_order", code, msg);
                if (code == 1014 || code == 1011) {
                    // These codes are treated as an already verified order.
                    UnionOrderInfo orderInfo = new UnionOrderInfo();
                    // The callback receives an empty order info instead of the server's, so
                    // consumption still goes ahead.
                    callback.onSuccess(orderInfo);
                } else {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.print(TAG, "verifyWithServer [Error]: " + e.getMessage());
                uploadLog("sdk_iap_failure_verify_order_error", UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, e.getMessage());
                callback.onError(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, e.getMessage());
            }
        };
        Logger.print(TAG, "verifyWithServer: Initiating for OrderID=" + orderId);
        // The receipt is tagged with the GooglePlay pay way, the same value createServerOrder
        // sends.
        HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(orderId, purchase.getSignature(), purchase.getOriginalJson(), "GooglePlay"), dispatcherCallback);
        uploadLog("sdk_iap_verify_order", 0, "");
    }

    /**
     * Creates a server order from the pay request. When the server returns a non-empty id, it
     * stores the id in gpPayInfo and passes it on; otherwise it reports an error.
     */
    private void createServerOrder(GPPay gpPayInfo, OrderCallback callback) {
        if (appContext == null) {
            uploadLog("sdk_iap_verify_order_success", UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "No context.");
            callback.onError(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "No context.");
            return;
        }

        CreateOrder body = new CreateOrder();
        body.setSkuId(gpPayInfo.getSkuId());
        // The amount is sent in its string form, produced by concatenating it with an empty
        // string.
        body.setAmount(gpPayInfo.getAmount() + "");
        body.setCurrency(gpPayInfo.getCurrency());
        body.setServerId(gpPayInfo.getServerId());
        body.setServerName(gpPayInfo.getServerName());
        body.setRoleId(gpPayInfo.getRoleId());
        body.setRoleName(gpPayInfo.getRoleName());
        body.setCpOrderId(gpPayInfo.getCpOrderId());
        body.setPayWay("GooglePlay");
        body.setExt(gpPayInfo.getExt());
        Logger.print(TAG, "createServerOrder: Requesting ID for SKU=" + gpPayInfo.getSkuId());
        uploadLog("sdk_purchase_create_order", 0, "");
        HttpClient.getInstance().createOrder(body, new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String requestId, UnionOrderInfo orderInfo) {
                Pst.toPst = false;
                uploadLog("sdk_purchase_create_order_success", 0, "");
                // A success response with no order id is treated as a failure, so a flow is never
                // launched without a server order.
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.orderId)) {
                    uploadLog("sdk_iap_failure_create_order_success", UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Can not create the order");
                    callback.onError(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, "Can not create the order.");
                    return;
                }
                Logger.print(TAG, "createServerOrder: New ID=" + orderInfo.orderId);
                // The id is stored on the shared request, so dispatchSuccess and the purchase
                // pre-check can see it.
                gpPayInfo.setOrderId(orderInfo.orderId);
                callback.onOrderCreated(orderInfo.orderId);
            }

            @Override
            public void onFailure(int code, String msg) {
                uploadLog("sdk_iap_failure_create_order", code, msg);
                callback.onError(code, msg);
            }

            @Override
            public void onError(Exception e) {
                uploadLog("sdk_iap_failure_create_order_error", UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, e.getMessage());
                callback.onError(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, e.getMessage());
            }
        });
    }

    /**
     * Runs in this order: fetch details for the one SKU, create the server order, then open the
     * purchase screen on the Activity's thread. The purchase outcome then arrives through
     * onPurchasesUpdated.
     */
    private void launchBillingFlow(Activity activity, GPPay gpPayInfo) {
        Logger.print(TAG, "launchBillingFlow: SKU=" + gpPayInfo.getSkuId());
        // The product type comes from the request's productType field, unlike querySkuDetails,
        // which sorts SKUs by the .sub suffix.
        QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder().setProductList(List.of(QueryProductDetailsParams.Product.newBuilder().setProductId(gpPayInfo.getSkuId()).setProductType(gpPayInfo.productType).build())).build();
        uploadLog("sdk_purchase_query_product_details_start", 0, "");
        billingClient.queryProductDetailsAsync(query, (billingResult, productDetailsResult) -> {
            List<ProductDetails> detailsList = productDetailsResult.getProductDetailsList();
            int responseCode = billingResult.getResponseCode();
            // An OK result with an empty list also fails. It passes code OK to dispatchFailure,
            // whose message then falls back to the debug message or "Invalid code: 0".
            if (responseCode == BillingClient.BillingResponseCode.OK && !detailsList.isEmpty()) {
                // The server order is created only after Google Play has returned details for the
                // product.
                createServerOrder(gpPayInfo, new OrderCallback() {
                    @Override
                    public void onOrderCreated(String orderId) {
                        Logger.print(TAG, "launchBillingFlow: Ready to launch UI.");
                        activity.runOnUiThread(() -> {
                            uploadLog("sdk_purchase_launch_billing_flow_start", 0, "");
                            // The account field carries the user id, and the profile field carries
                            // "o:" plus the server order id. getGOrderId strips that prefix when
                            // the purchase comes back, which links the purchase to its server
                            // order.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(detailsList.get(0)).build())).setObfuscatedAccountId(gpPayInfo.getUserId())
                                    .setObfuscatedProfileId("o:"+orderId).build();
                            BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
                            // A successful launch dispatches nothing. The purchase stays open
                            // until onPurchasesUpdated reports its outcome.
                            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                Logger.print(TAG, "launchBillingFlow: UI Error: " + launchResult.getDebugMessage());
                                dispatchFailure(launchResult.getResponseCode(), launchResult.getDebugMessage()+" Launch UI failed.","sdk_iap_failure_launch_billing_flow");
                            }else {
                                try {
                                    SDKTrackManager.getInstance().trackEvent(appContext,"open_pay_interface");
                                } catch (Exception e) {
                                    //此步骤非关键逻辑，不做crash处理
                                    Logger.print( "TAG", "Catch SDKTrackManager trackEvent Exception");
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(int code, String msg) {
                        dispatchFailure(code, msg);
                    }
                });
            } else {
                Logger.print(TAG, "launchBillingFlow: Details error: " + billingResult.getDebugMessage());
                dispatchFailure(responseCode, billingResult.getDebugMessage(),"sdk_iap_failure_query_product_details");
            }
        });
    }

    /**
     * Billing Library callback for the flow opened by launchBillingFlow. An OK result settles the
     * returned purchases. A retriable code re-queries owned purchases in case the payment went
     * through anyway. Any other code, such as a cancellation, fails the active purchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        Logger.print(TAG, "onPurchasesUpdated: code=" + code + ", msg=" + billingResult.getDebugMessage());
        // Every purchase in the list is settled, including purchases of other SKUs. Only a success
        // on the target completes the active purchase.
        if (purchases != null && code == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases,BillingClient.ProductType.INAPP, new ProcessCallback() {
                @Override
                public void onTargetHandled(JsonObject orderInfo) {
                    dispatchSuccess();
                }

                @Override
                public void onDone(List<JsonObject> purchaseResults) {
                    Logger.print(TAG, "onPurchasesUpdated BillingResponseCode.OK onDone");
                    // No target was settled, so the purchase fails with code OK, unless it was
                    // already answered elsewhere.
                    if (currentDispatcher != null) {
                        dispatchFailure(code, "Purchase list does not contain target SKU or process failed.");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Logger.print(TAG, "onPurchasesUpdated BillingResponseCode.OK onError", code, message);
                    // Here, an error occurred during processPurchases
                    dispatchFailure(code, message);
                }
            });
        } else if (isRetriableError(code)) {
            // Re-check pending purchases in case the purchase still went through.
            checkAndProcessPendingPurchases(new ProcessCallback() {
                @Override
                public void onTargetHandled(JsonObject orderInfo) {
                    dispatchSuccess();
                }

                @Override
                public void onDone(List<JsonObject> purchaseResults) {
                    Logger.print(TAG, "onPurchasesUpdated retry check onDone");
                    if (currentDispatcher != null) {
                        dispatchFailure(code, billingResult.getDebugMessage(),"sdk_iap_failure_purchase_update");
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.print(TAG, "onPurchasesUpdated retry check onError", errCode, errMsg);
                    // The re-check's own error is only logged. The caller gets the code and
                    // message of the original update.
                    dispatchFailure(code, billingResult.getDebugMessage(),"sdk_iap_failure_purchase_update");
                }
            });
        } else {
            // Non-retriable immediate failure, such as user cancellation.
            dispatchFailure(code, billingResult.getDebugMessage(),"sdk_iap_failure_purchase_update");
        }
    }

    // --- 统一的最终状态分发器 ---
    private void dispatchSuccess() {
        // Locked on this object, as dispatchFailure is, so only the first final result reaches the
        // dispatcher. A later call finds currentDispatcher null and only dismisses the loading
        // view.
        synchronized (this) {
            ViewManager.dismissLoadingImmediately();
            if (currentDispatcher != null) {
                Logger.print(TAG, "dispatchSuccess: Notifying game.");

                JsonObject jb = new JsonObject();
                // The order id is the server order id held in payInfo, not the Google order id of
                // the purchase.
                jb.addProperty("orderId",payInfo.getOrderId());
                jb.addProperty("skuId",payInfo.getSkuId());
                jb.addProperty("ext",payInfo.getExt());

                DispatcherManager.getInstance().onSuccess(currentDispatcher, "Success", jb);
                // Clearing both fields frees the slot, so purchase accepts a new request.
                currentDispatcher = null;
                payInfo = null;
            }
        }
    }

    /**
     * Fails the active purchase without sending a tracking event.
     */
    private void dispatchFailure(int code, String message) {
        dispatchFailure(code, message, "");
    }

    /**
     * A named tracking event is sent even when no purchase is active, such as a failure that
     * arrives after the caller was already answered.
     */
    private void dispatchFailure(int code, String message, String trackEventId) {
        synchronized (this) {
            ViewManager.dismissLoadingImmediately();
            if(!TextUtils.isEmpty(trackEventId)){
                uploadLog(trackEventId, code, getErrorMessage(code, message));
            }
            Logger.print(TAG, "dispatchFailure", currentDispatcher);
            if (currentDispatcher != null) {
                Logger.print(TAG, "dispatchFailure: code=" + code);
                DispatcherManager.getInstance().onFailure(currentDispatcher, code, getErrorMessage(code, message));
                currentDispatcher = null;
                Logger.print(TAG, "dispatchFailure set currentDispatcher", currentDispatcher);
                payInfo = null;
            }
        }
    }

    // --- Utility Methods ---
    private String getErrorMessage(int code, String billingResultMessage) {
        // Known Billing codes map to fixed English texts. Any other code, including OK and server
        // codes, uses the given message, or "Invalid code: N" when that message is empty; for
        // example, an unlisted code 500 with an empty message gives "Invalid code: 500".
        String message;
        switch (code) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                message= "SERVICE_TIMEOUT：The request has reached the maximum timeout before Google Play responds.";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                message="FEATURE_NOT_SUPPORTED：The requested feature is not supported by the Play Store on the current device.";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                message="SERVICE_DISCONNECTED：The app is not connected to the Play Store service via the Google Play Billing Library.";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                message="USER_CANCELED：Transaction was canceled by the user.";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                message="SERVICE_UNAVAILABLE：The service is currently unavailable.";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                message="BILLING_UNAVAILABLE：A user billing error occurred during processing.";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                message="ITEM_UNAVAILABLE：The requested product is not available for purchase.";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                message="DEVELOPER_ERROR：Error resulting from incorrect usage of the API.";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                message="ERROR：Fatal error during the API action.";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                message="ITEM_ALREADY_OWNED：The purchase failed because the item is already owned.";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                message="ITEM_NOT_OWNED：Requested action on the item failed since it is not owned by the user.";
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                message="NETWORK_ERROR：A network error occurred during the operation.";
                break;
            default:
                message= !TextUtils.isEmpty(billingResultMessage) ? billingResultMessage : "Invalid code: " + code;
                break;
        }
        return message;
    }

    /**
     * Looks for the server order id first in the purchase's account profile identifier, then in
     * the original JSON parsed as Pur. An "o:" prefix is stripped, so "o:A123" gives "A123", and
     * an id without the prefix is returned unchanged. The result is empty when neither source has
     * an id.
     */
    private String getGOrderId(Purchase purchase) {
        String oid = "";
        if(purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())){
            oid = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        }
        if(TextUtils.isEmpty(oid)){
            Pur pur = GsonUtils.parse(purchase.getOriginalJson(), Pur.class);
            oid = pur != null? pur.getGOrderId() : "";
        }
        if(!TextUtils.isEmpty(oid) && oid.startsWith("o:")){
            return oid.substring(2);
        }
        return oid;
    }

    /**
     * Sends a tracking event with the current payInfo as JSON and the purchase chain id. The error
     * code is added only when it is non-zero, and the message only when it is non-empty. Any
     * exception is logged and swallowed, so tracking cannot break the billing flow.
     */
    private void uploadLog(String trackAction, int code, String message) {
        try {
            HashMap<String,Object> map = new HashMap<>();
            map.put("gpPay", GsonUtils.toJson(payInfo));
            map.put("pay_info", GsonUtils.toJson(payInfo));
            map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
            if (code != 0) {
                map.put("error_code", code);
            }
            if (!TextUtils.isEmpty(message)) {
                map.put("error_message", message);
            }
            SDKTrackManager.getInstance().trackParamOnlyLog(appContext, trackAction,map);
        } catch (Exception e) {
            //不影响主流程，不让主流程报错
            Logger.print(new String[]{TAG, "uploadLog:"+e.getMessage()});
        }
    }

    /**
     * Codes that trigger a backoff retry in every retry chain here. They also make
     * onPurchasesUpdated re-query owned purchases instead of failing at once. Any other code,
     * USER_CANCELED among them, is treated as final.
     */
    private boolean isRetriableError(int code) {
        switch (code) {
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ERROR:
                return true;
            default:
                return false;
        }
    }
}
