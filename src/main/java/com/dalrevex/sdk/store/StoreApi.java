/*
 * Contract for the store part of the SDK. Every method takes the current Activity. All but
 * openStoreSubscriptions report through a Dispatcher typed with their result. Purchases,
 * subscriptions, reward reissue, pre-registration and pre-order rewards answer with a JsonObject.
 */
package com.dalrevex.sdk.store;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.GooglePurchase;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.common.interfaces.Dispatcher;

import java.util.List;
import java.util.Map;

/**
 * The store side of the SDK: product details, purchases, subscriptions, rewards and store pages.
 */
public interface StoreApi {
    /**
     * Result map keyed by String, with one UnionSku per entry. This overload takes no
     * isSubscription flag.
     */
    void getProductIdDetails(Activity activity, List<String> productIdList, Dispatcher<Map<String, UnionSku>> dispatcher);

    /**
     * Same lookup, with a flag telling the implementation whether the ids are subscriptions.
     */
    void getProductIdDetails(Activity activity, List<String> productIdList, boolean isSubscription, Dispatcher<Map<String, UnionSku>> dispatcher);

    void reissueRewardsSilently(Activity activity, Dispatcher<JsonObject> dispatcher);

    void startFallbackPurchase(Activity activity, UnionPay pay, Dispatcher<JsonObject> dispatcher);

    void subscribe(Activity activity, UnionPay pay, Dispatcher<JsonObject> dispatcher);

    void startStore(Activity activity, String storeType, Dispatcher<None> dispatcher);

    /**
     * Takes a URL rather than a dispatcher, so callers get no result.
     */
    void openStoreSubscriptions(Activity activity, String url);

    void preRegister(Activity activity, UnionRole unionRole, Dispatcher<JsonObject> dispatcher);

    void getPreOrderReward(Activity activity, UnionRole unionRole, Dispatcher<JsonObject> dispatcher);

    void getOOAPShopList(Activity activity, Dispatcher<List<GooglePurchase>> dispatcher);

    /**
     * Takes the purchases to consume together with the role, and answers with a list of the same
     * purchase type.
     */
    void doOOAPConsume(Activity activity, UnionRole unionRole, List<GooglePurchase> purchases, Dispatcher<List<GooglePurchase>> dispatcher);
}
