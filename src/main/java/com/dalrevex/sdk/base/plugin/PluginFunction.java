/*
 * Declares the calls the SDK makes on a plugin: application and activity setup, preloading, login,
 * linking a third-party id, event and revenue tracking, and forwarding activity results. The
 * Firebase and HMS plugins both provide these methods, and some of them leave certain methods
 * empty.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;

import java.util.HashMap;

interface PluginFunction {

    void initApplication(Context context, Dispatcher<JsonObject> dispatcher);

    void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher);

    /**
     * The body carries event configuration; PluginFirebase reads its firebase mapping into
     * TrackEvent.
     */
    void initActivity(Activity activity, SDKEventBody body, Dispatcher<JsonObject> dispatcher);

    void preLoad(Application application);

    void login(Activity activity, Dispatcher<JsonObject> dispatcher);

    /**
     * Has no callback, so the plugin cannot report whether linking worked.
     */
    void relationThirdId(Activity activity, String sdkUserId, String thirdId);

    void trackEvent(Context context, String eventName);

    void trackEvent(Context context, String eventName, HashMap<String, Object> map);

    void trackRevenueEvent(Context context, String eventName, UnionPay unionPay);

    void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double value,
                              HashMap<String, Object> map);

    void trackSpecialRevenueEvent(Context context, SDKSpecialEvent specialEvent, HashMap<String, Object> map);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
