/*
 * Recovers pre-registration rewards for the role passed in the start intent. onCreate first
 * registers observers on the shared PreReissuedClient's connection and purchase streams. A start
 * command carrying a UnionRole then calls create() on the client. A false connection status
 * retries create() until three failures, then reports failure; a true status calls
 * queryPurchases(). From the purchase list, the first purchased, acknowledged ".pre" product with
 * no pass-through order id is verified by the server using the role details, and its token is
 * consumed after success or after an already-verified response.
 */
package com.dalrevex.sdk.billing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.billing.bean.Pur;
import com.dalrevex.sdk.billing.clients.PreReissuedClient;
import com.dalrevex.sdk.billing.utils.BillingClientUtils;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.VerifyOrderBody;

import java.util.List;

public class UnionPreRegisterService extends LifecycleService {

    /**
     * Set from the start intent. A start with a null intent keeps the previous role, but an intent
     * without the extra clears it.
     */
    private UnionRole unionRole;
    private final String TAG = "UnionPreRegisterService";
    /**
     * With curConnectionTime starting at 0, failures move it to 1 and 2 (each retried) and then to
     * 3, which stops retrying. That makes three connection attempts in total. The counter is never
     * reset.
     */
    private final int maxConnectionTimes = 3;
    private int curConnectionTime = 0;

