/*
 * Runs one Google Play subscription purchase inside a short-lived activity that reports its
 * outcome through the shared SubscriptionClient's purchase callback. onCreate takes a GPPay from
 * the intent, caches it under "subscribe", registers LiveData observers on the client and starts
 * the connection. The observers form a chain: connection, feature check, query of existing
 * purchases, then either server verification of a leftover unacknowledged purchase or creation of
 * a server order, SKU lookup, billing flow and verification of the new purchase. The field gpPay
 * is the shared state, restored from the file cache by hasGpPay when null, and every terminal path
 * finishes the activity.
 */
package com.dalrevex.sdk.billing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.billing.bean.BillingResponse;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.clients.SubscriptionClient;
import com.dalrevex.sdk.billing.storage.PurchaseStorage;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.views.ViewManager;

import java.util.List;

public class UnionSubscriptionActivity extends AppCompatActivity {
    private final static String TAG = "SubscriptionActivity";
    private GPPay gpPay;
    /**
     * Counts every connection attempt, the first included: failures raise currentConnectionTime to
     * 1 and 2, each below 3 so create() is retried, and the third failure reaches 3 and ends the
     * flow, giving three attempts in all.
     */
    private final int maxConnectionTimes = 3;
    /**
     * Never reset while this activity lives, so retries are counted across the whole flow rather
     * than per observer event.
     */
    private int currentConnectionTime = 0;

