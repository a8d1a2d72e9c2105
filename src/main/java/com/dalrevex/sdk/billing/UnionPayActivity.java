/*
 * Runs one in-app purchase through the Play Billing client, from a GPPay passed in the intent to a
 * success or failure report through DispatcherManager. Once the client connects and the
 * product-details feature is confirmed, a server order is created, and owned purchases are queried
 * so a leftover purchase of the same SKU is verified and consumed before a new billing flow is
 * launched. A purchase returned from that flow is verified with the server, consumed, and reported
 * as success. The gpPay field is the shared state: it is mirrored to the file cache key "pay" so
 * hasGpPay can restore it if the field is null. Every terminal path calls finish(), and the back
 * key is disabled, so the activity closes only through those paths.
 */
package com.dalrevex.sdk.billing;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionEventWithPayChainParams;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.clients.PurchaseClient;
import com.dalrevex.sdk.billing.storage.PurchaseStorage;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.views.ViewManager;

import java.util.HashMap;

/**
 * Callbacks arrive as LiveData events from the client. Each step either triggers the next client
 * or server call, or ends in doPurchaseFailureCallback or doPurchaseSuccessCallback.
 */
public class UnionPayActivity extends AppCompatActivity {

    private final String TAG = "UnionPayActivity";
    /**
     * The payment being processed. It is null after resetGpPay and is persisted by saveGpPay, so
     * hasGpPay can reload it from the cache.
     */
    private GPPay gpPay;