    /**
     * Each call goes through PreReissuedClient.getInstance with the Application, so every method
     * here works on the object that getInstance returns.
     */
    private PreReissuedClient client() {
        return PreReissuedClient.getInstance(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // observe(this, ...) ties both observers to this service's lifecycle, so their callbacks
        // stop once the service is destroyed. They are registered before any start command can
        // trigger create().
        registerConnectionObserver();
        registerQueryExitPurchasesObserver();
        // Lets the client receive this service's lifecycle events as well.
        getLifecycle().addObserver(client());
        Log.d(TAG, "Service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service onStartCommand");
        if (intent != null) {
            unionRole = (UnionRole) intent.getSerializableExtra("unionRole");
        }
        // Without a role the client is not created. Nothing is queried, because
        // acknowledgeAndConsume could not build a verification body anyway.
        if (unionRole != null) {
            try {
                client().create();
            } catch (Exception e) {
                Log.i("TAG", "Catch client create Exception");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Service onDestroy");
        try {
            // Guarded so that super.onDestroy() still runs if the client throws.
            client().destroy();
        } catch (Exception e) {
            Log.i("TAG", "Catch client destroy Exception");
        }
        super.onDestroy();
    }

    private void registerConnectionObserver() {
        try {
            client().connectionStatus.observe(this, isDone -> {
                Log.d(TAG, "Google服务链接状态: " + isDone);
                if (isDone) {
                    client().queryPurchases();
                } else {
                    curConnectionTime++;
                    // Failures are retried immediately with no delay. After the limit the failure
                    // goes to the client's purchase callback through DispatcherManager.
                    if (curConnectionTime < maxConnectionTimes) {
                        client().create();
                    } else {
                        Log.d(TAG, "Google服务链接状态:无法链接，行为终止");
                        DispatcherManager.getInstance().onFailure(client().getPurchaseCallback(), -1, "Google Play connection fail,Please try it again later.");
                    }
                }
            });
        } catch (Exception e) {
            Log.i("TAG", "Catch registerConnectionObserver Exception");
        }
    }

    private void registerQueryExitPurchasesObserver() {
        try {
            client().existPurchaseEvent.observe(this, purchaseList -> {
                // A null or empty list is reported as a failure, so the caller gets a result even
                // when there is nothing to recover.
                if (purchaseList == null || purchaseList.size() == 0) {
                    Log.d(TAG, "未查询到待消费商品:0");
                    DispatcherManager.getInstance().onFailure(client().getPurchaseCallback(), -1, "未查询到待消费商品");
                } else {
                    for (Purchase purchase : purchaseList) {
                        if (purchase == null) {
                            Log.d(TAG, "未查询到待消费商品:null");
                            continue;
                        }
                        String originalJson = purchase.getOriginalJson();
                        // Parsed into Pur to read productId and the pass-through order id from the
                        // raw purchase JSON.
                        Pur pur = BillingClientUtils.getGson().fromJson(originalJson, Pur.class);

                        // Purchases of any product whose id does not end in ".pre" are ignored.
                        if (!pur.productId.endsWith(".pre")) continue;

                        // 只发放成功支付商品
                        if (purchase.getPurchaseState() == 0) {
                            Log.d(TAG, "Your last purchase state is unspecified,please concat the Google Play");
                            continue;
                        }

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            Log.d(TAG, "Your last purchase state is pending,please try it again later.");
                            continue;
                        }

                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {// 未支付成功
                            Log.d(TAG, "Your last purchase state is not purchased");
                            continue;
                        }

                        String gOrderId = pur.getGOrderId();
                        // A purchase that carries a pass-through order id is skipped. Only
                        // purchases without one continue.
                        if (!TextUtils.isEmpty(gOrderId)) {
                            Log.d(TAG, "查询到待消费商品订单ID号[" + gOrderId + "]");
                            continue;
                        }
                        Log.d(TAG, "已查询到待消费商品[" + pur.productId + "],确认状态:" + purchase.isAcknowledged());
                        // Unacknowledged purchases are passed over. The break means at most one
                        // purchase per list event reaches server verification.
                        if (purchase.isAcknowledged()) {
                            /**
                             * 订单未上传,需要校验订单后才能确认
                             */
                            Log.d(TAG, "未查询到待消费商品透传的订单号");
                            acknowledgeAndConsume(UnionPreRegisterService.this, purchase);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.i("TAG", "Catch registerQueryExitPurchasesObserver Exception");
        }
    }

    /**
     * The consume result is only logged. Nothing is reported or retried from here.
     */
    private void consumeSku(String purchaseToken) {
        //上传充值和支付等信息给服务器，服务器校验后再消费
        /***
         调用成功不代表消耗成功，他只是结束了，具体的结果在ConsumeResponseListener中得到的。
         */
        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            client().consumeAsync(consumeParams, (result, purchaseToken1) ->
                    Log.d(TAG, "确认商品的消费状态:" + result.getResponseCode())
            );
        } catch (Exception e) {
            Log.i("TAG", "Catch client consumeAsync Exception");
        }
    }

    /**
     * Success is dispatched before consumption is requested, so the outcome of the consume call
     * never changes what the caller is told.
     */
    private void acknowledgeAndConsume(Context context, Purchase purchase) {
        try {
            DispatcherCallback callback = new DispatcherCallback<UnionOrderInfo>() {
                @Override
                public void onSuccess(String message, UnionOrderInfo data1) {
                    JsonObject jsonObject = new JsonObject();
                    // The success payload is an empty JsonObject; none of the server's
                    // UnionOrderInfo is forwarded.
                    DispatcherManager.getInstance().onSuccess(client().getPurchaseCallback(), "Successfully", jsonObject);
                    consumeSku(purchase.getPurchaseToken());
                }

                @Override
                public void onFailure(int code, String message) {
                    // Codes 1014 and 1011 are handled as an order that was already verified. The
                    // token is consumed, but neither success nor failure is dispatched.
                    if (code == 1014 || code == 1011) {
                        Log.d(TAG, "订单已被确认，此次是重新发起的校验请求");
                        consumeSku(purchase.getPurchaseToken());
                    } else {
                        Log.d(TAG, message);
                        DispatcherManager.getInstance().onFailure(client().getPurchaseCallback(), code, message);
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, e.getMessage());

                    DispatcherManager.getInstance().onError(client().getPurchaseCallback(), e);
                }
            };
            Log.d(TAG, "发起校验订单请求");
            // Checked after the callback is built but before any request, so a missing role yields
            // a failure with no network call.
            if (unionRole == null) {
                DispatcherManager.getInstance().onFailure(client().getPurchaseCallback(), -1, "角色信息为空");
                return;
            }

            // The body combines the role's server and role fields with the purchase signature and
            // raw JSON for the server to check.
            HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(
                    unionRole.getServerId(), unionRole.getServerName(), unionRole.getRoleId(), unionRole.getRoleName(),
                    purchase.getSignature(), purchase.getOriginalJson()
            ), callback);
        } catch (Exception e) {
            Log.i("TAG", "Catch acknowledgeAndConsume Exception");
        }
    }
}
