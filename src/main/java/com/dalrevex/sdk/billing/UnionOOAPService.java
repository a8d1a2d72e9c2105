/*
 * Finds unconsumed Google Play in-app purchases and reports them to the SDK caller, either as a
 * list of product ids or by turning them into server orders and consuming them. initToStart
 * records the mode, role and purchase list, then checkBillingClientIsReady connects the
 * BillingClient (up to three attempts via retryConnect) and queryPurchases inspects the owned
 * "inapp" purchases. In "consume" mode, multipleRequest walks googlePurchaseList one index at a
 * time: generateOrder, then checkOrderValid, then consumePurchase. Each async callback moves on to
 * the next index until the list is exhausted. Every result goes through doSuccessCallback,
 * doFailureCallback or doErrorCallback, which end the billing connection and dispatch on the
 * current activity's UI thread.
 */
package com.dalrevex.sdk.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.VerifyOrderBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.views.ViewManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as both the connection-state listener and the purchases-updated listener of
 * each BillingClient it builds, so setup results arrive in onBillingSetupFinished. All run state
 * lives in instance fields of the shared singleton.
 */
public class UnionOOAPService implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * 日志打印标签
     */
    private static final String TAG = "UnionOOAPService";
    /**
     * 单例对象
     */
    private static volatile UnionOOAPService INSTANCE;
    /**
     * Connection attempts made in the current run; initToStart sets it to zero and retryConnect
     * increments it.
     */
    private int curConnectionTime = 0;
    /**
     * Compared against the literals "consume" and "queryPurchase" to choose what queryPurchases
     * does with the results.
     */
    private String operaType = "queryPurchase";
    /**
     * Caller's list, held by reference. In consume mode its entries get token, JSON and signature
     * filled in and are flagged for consumption; multipleRequest indexes into it and finally
     * returns it in the success callback.
     */
    private List<GooglePurchase> googlePurchaseList = new ArrayList<>();
    /**
     * Required for "consume"; generateOrder can restore it from the file cache when it is null.
     */
    private UnionRole unionRole;
    /**
     * 支付接口
     */
    private Dispatcher<List<GooglePurchase>> callback;
    private Context context;
    /**
     * google play充值客户端对象
     */
    private BillingClient billingClient;

    public UnionOOAPService(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 单例模式, 懒加载
     */
    public static UnionOOAPService getInstance(Context context) {
        // Double-checked locking on the volatile field creates one instance. The context argument
        // is used only by the call that creates it; later calls ignore it.
        if (INSTANCE == null) {
            synchronized (UnionOOAPService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnionOOAPService(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    private Context getContext() {
        // Falls back to the lifecycle monitor's app context when none was stored.
        if (this.context == null) {
            return AppLifecycleMonitor.getInstance().getAppContext();
        }
        return this.context;
    }

    public void setCallback(Dispatcher<List<GooglePurchase>> callback) {
        this.callback = callback;
    }

    /**
     * 初始化启动google充值服务
     *
     * @param type:queryPurchase-查询交易订单，consume-补单
     * @param unionRole:cp方上报的角色信息
     * @param googlePurchases:cp方上报的充值商品信息
     */
    public void initToStart(String type, UnionRole unionRole, List<GooglePurchase> googlePurchases) {
        Log.d(TAG, "initToStart");
        // Resetting here gives every run its own three connection attempts.
        this.curConnectionTime = 0;
        this.operaType = type;
        // Clears the previous run's role, both in memory and in the cache, before the new one is
        // stored.
        this.resetRole();
        this.unionRole = unionRole;
        // Consume without a role fails at once. Any other type proceeds even with a null role, in
        // which case saveRole writes nothing.
        if (!TextUtils.isEmpty(type) && TextUtils.equals("consume", type) && unionRole == null) {
            this.doFailureCallback(-1, "unionRole info is not set");
        } else {
            this.saveRole();
            this.googlePurchaseList = googlePurchases;
            this.checkBillingClientIsReady();
        }
    }

    /**
     * Reuses a connected client and queries straight away. A missing or disconnected client is
     * rebuilt, and the query waits for onBillingSetupFinished.
     */
    private void checkBillingClientIsReady() {
        Log.d(TAG, "checkBillingClientIsReady");
        if (this.billingClient != null) {
            if (!this.billingClient.isReady()) {
                this.initConnection();
            } else {
                this.queryPurchases();
            }
        } else {
            this.initConnection();
        }

    }

    /**
     * Builds a new BillingClient on every call, replacing the previous reference; the setup
     * outcome is delivered to onBillingSetupFinished.
     */
    public void initConnection() {
        if (this.context == null) {
            this.context = AppLifecycleMonitor.getInstance().getAppContext();
            if (this.context == null) {
                // This counts against the same attempt limit. If the context stays null,
                // retryConnect comes back here until the third attempt, which reports the
                // connection failure.
                this.retryConnect();
                Log.e(TAG, "initConnection: context is null");
                return;
            }
        }

        this.billingClient = BillingClient
                .newBuilder(this.context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
        if (!this.billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            this.billingClient.startConnection(this);
        }

    }

    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Only a ready client is closed. The reference is kept, so the next
        // checkBillingClientIsReady sees isReady false and builds a fresh client.
        if (this.billingClient != null && this.billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            this.billingClient.endConnection();
        }

    }

    /**
     * Uses billingClient without a null check. It is reached only from a ready client or after
     * setup succeeded.
     */
    public void queryPurchases() {
        Log.d(TAG, "queryPurchases: SkuType.INAPP");
        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp").build();
        this.billingClient.queryPurchasesAsync(
                queryParams,
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        Log.d(TAG, "onQueryPurchasesResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                        // The consume parameters are checked only once the query has returned. A
                        // missing list or role is reported through onError rather than onFailure.
                        if (TextUtils.equals("consume", operaType) && (googlePurchaseList == null || googlePurchaseList.size() == 0 || unionRole == null)) {
                            doErrorCallback(new Exception("request parameter error"));
                        } else if (list.size() == 0) {
                            Log.d(TAG, "未查询到待消费商品:0");
                            // destroy is also called inside doFailureCallback; calling it twice is
                            // harmless because the second call finds the client no longer ready.
                            destroy();
                            doFailureCallback(-1, "未查询到待消费商品请先前往Google Play兑换商品再查询");
                        } else {
                            List<GooglePurchase> listSuccess = new ArrayList<>();

                            for (Purchase goodPurchase : list) {
                                if (goodPurchase == null) {
                                    Log.d(TAG, "未查询到待消费商品:null");
                                } else {
                                    String originalJson = goodPurchase.getOriginalJson();
                                    // originalJson is parsed into Pur to read productId,
                                    // purchaseToken and the order id used below.
                                    Pur purchaseDataT = BillingClientUtils.getGson().fromJson(originalJson, Pur.class);
                                    // Only product ids ending in ".rew" are examined; every other
                                    // purchase is passed over without a log.
                                    if (purchaseDataT.productId.endsWith(".rew")) {
                                        // Play purchase states are 0 unspecified, 1 purchased and
                                        // 2 pending; only 1 reaches the matching logic.
                                        if (goodPurchase.getPurchaseState() == 0) {
                                            Log.d(TAG, "Your last purchase state is unspecified,please concat the Google Play");
                                        } else if (goodPurchase.getPurchaseState() == 2) {
                                            Log.d(TAG, "Your last purchase state is pending,please try it again later.");
                                        } else if (goodPurchase.getPurchaseState() != 1) {
                                            Log.d(TAG, "Your last purchase state is not purchased");
                                        } else {
                                            String gOrderId = purchaseDataT.getGOrderId();
                                            // A purchase carrying this order id is only logged; it
                                            // is neither returned nor consumed.
                                            if (!TextUtils.isEmpty(gOrderId)) {
                                                Log.d(TAG, "查询到待消费商品订单ID号[" + gOrderId + "]");
                                            } else {
                                                Log.d(TAG, "已查询到待消费商品[" + purchaseDataT.productId + "],确认状态:" + goodPurchase.isAcknowledged());
                                                // Only acknowledged purchases are matched;
                                                // unacknowledged ones are passed over.
                                                if (goodPurchase.isAcknowledged()) {
                                                    Log.d(TAG, "未查询到待消费商品透传的订单号");
                                                    if (TextUtils.equals("consume", operaType)) {
                                                        // Every caller entry with the same sku takes this
                                                        // purchase's data. If two owned purchases share a
                                                        // product id, the one iterated last wins.
                                                        Iterator<GooglePurchase> iterator = googlePurchaseList.iterator();

                                                        while (iterator.hasNext()) {
                                                            GooglePurchase googlePurchase = iterator.next();
                                                            if (TextUtils.equals(purchaseDataT.productId, googlePurchase.getSkuId())) {
                                                                googlePurchase.setPurchaseToken(purchaseDataT.purchaseToken);
                                                                googlePurchase.setOriginalJson(goodPurchase.getOriginalJson());
                                                                googlePurchase.setSignature(goodPurchase.getSignature());
                                                                googlePurchase.setNeedRequestConsume(true);
                                                            }
                                                        }
                                                    } else if (TextUtils.equals("queryPurchase", operaType)) {
                                                        // Query mode returns only the product id for each
                                                        // match.
                                                        listSuccess.add(new GooglePurchase(purchaseDataT.productId));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (TextUtils.equals("consume", operaType)) {
                                //处理完后把结果数据回调给CP
                                multipleRequest(0);
                            } else if (TextUtils.equals("queryPurchase", operaType)) {
                                destroy();
                                if (listSuccess.size() > 0) {
                                    doSuccessCallback("Successfully", listSuccess);
                                } else {
                                    doFailureCallback(-1, "未查询到待消费商品请先前往Google Play兑换商品再查询");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Purchases made through a purchase flow are not handled here; this service only works on
     * purchases returned by the query.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
    }

    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // A dropped connection uses the same bounded retry as a failed setup.
        this.retryConnect();
    }

    public void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + response + " " + billingResult.getDebugMessage());
        // 0 is the billing library's OK response code; any other code counts as a failed attempt.
        if (response == 0) {
            this.queryPurchases();
        } else {
            this.retryConnect();
        }

    }

    /**
     * curConnectionTime counts the attempts of one run (reset by initToStart). With a limit of 3,
     * the first two failures retry, and the third fails.
     */
    private void retryConnect() {
        ++this.curConnectionTime;
        if (this.curConnectionTime < 3) {
            this.checkBillingClientIsReady();
        } else {
            this.doFailureCallback(-1, "Google Play connection fail,Please try it again later.");
            Log.d(TAG, "Google服务链接状态:无法链接，行为终止");
        }

    }

    /**
     * Processes entries strictly one after another. Entries not flagged are skipped by a
     * synchronous recursive call; flagged ones advance from the async callbacks. For example, with
     * three entries where only index 1 is flagged: 0 is skipped, 1 goes through order, verify and
     * consume, and its callback calls 2, which is skipped. Index 3 then ends the chain.
     */
    private void multipleRequest(final int index) {
        if (index < this.googlePurchaseList.size()) {
            if (this.googlePurchaseList.get(index).isNeedRequestConsume()) {
                this.generateOrder(index, this.googlePurchaseList.get(index));
            } else {
                this.multipleRequest(index + 1);
            }
        } else {
            // After the last index, every entry is cleaned and the whole list, including the
            // unflagged entries, is sent to the success callback.
            Iterator<GooglePurchase> iterator = this.googlePurchaseList.iterator();

            while (iterator.hasNext()) {
                GooglePurchase googlePurchase = iterator.next();
                googlePurchase.clean();
            }

            this.doSuccessCallback("Successfully", this.googlePurchaseList);
        }

    }

    /**
     * A missing role, with none cached either, fails the whole run and stops the chain, so later
     * entries are not attempted.
     */
    private void generateOrder(final int index, final GooglePurchase googlePurchase) {
        if (!this.hasRole()) {
            this.doFailureCallback(-1, "gpPay is null,please try it again.");
        } else {
            CreateOrder order = new CreateOrder();
            // Reads through the list at index; multipleRequest passes that same element as
            // googlePurchase.
            order.setSkuId(this.googlePurchaseList.get(index).getSkuId());
            order.setAmount(this.googlePurchaseList.get(index).getAmount() + "");
            order.setCurrency(this.googlePurchaseList.get(index).getCurrency());
            order.setServerId(this.unionRole.getServerId());
            order.setServerName(this.unionRole.getServerName());
            order.setRoleId(this.unionRole.getRoleId());
            order.setRoleName(this.unionRole.getRoleName());
            order.setCpOrderId(this.googlePurchaseList.get(index).getCpOrderId());
            // The pay way comes from MetaData under the key "UNION_PLATFORM".
            order.setPayWay(MetaData.getInstance(this.getContext()).getValue("UNION_PLATFORM"));
            order.setExt(this.unionRole.getExt());
            HttpClient.getInstance().createOrder(order, new DispatcherCallback<UnionOrderInfo>() {
                public void onSuccess(String message, UnionOrderInfo orderInfo) {
                    // Without a server order id the entry is left unconsumed and the chain moves
                    // on.
                    if (TextUtils.isEmpty(orderInfo.orderId)) {
                        UnionOOAPService.this.multipleRequest(index + 1);
                    } else {
                        UnionOOAPService.this.checkOrderValid(index, orderInfo.orderId, googlePurchase);
                    }

                }

                public void onFailure(int failureCode, String failureMsg) {
                    Log.d(TAG, "createOrder" + failureMsg);
                    // A failed order request skips this entry; its purchase stays owned and
                    // unconsumed on Google Play.
                    UnionOOAPService.this.multipleRequest(index + 1);
                }

                public void onError(Exception error) {
                    Log.d(TAG, "createOrder" + error.getMessage());
                    UnionOOAPService.this.multipleRequest(index + 1);
                }
            });
        }
    }

    /**
     * Sends the server order id together with the Google signature and original JSON for receipt
     * verification. Successful verification leads to consumption, and most other outcomes skip the
     * entry.
     */
    private void checkOrderValid(final int index, String orderId, final GooglePurchase googlePurchase) {
        DispatcherCallback<UnionOrderInfo> verifyCallback = new DispatcherCallback<UnionOrderInfo>() {
            public void onSuccess(String message, UnionOrderInfo orderInfo) {
                try {
                    UnionPay gpPay = new UnionPay();
                    gpPay.setAmount(orderInfo.amount);
                    gpPay.setCurrency(orderInfo.currency);
                    SDKTrackManager.getInstance().trackRevenueEvent(UnionOOAPService.this.getContext(), gpPay);
                    Log.d(TAG, "商品已确认，上报第三方");
                } catch (Exception e) {
                    // A tracking failure cannot block consumption, because consumePurchase runs in
                    // the finally block.
                    Log.i("TAG", "Catch checkOrderValid Exception");
                } finally {
                    UnionOOAPService.this.consumePurchase(index, googlePurchase.getPurchaseToken());
                }

            }

            public void onFailure(int failureCode, String failureMsg) {
                // Codes 1014 and 1011 are handled like a success, per the log message, and the
                // purchase is consumed. Any other code skips the entry.
                if (failureCode != 1014 && failureCode != 1011) {
                    Log.d(TAG, failureMsg);
                    UnionOOAPService.this.multipleRequest(index + 1);
                } else {
                    Log.d(TAG, "订单已被确认，此次是重新发起的校验请求");
                    UnionOOAPService.this.consumePurchase(index, googlePurchase.getPurchaseToken());
                }

            }

            public void onError(Exception error) {
                Log.d(TAG, error.getMessage());
                UnionOOAPService.this.multipleRequest(index + 1);
            }
        };
        Log.d(TAG, "发起校验订单请求");
        HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(orderId, googlePurchase.getSignature(),
                googlePurchase.getOriginalJson(), "GooglePlay"), verifyCallback);
    }

    /**
     * Consumes the token, marks the list entry at index successful (response 0) or errored, then
     * continues with the next index whatever the result.
     */
    private void consumePurchase(final int index, String purchaseToken) {
        Log.d(TAG, "执行商品消费:" + index + " token" + purchaseToken);

        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.billingClient.consumeAsync(
                    consumeParams,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String tempPurchaseToken) {
                            Log.d(TAG, "确认商品的消费状态:" + billingResult.getResponseCode());
                            if (billingResult.getResponseCode() == 0) {
                                googlePurchaseList.get(index).setSuccessful();
                            } else {
                                googlePurchaseList.get(index).setError();
                            }

                            multipleRequest(index + 1);
                        }
                    });
        } catch (Exception e) {
            Log.i("TAG", "Catch consumePurchase Exception");
        }

    }

    private void doSuccessCallback(final String message, final List<GooglePurchase> object) {
        // The connection is ended before dispatch. With no current activity the result is only
        // logged and the callback never fires.
        this.destroy();
        if (AppLifecycleMonitor.getInstance().getActivity() == null) {
            Log.e(TAG, "doSuccessCallback: 当前activity 被系统销毁，无法回调");
        } else {
            AppLifecycleMonitor.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager.getInstance().onSuccess(UnionOOAPService.this.callback, message, object);
                }
            });
        }
    }

    private void doFailureCallback(final int failureCode, final String failureMsg) {
        // Same dispatch path as the success case, carrying the failure code and message.
        this.destroy();
        if (AppLifecycleMonitor.getInstance().getActivity() == null) {
            Log.e(TAG, "doSuccessCallback: 当前activity 被系统销毁，无法回调");
        } else {
            AppLifecycleMonitor.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager.getInstance().onFailure(UnionOOAPService.this.callback, failureCode, failureMsg);
                }
            });
        }
    }

    private void doErrorCallback(final Exception e) {
        // Same dispatch path, delivering the exception through onError.
        this.destroy();
        if (AppLifecycleMonitor.getInstance().getActivity() == null) {
            Log.e(TAG, "doSuccessCallback: 当前activity 被系统销毁，无法回调");
        } else {
            AppLifecycleMonitor.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispatcherManager.getInstance().onError(UnionOOAPService.this.callback, e);
                }
            });
        }
    }

    /**
     * Stores the role as JSON under "ooap_role" so hasRole can restore it if the in-memory field
     * is null. Cache errors are ignored.
     */
    private void saveRole() {
        if (this.unionRole != null) {
            try {
                String roleStr = BillingClientUtils.getGson().toJson(this.unionRole);
                Cache.getInstance().getFileCache(this.getContext()).writeString("ooap_role", roleStr);
            } catch (Exception e) {
                Log.i("TAG", "Catch saveRole Exception");
            }
        }

    }

    /**
     * True when a role is in memory or can be restored from the cache. False when the cached
     * string is empty or reading or parsing throws.
     */
    private boolean hasRole() {
        if (this.unionRole == null) {
            try {
                String roleStr = Cache.getInstance().getFileCache(this.getContext()).readString("ooap_role", "");
                if (TextUtils.isEmpty(roleStr)) {
                    return false;
                }

                this.unionRole = BillingClientUtils.getGson().fromJson(roleStr, UnionRole.class);
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Besides clearing the role, this dismisses the loading view. Any exception from the cache or
     * the view is swallowed.
     */
    private void resetRole() {
        this.unionRole = null;
        try {
            Cache.getInstance().getFileCache(this.getContext()).remove("ooap_role");
            ViewManager.dismissLoading();
        } catch (Exception e) {
            Log.i("TAG", "Catch resetRole Exception");
        }

    }
}