    /**
     * The client is looked up on every call rather than held in a field, so observers, lifecycle
     * and create all use what getInstance returns for the application.
     */
    private PurchaseClient client() {
        return PurchaseClient.getInstance(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the retry counter and any cached payment from an earlier run before reading the
        // new one; otherwise hasGpPay could restore a stale payment.
        UnionBilling.getInstance().resetCurRetryTimes();
        resetGpPay();

        // A missing "pay" extra takes the failure path with the default error code and log key,
        // which also finishes the activity.
        gpPay = (GPPay) getIntent().getSerializableExtra("pay");
        if (gpPay == null) {
            doPurchaseFailureCallback("Order info has not been set up");
            return;
        }
        uploadLog("sdk_purchase_open_activity", 0, "");
        // Saved before connecting so later callbacks can restore the payment through hasGpPay.
        saveGpPay();

        // Observers are registered before create() starts the connection. The chain begins with
        // connectionStatus and continues through supportResult, createOrder, queryPurchasesEvent,
        // the billing flow, purchaseUpdateEvent, verification and consume.
        registerObserver(this);
        getLifecycle().addObserver(client());
        client().create(this);
        Log.d(TAG, "开始链接Google服务");
    }

    @Override
    protected void onDestroy() {
        // Closes the "Pending..." loading view shown in purchaseUpdateEvent so it does not outlive
        // the activity.
        ViewManager.dismissLoadingImmediately();
        client().destroy();
        Log.d(TAG, "断开Google服务链接");
        super.onDestroy();
    }

    /**
     * activity is used only to get the application context for event tracking; observers are bound
     * to this activity's lifecycle.
     */
    private void registerObserver(Activity activity) {
        // 监听拉起支付的状态
        client().launchBillingFlowEvent.observe(this, resp -> {
            // OK only means the billing UI was opened. The purchase result arrives later through
            // purchaseUpdateEvent, so only the non-OK case ends the flow here.
            if (resp.code == BillingClient.BillingResponseCode.OK) {
                try {
                    UnionEventWithPayChainParams params = new UnionEventWithPayChainParams();
                    params.purchase_chain_unique_id = CommonStorage.purchaseChainUniqueId;
                    params.pay_info = GsonUtils.toJson(gpPay);
                    SDKTrackManager.getInstance().trackEvent(
                            activity.getApplicationContext(),
                            "open_pay_interface",
                            params
                    );
                } catch (Exception ignore) {
                    Log.i("TAG", "Catch " + "SDKTrackManager trackEvent Exception");
                }
            } else {
                doPurchaseFailureCallback(resp.code, resp.message, "sdk_iap_failure_launch_billing_flow");
            }
        });

        // 监听查询已购买商品的状态失败回调
        client().queryPurchaseErrorEvent.observe(this, resp -> {
            doPurchaseFailureCallback(resp.code,
                    resp.message,
                    "sdk_iap_failure_query_purchases");
        });
        // 监听查询商品详情状态失败回调
        client().queryProductDetailsErrorEvent.observe(this, resp -> {
            doPurchaseFailureCallback(resp.code,
                    resp.message,
                    "sdk_iap_failure_query_product_details");
        });
        // 监听购买失败回调
        client().purchaseErrorEvent.observe(this, resp -> {
            doPurchaseFailureCallback(resp.code,
                    resp.message,
                    "sdk_iap_failure_purchase_update");
        });
        // 监听 service 的链接状态
        client().connectionStatus.observe(this, connected -> {
            Log.d(TAG, "Google服务链接状态: " + connected);
            // A false value ends the flow; a true one asks the client to check feature support,
            // whose answer arrives in supportResult.
            if (connected) {
                // 查询服务连接成功后，判断是否支持特定类型的请求
                client().checkFeatureSupported();
            } else {
                doPurchaseFailureCallback("Google Play connection fail,Please try it again.", "sdk_iap_failure_start_connection");
            }
        });
        // 监听查询服务是否支持商品详情的请求
        client().supportResult.observe(this, (BillingResult result) -> {
            // A null result or any non-OK code falls to the unsupported-feature failure below.
            if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                if (!hasGpPay()) {
                    doPurchaseFailureCallback("Payment information is missing. Please try it again.", "sdk_iap_failure_feature_support");
                    return;
                }

                // The server order is built from the payment fields, with the pay way fixed to
                // "GooglePlay"; the amount is sent as a string through concatenation.
                CreateOrder order = new CreateOrder();
                order.setSkuId(gpPay.getSkuId());
                order.setAmount(gpPay.getAmount() + "");
                order.setCurrency(gpPay.getCurrency());
                order.setServerId(gpPay.getServerId());
                order.setServerName(gpPay.getServerName());
                order.setRoleId(gpPay.getRoleId());
                order.setRoleName(gpPay.getRoleName());
                order.setCpOrderId(gpPay.getCpOrderId());
                order.setPayWay("GooglePlay");
                order.setExt(gpPay.getExt());

                uploadLog("sdk_purchase_create_order", 0, "");

                HttpClient.getInstance().createOrder(order, new DispatcherCallback<UnionOrderInfo>() {
                    @Override
                    public void onSuccess(String message, UnionOrderInfo result) {
                        // A successful response with an empty order id is still treated as a
                        // failure.
                        if (TextUtils.isEmpty(result.orderId)) {
                            doPurchaseFailureCallback("Can not create the order", "sdk_iap_failure_create_order_success");
                        } else {

                            if (!hasGpPay()) {
                                doPurchaseFailureCallback("Payment information is missing. Please try it again.", "sdk_iap_failure_create_order_success");
                                return;
                            }

                            // The new order id is kept in gpPay and the cache; it is the fallback
                            // id when a purchase carries no order id of its own.
                            gpPay.setOrderId(result.orderId);
                            uploadLog("sdk_purchase_create_order_success", 0, "");
                            saveGpPay();

                            Log.d(TAG, "创建订单成功，订单ID: " + result.orderId);
                            uploadLog("sdk_purchase_query_pending_order", 0, "");
                            // Owned purchases are queried before launching, so an earlier
                            // unconsumed purchase of the same SKU is settled first; the answer
                            // arrives in queryPurchasesEvent or queryPurchaseErrorEvent.
                            client().queryPurchases();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        doPurchaseFailureCallback(code, message, "sdk_iap_failure_create_order");
                    }

                    @Override
                    public void onError(Exception e) {
                        doPurchaseFailureCallback(e.getMessage(), "sdk_iap_failure_create_order_error");
                    }
                });
            } else {
                doPurchaseFailureCallback("Google Play unsupported feature: get product details, please update Play Sore", "sdk_iap_failure_feature_support");
            }
        });

        // 监听查询已购买商品的状态
        client().queryPurchasesEvent.observe(this, purchases -> {
            // With no owned purchases there is nothing to settle, so the flow goes straight to
            // product details and the billing launch.
            if (purchases == null || purchases.isEmpty()) {
                Log.d(TAG, "QueryExitPurchases -  未查询到待消费商品:" + 0);
                launchBillingFlowOrQueryProductDetails();
                return;
            }

            if (!hasGpPay()) {
                doPurchaseFailureCallback("Payment information is missing. Please try it again.", "sdk_iap_failure_query_purchases");
                return;
            }

            // 找到对应的商品
            Purchase purchase = null;
            // Only the first purchase whose product list contains the current SKU is handled;
            // purchases of other SKUs are ignored.
            for (Purchase pur : purchases) {
                if (pur.getProducts().contains(gpPay.getSkuId())) {
                    purchase = pur;
                    break;
                }
            }

            if (purchase == null) {
                Log.d(TAG, "QueryExitPurchases -  未查询到待消费商品:null");
                launchBillingFlowOrQueryProductDetails();
                return;
            }

            Log.d(TAG, "QueryExitPurchases - 支付状态:" + purchase.getPurchaseState());
            // Only PURCHASED goes on. Unspecified, pending and any other state end the activity
            // with a failure.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) { // 订单无规格状态
                doPurchaseFailureCallback("Your last purchase state is unspecified,please concat the Google Play", "sdk_iap_failure_query_purchases");
                return;
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) { // 延迟状态
                doPurchaseFailureCallback("Your last purchase state is pending,please try it again.", "sdk_iap_failure_query_purchases");
                return;
            }

            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) { // 其他未知状态
                doPurchaseFailureCallback("Your last purchase state is not purchased", "sdk_iap_failure_query_purchases");
                return;
            }

            // 获取透传订单号
            String gOrderId = getGOrderId(purchase);

            // 有透传的订单号，先校验订单，校验通过后消耗商品
            if (!TextUtils.isEmpty(gOrderId)) {
                Log.d(TAG, "QueryExitPurchases - 查询到待消费商品透传订单ID号:" + gOrderId);
                verifyOrderThenConsume(gOrderId, purchase, true);
                return;
            }
            Log.d(TAG, "QueryExitPurchases - 未查询到待消费商品透传订单号");

            // 没有透传的订单号：优先使用本地缓存的订单号，没有则使用最近创建的订单号
            String localOrderId = BillingClientUtils.queryGOrderIdFromLocalPurchase(
                    UnionPayActivity.this,
                    purchase.getOriginalJson()
            );
            // When neither the purchase nor local storage gives an id, the leftover purchase is
            // credited to the order just created, and the flag is false. Consuming it then ends
            // with success instead of launching another flow.
            if (TextUtils.isEmpty(localOrderId)) {
                String orderId = gpPay.getOrderId();
                Log.d(TAG, "QueryExitPurchases - 找不到匹配的本地缓存订单号，使用最新创单的订单号:" + orderId);
                verifyOrderThenConsume(orderId, purchase, false);
            } else {
                Log.d(TAG, "QueryExitPurchases - 查询到待消费商品本地订单号:" + localOrderId);
                verifyOrderThenConsume(localOrderId, purchase, true);
            }
        });
        // 监听购买更新的状态
        client().purchaseUpdateEvent.observe(this, purchases -> {
            // Handles the result of the flow launched by launchBillingFlowOrQueryProductDetails;
            // matching and state checks mirror queryPurchasesEvent, but no match is a failure
            // here.
            if (!hasGpPay()) {
                doPurchaseFailureCallback("Payment information is missing. Please try it again.", "sdk_iap_failure_purchase_update");
                return;
            }

            // 找到对应的商品
            Purchase purchase = null;
            for (Purchase pur : purchases) {
                if (pur.getProducts().contains(gpPay.getSkuId())) {
                    purchase = pur;
                    break;
                }
            }

            if (purchase == null) {
                Log.d(TAG, "PurchasesUpdate -  未查询到购买的商品");
                doPurchaseFailureCallback("Your purchase is not match the process", "sdk_iap_failure_purchase_update");
                return;
            }

            Log.d(TAG, "PurchasesUpdate - 支付状态:" + purchase.getPurchaseState());
            if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) { // 订单无规格状态
                doPurchaseFailureCallback("Your purchase state is unspecified,please concat the Google Play", "sdk_iap_failure_purchase_update");
                return;
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) { // 延迟状态
                doPurchaseFailureCallback("Your purchase state is pending,please try it again.", "sdk_iap_failure_purchase_update");
                return;
            }

            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) { // 其他未知状态
                doPurchaseFailureCallback("Your purchase state is not purchased", "sdk_iap_failure_purchase_update");
                return;
            }

