/*
 * Singleton entry point that maps the StoreApi calls onto billing, store and service helpers.
 * initSDK runs the base setup, starts GoogleBillingManager and registers a web dispatcher.
 * Purchase calls log a tracking event, show a loading view and hand a GPPay built from the
 * logged-in user to GoogleBillingManager, and a callback dismisses the view before forwarding to
 * the caller. Subscription, pre-registration and OOAP calls register the caller's dispatcher on a
 * client or service first, then start the activity or service that produces the result.
 */
package com.dalrevex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.api.SDKBase;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.GooglePurchase;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.billing.GoogleBillingManager;
import com.dalrevex.sdk.billing.UnionOOAPService;
import com.dalrevex.sdk.billing.UnionPreRegisterService;
import com.dalrevex.sdk.billing.UnionSubscriptionActivity;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.clients.PreReissuedClient;
import com.dalrevex.sdk.billing.clients.SubscriptionClient;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.store.StoreApi;
import com.dalrevex.sdk.store.StoreKit;
import com.dalrevex.sdk.views.ViewManager;
import com.dalrevex.sdk.webview.WebDispatcher;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionSDK extends SDKBase implements StoreApi {

    private UnionSDK() {

    }

    private static volatile UnionSDK INSTANCE;

    public static UnionSDK getInstance() {

        if (INSTANCE == null) {
            synchronized (UnionSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnionSDK();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String getSdkVersion() {
        return "3.4.24";
    }

    /**
     * The base initSDK runs first, and billing is then started with the application context. The
     * activity must be non-null, because getApplicationContext is called on it before the web
     * dispatcher is set.
     */
    @Override
    public void initSDK(
            Application application, Activity activity, Dispatcher<JsonObject> dispatcher
    ) {
        super.initSDK(application, activity, dispatcher);
        GoogleBillingManager.getInstance().init(activity.getApplicationContext());
        WebViewDialogManager.getInstance().setJsIDispatcher(new WebDispatcher(){

            // The payload is ignored; the only effect is a "Successfully" toast, shown on the UI
            // thread because this callback may arrive on another thread.
            @Override
            public void jsAskConsume(String payLoad) {
                if (activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Successfully", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getProductIdDetails(Activity activity, List<String> productIdList, Dispatcher<Map<String, UnionSku>> dispatcher) {
        Logger.print("Method - getProductIdDetails", activity, productIdList, dispatcher);
        // The short form always queries in-app products, never subscriptions.
        getProductIdDetails(activity, productIdList, false, dispatcher);
    }

    @Override
    public void getProductIdDetails(Activity activity, List<String> productIdList, boolean isSubscription, Dispatcher<Map<String, UnionSku>> dispatcher) {
        Logger.print("Method - getProductIdDetails", activity, productIdList, isSubscription, dispatcher);
        GoogleBillingManager.getInstance().querySkuDetails(activity, productIdList, isSubscription, dispatcher);
    }

    @Override
    public void reissueRewardsSilently(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - reissueRewardsSilently", activity);
        try {
            // An exception here is only logged, and the dispatcher gets no callback in that case.
            GoogleBillingManager.getInstance().queryPurchases(dispatcher);
        }catch (Exception e){
            Log.e("TAG", "reissueRewardsSilently: " + e.getMessage() );
        }
    }

    @Override
    public void startFallbackPurchase(Activity activity, UnionPay pay, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - startFallbackPurchase", activity, pay, dispatcher);
        //log
        try {
            // Tracking comes first, and its failure is swallowed so the purchase still goes ahead;
            // gpPay and pay_info both hold the same JSON of pay.
            HashMap<String, Object> param = new HashMap<>();
            param.put("gpPay", GsonUtils.toJson(pay));
            param.put("pay_info", GsonUtils.toJson(pay));
            param.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
            SDKTrackManager.getInstance().trackParamOnlyLog(
                    activity.getApplicationContext(),
                    "sdk_purchase_call",
                    param
            );
        }catch (Exception e){
            Log.i("TAG", "Catch purchase Exception");
        }

        UnionUser currentUser = AuthManager.currentLoginUser(activity);

        // The GPPay pairs the current login user's id with the order.
        GPPay gpPay = new GPPay(currentUser.getUserId(), pay);
        Logger.print("UnionSDK", "startFallbackPurchase - purchase");
        // Every outcome first dismisses the loading view shown just before the purchase, then
        // forwards the result to the caller's dispatcher through DispatcherManager.
        DispatcherCallback<JsonObject> callback =
                new DispatcherCallback<JsonObject>() {
                    @Override
                    public void onSuccess(String s, JsonObject jsonObject) {
                        ViewManager.dismissLoadingImmediately();
                        Logger.print("UnionSDK", "onSuccess", s, jsonObject);
                        DispatcherManager.getInstance().onSuccess(dispatcher, s, jsonObject);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ViewManager.dismissLoadingImmediately();
                        Logger.print("UnionSDK", "onFailure", i, s);
                        DispatcherManager.getInstance().onFailure(dispatcher, i, s);
                    }

                    @Override
                    public void onError(Exception e) {
                        ViewManager.dismissLoadingImmediately();
                        Logger.print("UnionSDK", "onError", e);
                        DispatcherManager.getInstance().onError(dispatcher, e);
                    }
                };
        ViewManager.showLoading(activity, "Loading...");
        GoogleBillingManager.getInstance().purchase(activity, gpPay, callback);
    }

    @Override
    public void subscribe(Activity activity, UnionPay pay, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - subscribe", activity, pay, dispatcher);
        // Dropped silently when locker.allowClick refuses the "subscribe" key. The dispatcher is
        // registered on SubscriptionClient before the activity starts, so the result reaches the
        // caller through that client.
        if (locker.allowClick("subscribe")){
            SubscriptionClient.getInstance(activity.getApplication()).setPurchaseCallback(dispatcher);
            UnionUser currentUser = AuthManager.currentLoginUser(activity);
            GPPay gpPay = new GPPay(currentUser.getUserId(), pay);
            Intent intent = new Intent(activity, UnionSubscriptionActivity.class);
            intent.putExtra("pay", gpPay);
            activity.startActivity(intent);
        }
    }

    @Override
    public void startStore(Activity activity, String storeType, Dispatcher<None> dispatcher) {
        Logger.print("Method - startStore", activity, storeType, dispatcher);
        if (!locker.allowClick("startStore")) return;
        // storeType must be non-null. "review" starts a review flow that reports to the
        // dispatcher, "google" opens the market page for this app without calling the dispatcher,
        // and any other value does nothing.
        if (storeType.equals("review")) {
            new StoreKit().googleReview(activity, dispatcher);
            return;
        }
        if (storeType.equals("google")) {
            new StoreKit().gotoMarket(activity, activity.getPackageName());
            return;
        }
    }

    @Override
    public void openStoreSubscriptions(Activity activity, String url) {
        Logger.print("Method - openStoreSubscriptions", activity, url);
        if (!locker.allowClick("openStoreSubscriptions")) return;
        new StoreKit().openStoreSubscriptions(activity, url);
    }

    @Override
    public void preRegister(Activity activity, UnionRole unionRole, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - preRegister", activity, unionRole, dispatcher);
        // Does the same thing as getPreOrderReward.
        getPreOrderReward(activity, unionRole, dispatcher);
    }

    @Override
    public void getPreOrderReward(Activity activity, UnionRole unionRole, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getPreOrderReward", activity, unionRole, dispatcher);
        try{
            // Stops any running instance first, so the service starts again with this call's
            // unionRole; a failure to stop is ignored.
            activity.stopService(new Intent(activity, UnionPreRegisterService.class));
        }catch (Exception e){
            Log.i("TAG", "Catch preRegister Exception");
        }
        // The callback is set before the service starts, so results from the new run reach this
        // dispatcher.
        PreReissuedClient.getInstance(activity.getApplication()).setPurchaseCallback(dispatcher);
        Intent intent = new Intent(activity, UnionPreRegisterService.class);
        intent.putExtra("unionRole", unionRole);
        activity.startService(intent);
    }

    @Override
    public void getOOAPShopList(Activity activity, Dispatcher<List<GooglePurchase>> dispatcher) {
        Logger.print("Method - getOOAPShopList", activity, dispatcher);
        // The callback is registered before initToStart, which is given "queryPurchase" and no
        // role or purchases.
        UnionOOAPService.getInstance(activity).setCallback(dispatcher);
        UnionOOAPService.getInstance(activity).initToStart("queryPurchase", null, null);
    }

    @Override
    public void doOOAPConsume(Activity activity, UnionRole unionRole, List<GooglePurchase> purchases, Dispatcher<List<GooglePurchase>> dispatcher) {
        Logger.print("Method - doOOAPConsume", activity, unionRole, purchases, dispatcher);
        UnionOOAPService.getInstance(activity).setCallback(dispatcher);
        // Uses the same setup as getOOAPShopList, but with the "consume" action, the role and the
        // purchases to consume.
        UnionOOAPService.getInstance(activity).initToStart("consume", unionRole, purchases);
    }
}
