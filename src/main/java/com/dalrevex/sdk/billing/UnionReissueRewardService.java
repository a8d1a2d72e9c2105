/*
 * Replays unfinished Play purchases so their rewards get delivered. initToStart resets the retry
 * count, ends any ready connection and reconnects. A successful setup queries in-app purchases,
 * and the response handler switches productType to subscriptions and queries again. Purchases that
 * pass the filters and have a resolvable local order id collect in googlePurchases across both
 * passes. After the subscription pass, multipleRequest(0) walks that list one entry at a time:
 * each verify, consume or skip callback starts the next index. Past the end, it clears the list
 * and ends the connection.
 */
package com.dalrevex.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.GooglePurchase;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.storage.PurchaseStorage;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.VerifyOrderBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

public class UnionReissueRewardService implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener {
    private final String TAG = "ReissueRewardService";

    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UnionReissueRewardService INSTANCE;
    /**
     * Only the application context is kept, so the activity itself is not held.
     */
    private UnionReissueRewardService(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * The activity is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static UnionReissueRewardService getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (UnionReissueRewardService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnionReissueRewardService(activity);
                }
            }
        }
        return INSTANCE;
    }

    private BillingClient billingClient;
    private int curConnectionTime = 0;
    /**
     * Selects which purchases queryPurchases asks for and marks entries as in-app. It alternates
     * INAPP then SUBS within one run.
     */
    private String productType = BillingClient.SkuType.INAPP;
    /**
     * Filled by both query passes and emptied only when multipleRequest runs past the last index.
     */
    private List<GooglePurchase> googlePurchases = new ArrayList<>();

    public void initToStart() {
        Log.d(TAG, "initToStart");
        this.curConnectionTime = 0;
        // destroy() ends only a ready connection, so checkBillingClientIsReady then sees a
        // non-ready client and builds a new one.
        destroy(); // 停止监听
        checkBillingClientIsReady();
    }

    public Context getContext() {
        if (this.context == null) {
            this.context = AppLifecycleMonitor.getInstance().getAppContext();
        }
        return context;
    }

    private void checkBillingClientIsReady() {
        Log.d(TAG, "checkBillingClientIsReady");
        if (billingClient != null) {
            if (!billingClient.isReady()) {
                initConnection();
            } else {
                queryPurchases();
            }
        } else {
            initConnection();
        }
    }

    /**
     * A new BillingClient is built on every call, with this object as purchase listener and as
     * connection listener. The setup outcome arrives in onBillingSetupFinished.
     */
    public void initConnection() {
        if (context == null) {
            context = AppLifecycleMonitor.getInstance().getAppContext();
        }

        // A missing context counts as a failed attempt. retryConnect loops back here until the
        // counter reaches 3.
        if (context == null) {
            retryConnect();
            Log.e(TAG, "initConnection: context is null");
            return;
        }

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * The billingClient reference is kept after ending. Later checks treat it as not ready and
     * reconnect.
     */
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        if (billingClient != null && billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    /**
     * Shared by setup failures and a missing context. Counts 1 and 2 retry at once, and count 3
     * ends the connection and stops.
     */
    private void retryConnect() {
        curConnectionTime++;
        if (curConnectionTime < 3) {
            checkBillingClientIsReady();
        } else {
            destroy();
            Log.d(TAG, "Google服务连接状态:无法连接，行为终止");
        }
    }

    /**
     * Requires billingClient to have been built. The result comes back through
     * onQueryPurchasesResponse.
     */
    public void queryPurchases() {
        Log.e(TAG, "queryPurchases查询商品: " + productType);
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), this);
    }
    
    /**
     * An empty productType is reset to INAPP before comparing, so it never reads as a
     * subscription.
     */
    private boolean isInAppType() {
        if (TextUtils.isEmpty(productType)) productType = BillingClient.SkuType.INAPP;
        return TextUtils.equals(BillingClient.SkuType.INAPP, productType);
    }
    
    /**
     * Returns true unless purchaseTransformState, copied from Purchase.getPurchaseState(), equals
     * PURCHASED. State 0, PENDING and any other value are all rejected, each with its own log
     * line.
     */
    private boolean purchaseInvalid(Pur pur) {
        Log.d(TAG, "PurchasesUpdate - 支付状态: " + pur.purchaseState + " — " + pur.purchaseTransformState);

        // 只发放成功支付商品
        if (pur.purchaseTransformState == 0) {
            Log.d(TAG, "Your last purchase state is unspecified,please concat the Google Play");
            return true;
        }

        if (pur.purchaseTransformState == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "Your purchase state is pending,please try it again later.");
            return true;
        }

        if (pur.purchaseTransformState != Purchase.PurchaseState.PURCHASED) {// 未支付成功
            Log.d(TAG, "Your purchase state is not purchased");
            return true;
        }

        return false;
    }

    /**
     * Prefers the order id carried in the purchase and falls back to a lookup by raw JSON. A
     * purchase with neither is not queued, so every queued entry has a non-empty order id.
     */
    private void addToList(Pur pur, Purchase purchase) {
        String gOrderId = pur.getGOrderId(); // 商品透传数据的本地订单号
        if (TextUtils.isEmpty(gOrderId)) { // 无则查询本地订单号
            gOrderId = BillingClientUtils.queryGOrderIdFromLocalPurchase(context, purchase.getOriginalJson());
        }
        if (TextUtils.isEmpty(gOrderId)) {
            Log.d(TAG, "待消费/确定品本地订单号未查询到,无法确认");
        } else {
            Log.d(TAG, "查询到待消费/确定的商品：" + pur.productId + ",对应的商品本地订单号:" + gOrderId);

            GooglePurchase googlePurchase = new GooglePurchase(pur.productId);
            googlePurchase.setGOrderId(gOrderId);
            googlePurchase.setSkuId(pur.productId);
            googlePurchase.setPurchaseToken(pur.purchaseToken);
            googlePurchase.setOriginalJson(purchase.getOriginalJson());
            googlePurchase.setSignature(purchase.getSignature());
            googlePurchase.setInAppType(pur.inAppType);
            googlePurchases.add(googlePurchase);
        }
    }

    /**
     * Drives the sequential chain. Each handler calls this with index + 1, so entries are verified
     * one at a time rather than in parallel.
     */
    private void multipleRequest(int index) {
        if (index < googlePurchases.size()) {
            acknowledgeAndConsume(index);
        } else {
            googlePurchases.clear();
            destroy();
        }
    }

    /**
     * In-app entries are consumed. Subscription entries go to acknowledgePurchase, which makes no
     * billing call and only advances.
     */
    private void consumeOrAcknowledge(GooglePurchase purchase, int index) {
        if (purchase.isInAppType()) {
            consumeSku(index, purchase.getPurchaseToken());
        } else {
            acknowledgePurchase(index);
        }
    }

    private void consumeSku(int index, String purchaseToken) {
        //上传充值和支付等信息给服务器，服务器校验后再消费
        /***
         调用成功不代表消耗成功，他只是结束了，具体的结果在ConsumeResponseListener中得到的。
         */
        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // The next index is started whatever the response code. If consumeAsync throws, the
            // exception is only printed and no later entry is processed.
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.d(TAG, "内购商品消费结果:" + billingResult.getResponseCode());
                    multipleRequest(index + 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acknowledgePurchase(int index) {
        Log.d(TAG, "acknowledgePurchase - 订阅商品的验单成功，服务端已确认订阅");
        multipleRequest(index + 1);
    }

    /**
     * Verifies the entry with its order id, signature and raw JSON. Each callback branch ends by
     * either advancing or consuming/acknowledging, which itself advances.
     */
    private void acknowledgeAndConsume(int index) {
        GooglePurchase googlePurchase = googlePurchases.get(index);
        try {
            DispatcherCallback callback = new DispatcherCallback<UnionOrderInfo>() {
                @Override
                public void onSuccess(String message, UnionOrderInfo data) {
                    // Revenue tracking sits in its own try, so a tracking failure, including a
                    // null data object, still lets the stored purchase be deleted and the chain go
                    // on.
                    try {
                        UnionPay unionPay = new UnionPay();
                        unionPay.setAmount(data.amount);
                        unionPay.setCurrency(data.currency);
                        SDKTrackManager.getInstance().trackRevenueEvent(context, unionPay);
                        Log.d(TAG, "商品已确认，上报第三方");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Removes the locally stored copy of this purchase, matched by its
                        // original JSON.
                        PurchaseStorage.getInstance(context).delete(googlePurchase.getOriginalJson());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(googlePurchase.getGOrderId())) {
                        multipleRequest(index + 1);
                    } else {
                        // 会尝试向第三方平台确认
                        consumeOrAcknowledge(googlePurchase, index);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Codes 1014 and 1011 with an order id are handled as already verified and
                    // still consumed or acknowledged. Any other failure skips consumption, so the
                    // purchase stays open for a later run.
                    if (!TextUtils.isEmpty(googlePurchase.getGOrderId())
                            && (code == 1014 || code == 1011)) {
                        Log.d(TAG, "订单已被确认，此次是重新发起的校验请求");
                        /// 如果第三方未确认订单则会再次尝试确认
                        consumeOrAcknowledge(googlePurchase, index);
                    } else {
                        multipleRequest(index + 1);
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, e.getMessage());
                    if (TextUtils.isEmpty(googlePurchase.getGOrderId())) {
                        multipleRequest(index + 1);
                    } else {
                        // Network or parsing errors still consume or acknowledge when an order id
                        // is present.
                        consumeOrAcknowledge(googlePurchase, index);
                    }
                }
            };
            Log.d(TAG, "发起校验订单请求");
            HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(
                    googlePurchase.getGOrderId(), googlePurchase.getSignature(), googlePurchase.getOriginalJson(), "GooglePlay"
            ), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // 0 is BillingResponseCode.OK. productType is reset so every successful connection starts
        // with the in-app pass.
        if (responseCode == 0) {
            Log.d(TAG, "Google服务连接成功");
            productType = BillingClient.SkuType.INAPP;
            queryPurchases();
        } else {
            retryConnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {}

    @Override
    public void onQueryPurchasesResponse(BillingResult p0, List<Purchase> purchaseList) {
        Log.d(TAG, "onQueryPurchasesResponse: " + p0.getResponseCode() + " " + p0.getDebugMessage());
        // Each response pass handles the list for the current productType. The flip below runs
        // even when the list is empty.
        if (purchaseList.isEmpty()) {
            Log.d(TAG, "未查询到待消费/确定商品");
        } else {
            for (Purchase purchase : purchaseList) {
                if (purchase == null) {
                    Log.d(TAG, "未查询到待消费商品:null");
                    continue;
                }
                Log.e(TAG, "查询到的商品: " + purchase);

                String originalJson = purchase.getOriginalJson();
                Pur pur = BillingClientUtils.getGson().fromJson(originalJson, Pur.class);
                pur.originalJson = purchase.getOriginalJson();
                pur.signature = purchase.getSignature();
                pur.purchaseTransformState = purchase.getPurchaseState();
                // Records which pass found this purchase. consumeOrAcknowledge later uses it to
                // choose consume or skip.
                pur.inAppType = isInAppType();

                // ".pre" and ".rew" products are skipped in both passes, and in-app purchases
                // whose state is not PURCHASED are skipped too. Subscriptions are not
                // state-checked here.
                if (pur.productId.endsWith(".pre") || pur.productId.endsWith(".rew")
                    || (isInAppType() && purchaseInvalid(pur))) {
                    // 预注册/奖励商品及无效的内购商品不处理
                } else if (pur.productId.endsWith(".sub") && purchase.isAcknowledged()) {
                    Log.d(TAG, "查询到已经确定的订阅商品[" + pur.productId + "],确认状态:" + purchase.isAcknowledged());
                    // 此订阅商品已验证完成，若不进行商品补发请将商品过滤
                } else {
                    addToList(pur, purchase);
                }
            }
        }

        // Two passes per run: after INAPP the type flips to SUBS and queries again, and after SUBS
        // processing starts at index 0.
        if (isInAppType()) {
            productType = BillingClient.SkuType.SUBS;
            queryPurchases();
        } else {
            multipleRequest(0);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {}
}