            // 显示Pending弹窗
            ViewManager.showLoading(UnionPayActivity.this, "Pending...");

            // 获取透传订单号
            String gOrderId = getGOrderId(purchase);

            // 没有支付的订单号,使用创建的订单号去请求服务器
            if (TextUtils.isEmpty(gOrderId)) {
                // With no id in the purchase, the just-created order id is used. Signature and
                // receipt are stored in gpPay and PurchaseStorage, and verifyOrderThenConsume
                // deletes that record by the receipt JSON once the server accepts it.
                gOrderId = gpPay.getOrderId();
                Log.d(TAG, "PurchasesUpdate - 未查询到已购商品订单ID号，将订单和票据存本地");
                // 使用最近创单的订单号时，将 signature 和票据保存到本地
                gpPay.setSignature(purchase.getSignature());
                gpPay.setReceiptData(purchase.getOriginalJson());

                saveGpPay();
                try {
                    PurchaseStorage.getInstance(UnionPayActivity.this).add(gpPay);
                } catch (Exception ignore) {
                    Log.i("TAG", "Catch " + "PurchaseStorage add Exception");
                }
            } else {
                Log.d(TAG, "PurchasesUpdate -  查询到已购商品订单ID号:" + gOrderId);
            }
            // The flag is false, so a successful consume reports success and finishes instead of
            // launching another flow.
            verifyOrderThenConsume(gOrderId, purchase, false);
        });
    }

    private void launchBillingFlowOrQueryProductDetails() {
        // Both a payment and a non-empty SKU are needed. The details callback is not assumed to
        // run on the main thread, so the launch is passed to runOnUiThread.
        if (hasGpPay() && !TextUtils.isEmpty(gpPay.getSkuId())) {
            uploadLog("sdk_purchase_query_product_details_start", 0, "");
            client().queryProductDetails(gpPay.getSkuId(), new Consumer<ProductDetails>() {
                @Override
                public void accept(ProductDetails productDetails) {
                    uploadLog("sdk_purchase_launch_billing_flow_start", 0, "");
                    // 拉起Google支付下单
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            client().launchBillingFlow(UnionPayActivity.this,
                                    productDetails,
                                    gpPay.getUserId(),
                                    gpPay.getObfuscatedProfileId());
                        }
                    });
                }
            });
        } else {
            doPurchaseFailureCallback("Payment information is missing. Please try it again.", "sdk_iap_failure_launch_billing_flow");
        }
    }

    /**
     * Server amount and currency overwrite gpPay before revenue tracking. Exceptions from tracking
     * or storage cleanup are swallowed so the consume still runs. On failure, codes 1014 and 1011
     * also lead to consume; any other code ends the flow.
     */
    private void verifyOrderThenConsume(String orderId, Purchase purchase, boolean launchBillingFlow) {
        DispatcherCallback<UnionOrderInfo> verifyOrderCallback = new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String message, UnionOrderInfo result) {
                uploadLog("sdk_iap_verify_order_success", 0, "");
                try {
                    gpPay.setAmount(result.amount);
                    gpPay.setCurrency(result.currency);
                    SDKTrackManager.getInstance().trackRevenueEvent(getApplicationContext(), gpPay);

                    Log.d(TAG, "QueryExitPurchases - 商品已确认，上报第三方");
                    // 清理本地缓存的购买记录
                    PurchaseStorage.getInstance(UnionPayActivity.this).delete(purchase.getOriginalJson());
                } catch (Exception ignore) {
                    Log.i("TAG", "Catch " + "verifyOrderThenConsume Exception");
                }

                consumePurchase(purchase.getPurchaseToken(), launchBillingFlow);
            }

            @Override
            public void onFailure(int code, String message) {
                // 订单已被校验过，直接消耗商品
                if (code == 1014 || code == 1011) {
                    Log.d(UnionPayActivity.this.TAG, "QueryExitPurchases - 订单已被确认，此次是重新发起的校验请求");
                    consumePurchase(purchase.getPurchaseToken(), launchBillingFlow);
                } else {
                    doPurchaseFailureCallback(code, message, "sdk_iap_failure_verify_order");
                }
            }

            @Override
            public void onError(Exception e) {
                doPurchaseFailureCallback(e.getMessage(), "sdk_iap_failure_verify_order_error");
            }
        };
        Log.d(TAG, "发起校验订单请求");
        // The retry counter is reset before each verification request, both for leftover purchases
        // and for the new one.
        UnionBilling.getInstance().resetCurRetryTimes();
        UnionBilling.getInstance().verifyPaymentWithoutOrderId(
                UnionPayActivity.this,
                orderId, purchase.getSignature(),
                purchase.getOriginalJson(),
                verifyOrderCallback
        );
        uploadLog("sdk_iap_verify_order", 0, "");
    }

    /**
     * 消耗购买的商品
     *
     * @param purchaseToken 购买商品的凭证
     */
    private void consumePurchase(String purchaseToken, boolean launchBillingFlow) {
        // launchBillingFlow picks what follows a successful consume: true continues the current
        // payment with a new flow, false reports success. A failed consume is reported as a
        // failure even after the server verified the order.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        uploadLog("sdk_iap_consume", 0, "");
        client().consumeAsync(consumeParams, (billingResult, purchaseToken1) -> {
            Log.d(TAG, "PurchasesUpdate - 确认商品的消费状态:" + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                uploadLog("sdk_iap_consume_success", 0, "");
                if (launchBillingFlow) {
                    // 继续拉起本次支付流程
                    launchBillingFlowOrQueryProductDetails();
                } else {
                    doPurchaseSuccessCallback();
                }
            } else {
                doPurchaseFailureCallback(
                        billingResult.getResponseCode(),
                        billingResult.getDebugMessage(),
                        "sdk_iap_failure_consume"
                );
            }
        });
    }

    /**
     * Each event carries the serialized payment under two keys plus the chain id. A zero code and
     * an empty message are left out, so uploadLog("x", 0, "") sends only those three entries.
     * Exceptions are swallowed so logging never breaks the purchase flow.
     */
    private void uploadLog(String event, int code, String message) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gpPay", GsonUtils.toJson(gpPay));
            params.put("pay_info", GsonUtils.toJson(gpPay));
            params.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
            if (code != 0) {
                params.put("error_code", code);
            }
            if (!TextUtils.isEmpty(message)) {
                params.put("error_message", message);
            }
            SDKTrackManager.getInstance().trackParamOnlyLog(getApplicationContext(), event, params);
        } catch (Exception e) {
            Log.i(TAG, "uploadLog:" + e.getMessage());
        }
    }

    private boolean isActivityAlive() {
        return !this.isFinishing() && !this.isDestroyed();
    }

    /**
     * Uses the generic in-app purchase error code and an empty log key, which is logged as
     * "sdk_iap_failure".
     */
    private void doPurchaseFailureCallback(String message) {
        doPurchaseFailureCallback(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, message, "");
    }

    private void doPurchaseFailureCallback(String message, String logKey) {
        doPurchaseFailureCallback(UnionConstants.ERROR_CODE_IN_APP_PURCHASE_ERROR, message, logKey);
    }

    /**
     * The log and toast go first. The dispatcher failure is in finally, so it is posted even if
     * the first runOnUiThread throws. finish() follows; from the UI thread both runnables run at
     * once, and from other threads they are queued before finish is requested.
     */
    private void doPurchaseFailureCallback(int code, String message, String logKey) {
        ViewManager.dismissLoading();

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadLog(TextUtils.isEmpty(logKey) ? "sdk_iap_failure" : logKey, code, message);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ignore) {
            Log.i("TAG", "Catch " + "runOnUiThread Toast Exception");
        } finally {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager instance = DispatcherManager.getInstance();
                    // The failure goes to the purchase callback held by the client, so the caller
                    // outside this activity receives the result.
                    Dispatcher callback = client().getPurchaseCallback();
                    instance.onFailure(callback, code, message);
                }
            });
            finish();
        }

    }

    /**
     * Success is reported with a fixed message and an empty JsonObject as its data, after the
     * loading view is dismissed.
     */
    private void doPurchaseSuccessCallback() {
        ViewManager.dismissLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "The purchase process completed successfully", Toast.LENGTH_LONG).show();
                DispatcherManager instance = DispatcherManager.getInstance();
                Dispatcher callback = client().getPurchaseCallback();
                instance.onSuccess(callback, "The purchase process completed successfully", new JsonObject());
            }
        });
        finish();
    }

    /**
     * Writes the payment as JSON under the cache key "pay"; a null gpPay leaves the cache
     * unchanged, and write errors are only logged.
     */
    private void saveGpPay() {
        if (gpPay != null) {
            try {
                String content = GsonUtils.toJson(gpPay);
                Cache.getInstance().getFileCache(getApplicationContext()).writeString("pay", content);
            } catch (Exception ignore) {
                Log.i("TAG", "Catch " + "Cache writeString Exception");
            }
        }
    }

    /**
     * The field is used when set. Otherwise the payment is restored from the "pay" cache entry. An
     * empty entry or any read or parse exception gives false.
     */
    private boolean hasGpPay() {
        if (gpPay != null) {
            return true;
        }

        try {
            String content = Cache.getInstance().getFileCache(getApplicationContext()).readString("pay", "");
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            gpPay = GsonUtils.parse(content, GPPay.class);
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Clears both the field and the cache entry, so hasGpPay cannot bring back the previous
     * payment.
     */
    private void resetGpPay() {
        gpPay = null;
        try {
            Cache.getInstance().getFileCache(getApplicationContext()).remove("pay");
            ViewManager.dismissLoading();
        } catch (Exception ignore) {
            Log.i("TAG", "Catch " + "Cache remove Exception");
        }
    }

    private String getGOrderId(Purchase purchase) {
        String gOrderId = "";
        if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
            if (purchase.getAccountIdentifiers().getObfuscatedProfileId().startsWith("o:")) {
                gOrderId = purchase.getAccountIdentifiers().getObfuscatedProfileId().substring(2);
            } else {
                gOrderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            }
        }
        if (TextUtils.isEmpty(gOrderId)) {
            Pur purchaseData = GsonUtils.parse(purchase.getOriginalJson(), Pur.class);
            if (purchaseData != null) {
                gOrderId = purchaseData.getGOrderId();
            }
        }
        return gOrderId;
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