    /**
     * Each call fetches the client from getInstance keyed to the application, so all observers and
     * calls here share one instance.
     */
    private SubscriptionClient client() {
        return SubscriptionClient.getInstance(this.getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the field and the "subscribe" cache entry first keeps hasGpPay from restoring
        // an order left over from an earlier run if the intent carries none.
        resetGpPay();
        gpPay = (GPPay) getIntent().getSerializableExtra("pay");
        if (gpPay == null){
            doPurchaseFailureCallback("Order info is not set");
            return;
        }
        // Persisting here lets hasGpPay restore the order if the field is later found null.
        saveGpPay();
        // 监听Google服务的连接状态和支付返回结果
        handlerObserver();
        // 将SDK客户端跟生命周期绑定
        getLifecycle().addObserver(client());
        // 链接Google服务
        client().create();
        // The loading view stays up until doPurchaseFailureCallback or purchaseSuccessCallback
        // dismisses it.
        ViewManager.showLoading(this,"Loading...");
        Log.d(TAG, "开始链接Google服务");
    }
    @Override
    protected void onDestroy() {
        // 断开与Google服务的链接
        client().destroy();
        // The client is destroyed before super.onDestroy, while the lifecycle observers added in
        // onCreate are still registered.
        Log.d(TAG, "断开Google服务链接");
        super.onDestroy();
    }

    /**
     * 持续监听Google服务的连接状态和支付返回结果
     */
    private void handlerObserver(){
        // 监听连接状态
        client().connectionStatus.observe(this, aBoolean -> {
            Log.d(TAG, "Google服务连接状态: " + aBoolean);
            // A true status moves on to the feature check; false, including a dropped connection,
            // counts as a failed attempt.
            if (aBoolean){
                // 检查Google服务-支持能力
                client().checkFeatureSupported();
            }else{
                // 重试3次连接  -  首次连接算进去
                currentConnectionTime ++;
                if (currentConnectionTime < maxConnectionTimes){
                    client().create();
                }else{
                    Log.d(TAG, "Google服务链接状态:无法链接，行为终止");
                    doPurchaseFailureCallback("Google Play connection fail,Please try it again later.");
                }
            }
        });

        // 监听能力查询
        client().supportResult.observe(this, result -> {
            // A null result is handled like any non-OK response code and ends the flow.
            if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                // 查询任何没有消耗(购买)的商品
                client().queryPurchases();
            }else{
                doPurchaseFailureCallback("Google Play unsupported feature: subscription, please update Play Sore");
            }
        });

        // 监听推送过来的查询结果
        client().queryPurchases.observe(this, purchaseList -> {
            // No existing purchases means there is nothing to resume, so a fresh order is created
            // and the billing flow started.
            if (purchaseList == null || purchaseList.size() == 0){
                Log.d(TAG, "未查询到待消费商品:0");
                // 查询不到代表着有新购买的商品-调起支付
                createOrderAndQueryProductDetails();
                return;
            }

            // Needed before findCurrentPurchase, which compares each purchase with gpPay's SKU and
            // would fail on a null gpPay.
            if (!hasGpPay()){
                doPurchaseFailureCallback("Can not create the order");
                return;
            }

            // Purchases for other SKUs are ignored; only the one matching the requested SKU
            // decides the outcome.
            final Pur pur = findCurrentPurchase(purchaseList);
            // 查询不到代表是有新的购买请求
            if (pur == null){
                Log.d(TAG, "QueryExitPurchases -  未查询到待消费商品:null");
                // 创建订单拉取商品列表
                createOrderAndQueryProductDetails();
                return;
            }

            Log.d(TAG, "QueryExitPurchases -  查询到商品["+pur.productId+"]");

            // 验证支付状态
            if (purchaseInvalid(pur)){
                // purchaseInvalid has already reported the failure and finished the activity, so
                // the observer only stops here.
                return;
            }

            Log.d(TAG, "QueryExitPurchases -  查询到购买交易商品,确认状态:"+pur.acknowledged);

            // 判断商品是否被确认或消费过了
            if (pur.acknowledged){
                // An acknowledged subscription for this SKU ends the flow instead of starting a
                // second purchase.
                doPurchaseFailureCallback("You Google account already owns this item");
                return;
            }

            // 查询待消费商品订单ID
            String gOrderId = pur.getGOrderId();
            // An order id obtained from the purchase itself is verified at once, skipping the
            // local lookup and order creation.
            if (!TextUtils.isEmpty(gOrderId)){
                Log.d(TAG, "QueryExitPurchases -  查询到待消费商品订单ID号:"+gOrderId);
                orderVerifyAcknowledge(gOrderId,pur);
                return;
            }

            // 如果查不到订单ID,查询本地的订单ID号,如果本地没有,使用新订单生成的订单ID号
            String gid = BillingClientUtils.queryGOrderIdFromLocalPurchase(this,pur.originalJson);
            // With no id in the purchase, the receipt JSON is used to look up a locally kept order
            // id; if that too is empty, a new server order is created and its id is used to verify
            // the existing purchase.
            if (TextUtils.isEmpty(gid)){
                Log.d(TAG, "QueryExitPurchases -  未查询到待消费商品本地订单号，使用最新订单号:"+gid);
                generateOrder(new Consumer<String>() {
                    @Override
                    public void accept(String oid) throws Throwable {
                        orderVerifyAcknowledge(oid,pur);
                    }
                });
            }else{
                orderVerifyAcknowledge(gid,pur);
            }
        });

        // 监听商品查询结果
        client().querySku.observe(this, new Observer<BillingResponse>() {
            @Override
            public void onChanged(BillingResponse skuDetailsResponse) {
                // Logs code and message of every SKU lookup result; this observer is reached after
                // createOrderAndQueryProductDetails has made an order.
                Log.e(TAG, "querySku onChanged: "+skuDetailsResponse.code+"__"+skuDetailsResponse.message);
                // Only an OK lookup opens the billing flow, passing the SKU, user id and profile
                // id held in gpPay; any other code ends the flow with the response message.
                if (skuDetailsResponse.code == BillingClient.BillingResponseCode.OK){
                    if (!hasGpPay()){
                        doPurchaseFailureCallback("gpPay is null,please try it again.");
                        return;
                    }
                    // 调起支付流程
                    client().launchBillingFlow(UnionSubscriptionActivity.this,gpPay.getSkuId(), gpPay.getUserId(), gpPay.getObfuscatedProfileId());
                }else{
                    doPurchaseFailureCallback(skuDetailsResponse.message);
                }
            }
        });

        // 监听支付调起支付窗口结果
        client().launchResult.observe(this, new Observer<BillingResponse>() {
            @Override
            public void onChanged(BillingResponse billingResponse) {
                // A successful launch only records a tracking event and leaves the activity
                // waiting for purchasesSuccess or purchaseError; tracking errors are swallowed so
                // they cannot abort the purchase.
                if (billingResponse.code == BillingClient.BillingResponseCode.OK) {
                    try {
                        SDKTrackManager
                                .getInstance()
                                .trackEvent(getApplicationContext(), "open_pay_interface");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    doPurchaseFailureCallback(billingResponse.message);
                }
            }
        });

        // 监听支付错误结果, 已拥有该商品时不提示错误信息
        client().purchaseError.observe(this, billingResponse ->
                doPurchaseFailureCallback(billingResponse.message,billingResponse.code != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED));

        // Handles purchases delivered after the billing flow, applying the same SKU match, state
        // and acknowledgement checks as the query observer, then verifying with the server.
        client().purchasesSuccess.observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                if (purchases == null || purchases.size() == 0){
                    Log.d(TAG, "PurchasesUpdate - 没有任何购买的商品");
                    doPurchaseFailureCallback("You don't have any purchases");
                    return;
                }

                if (!hasGpPay()){
                    doPurchaseFailureCallback("Can not create the order");
                    return;
                }

                // Unlike the query path, a missing match here is a failure, since this update is
                // expected to carry the purchase just made.
                final Pur pur = findCurrentPurchase(purchases);
                if (pur == null){
                    Log.d(TAG, "PurchasesUpdate -  未查询到购买的商品");
                    doPurchaseFailureCallback("Your purchase is not match the process");
                    return;
                }

                // 验证支付状态
                if (purchaseInvalid(pur)){
                    return;
                }

                // 判断商品是否被确认或消费过了
                if (pur.acknowledged){
                    Log.d(TAG, "此订阅商品 - 已经确定");
                    doPurchaseFailureCallback("You Google account already owns this item");
                    return;
                }

                // 调起支付成功&非异常状态
                ViewManager.showLoading(UnionSubscriptionActivity.this,"Pending...");
                // An order id found in the purchase is used as is; otherwise the order created
                // before launching the flow is used.
                String gid = pur.getGOrderId();
                if (TextUtils.isEmpty(gid)){
                    // The fallback id, signature and receipt are written into gpPay, re-cached and
                    // added to PurchaseStorage; verification success later deletes that entry by
                    // the same originalJson, so it stays only while verification has not
                    // succeeded.
                    gid = gpPay.getOrderId();
                    Log.d(TAG, "PurchasesUpdate - 未查询到已购商品订单ID号，将订单和票据存本地");
                    gpPay.setSignature(pur.signature);
                    gpPay.setReceiptData(pur.originalJson);
                    saveGpPay();
                    try {
                        PurchaseStorage
                                .getInstance(UnionSubscriptionActivity.this)
                                .add(gpPay);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }else{
                    Log.d(TAG, "PurchasesUpdate -  查询到已购商品订单ID号:"+gid);
                }
                // 本地服务器验证
                orderVerifyAcknowledge(gid,pur);
            }
        });
    }

    /**
     * Parses each purchase's original JSON into a Pur and returns the first whose productId equals
     * gpPay's SKU, or null when none match. The receipt, signature and state are copied from the
     * Purchase object onto the match; purchaseTransformState comes from getPurchaseState rather
     * than from the parsed JSON.
     */
    private Pur findCurrentPurchase(List<Purchase> purchases){
        for (Purchase purchase : purchases){
            String str = purchase.getOriginalJson();
            Pur pur = GsonUtils.GSON.fromJson(str, Pur.class);
            Log.e(TAG, "findCurrentPurchase: "+pur );
            if (pur.productId.equals(gpPay.getSkuId())){
                pur.originalJson = purchase.getOriginalJson();
                pur.signature = purchase.getSignature();
                pur.purchaseTransformState = purchase.getPurchaseState();
                return pur;
            }
        }
        return null;
    }

    /**
     * 验证支付状态
     */
    private boolean purchaseInvalid(Pur pur){
        Log.d(TAG, "PurchasesUpdate - 支付状态: "+pur.purchaseState+" — "+pur.purchaseTransformState);
        // Checks run in order UNSPECIFIED_STATE, PENDING, then anything other than PURCHASED, so
        // each case gets its own message. A true result means failure was already reported and the
        // activity is finishing.
        if (pur.purchaseTransformState == Purchase.PurchaseState.UNSPECIFIED_STATE){
            doPurchaseFailureCallback("Your purchase state is unspecified,please concat the Google Play");
            return true;
        }

        if (pur.purchaseTransformState == Purchase.PurchaseState.PENDING){
            doPurchaseFailureCallback("Your purchase state is pending,please try it again later.");
            return true;
        }

        if (pur.purchaseTransformState != Purchase.PurchaseState.PURCHASED){
            doPurchaseFailureCallback("Your purchase state is not purchased");
            return true;
        }
        return false;
    }

    /**
     * 生成订单
     */
    private void generateOrder(final Consumer<String> callback){
        // Builds the server order from gpPay and calls back with the new order id only on success;
        // every failure branch ends the activity, so the callback is never run.
        if(!hasGpPay()){
            doPurchaseFailureCallback("gpPay is null,please try it again.");
            return;
        }
        // 创建订单
        CreateOrder order = new CreateOrder();
        order.setSkuId(gpPay.getSkuId());
        // The amount is turned into a string by concatenation with an empty string.
        order.setAmount(gpPay.getAmount()+"");
        order.setCurrency(gpPay.getCurrency());
        order.setServerId(gpPay.getServerId());
        order.setServerName(gpPay.getServerName());
        order.setRoleId(gpPay.getRoleId());
        order.setRoleName(gpPay.getRoleName());
        order.setCpOrderId(gpPay.getCpOrderId());
        order.setPayWay("GooglePlay");
        order.setExt(gpPay.getExt());
        HttpClient.getInstance().createOrder(order, new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String msg, UnionOrderInfo orderInfo) {
                // An empty order id in a successful response is still treated as a failed order.
                if (TextUtils.isEmpty(orderInfo.orderId)){
                    doPurchaseFailureCallback("Can not create the order");
                    return;
                }
                if (!hasGpPay()){
                    doPurchaseFailureCallback("gpPay is null,please try it again.");
                    return;
                }
                // The order id is stored and re-cached before the callback so later steps, such as
                // the purchasesSuccess fallback, can read it from gpPay.
                gpPay.setOrderId(orderInfo.orderId);
                // 把订单信息放到支付中
                saveGpPay();
                Log.d(TAG, "创建订单成功，订单ID: " + orderInfo.orderId);
                if (callback != null){
                    try {
                        // Anything thrown by the callback is printed and swallowed, leaving the
                        // activity open with loading still shown.
                        callback.accept(orderInfo.orderId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                doPurchaseFailureCallback(msg);
            }

            @Override
            public void onError(Exception e) {
                doPurchaseFailureCallback(e.getMessage());
            }
        });
    }

    /**
     * 生成订单继而查询待查询商品详情
     */
    private void createOrderAndQueryProductDetails(){
        // The new order id is not used here; the SKU lookup it triggers feeds the querySku
        // observer, which launches the billing flow.
        if(!hasGpPay()){
            doPurchaseFailureCallback("gpPay is null,please try it again.");
            return;
        }
        final String skuId = gpPay.getSkuId();
        if (TextUtils.isEmpty(skuId)){
            doPurchaseFailureCallback("Sku ID is not set,please try it again.");
            return;
        }
        generateOrder(new Consumer<String>() {
            @Override
            public void accept(String orderId) throws Throwable {
                client().querySkuDetails(skuId);
            }
        });
    }

    /**
     * 验证并确认订单
     * @param orderId 订单ID
     * @param purchase 票据信息
     */
    private void orderVerifyAcknowledge(String orderId,final Pur purchase){
        // On success it reports revenue from the server's amount and currency, removes the stored
        // receipt and finishes with success; each side step has its own try so a failure there
        // cannot block the success callback.
        final DispatcherCallback<UnionOrderInfo> verifyCallback = new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String msg, UnionOrderInfo orderInfo) {
                // 上报收入事件
                try {
                    UnionPay pay = new UnionPay();
                    pay.setAmount(orderInfo.amount);
                    pay.setCurrency(orderInfo.currency);
                    SDKTrackManager.getInstance().trackRevenueEvent(getApplicationContext(),pay);
                    Log.d(TAG, "QueryExitPurchases - 商品已确认，上报第三方");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // 删除本地存储的待二次确认的单据
                try {
                    PurchaseStorage.getInstance(UnionSubscriptionActivity.this).delete(purchase.originalJson);
                }catch (Exception e){
                    e.printStackTrace();
                }
                purchaseSuccessCallback();
            }

            @Override
            public void onFailure(int code, String msg) {
                // 1014、1011 视为订单已被确认，按成功处理
                if (code == 1014 || code == 1011){
                    // 不做失败处理，因为本次请求有可能是二次确认
                    Log.d(TAG, "QueryExitPurchases - 订单已被确认，此次是重新发起的校验请求");
                    // These two codes end with success and without a toast or error, because a
                    // resumed purchase may already have been verified; any other code goes to the
                    // failure path.
                    purchaseSuccessCallback();
                    return;
                }
                doPurchaseFailureCallback(msg);
            }

            @Override
            public void onError(Exception e) {
                doPurchaseFailureCallback(e.getMessage());
            }
        };
        Log.d(TAG, "QueryExitPurchases - 发起校验订单请求");
        // The retry counter is reset before each verification so a new request does not inherit
        // retries used by an earlier one.
        UnionBilling.getInstance().resetCurRetryTimes();
        UnionBilling.getInstance().verifyPaymentWithoutOrderId(this,orderId,purchase.signature,purchase.originalJson,verifyCallback);
    }

    /**
     * The one-argument form always shows the message as a toast.
     */
    private void doPurchaseFailureCallback(String message){
        doPurchaseFailureCallback(message,true);
    }

    /**
     * Dismisses loading, optionally shows the toast, posts the failure to the client's purchase
     * callback with code 1 on the UI thread, then finishes; show is false only for already-owned
     * purchase errors.
     */
    private void doPurchaseFailureCallback(String message,boolean show){
        ViewManager.dismissLoading();
        if (show){
            Toaster.show(this,message);
        }
        runOnUiThread(() -> DispatcherManager.getInstance().onFailure(client().getPurchaseCallback(),1,message));
        finish();
    }

    /**
     * Success is delivered with an empty JsonObject, so callers learn only that the flow
     * completed, not order details.
     */
    private void purchaseSuccessCallback(){
        ViewManager.dismissLoading();
        runOnUiThread(() -> {
            Toast.makeText(getApplicationContext(),"The purchase process completed successfully",Toast.LENGTH_LONG).show();
            DispatcherManager.getInstance().onSuccess(client().getPurchaseCallback(),"The purchase process completed successfully",new JsonObject());
        });
        finish();
    }

    /**
     * Writes gpPay as JSON under the "subscribe" key; a null gpPay or a write error leaves the
     * cache unchanged, and errors are only printed.
     */
    private void saveGpPay(){
        if (gpPay != null){
            try {
                String gp = BillingClientUtils.getGson().toJson(gpPay);
                Cache.getInstance().getFileCache(getApplicationContext()).writeString("subscribe",gp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the field is set; otherwise restores it from the "subscribe" cache entry,
     * returning false if the entry is empty or reading fails.
     */
    private boolean hasGpPay(){
        if (gpPay == null){
            try {
                String gp = Cache.getInstance().getFileCache(getApplicationContext()).readString("subscribe","");
                if (TextUtils.isEmpty(gp)){
                    return false;
                }
                gpPay = BillingClientUtils.getGson().fromJson(gp,GPPay.class);
                return true;
            }catch (Exception e){
                return false;
            }
        }
        return true;
    }

    /**
     * Cache removal and dismissing the loading view share one try, so an exception from the cache
     * skips the dismiss.
     */
    private void resetGpPay(){
        this.gpPay = null;
        try {
            Cache.getInstance().getFileCache(getApplicationContext()).remove("subscribe");
            ViewManager.dismissLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back presses are ignored, so the activity closes only through finish in the success or
     * failure callbacks.
     */
    @Override
    public void onBackPressed() {}
}
