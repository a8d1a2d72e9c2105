/*
 * Static entry points that check their arguments and hand the work to shared singletons:
 * TrackEvent for analytics, FacebookSignIn for login, friend lists and business requests, and
 * FacebookShare for sharing. init must run first, with the Application context, because it
 * initializes the Facebook SDK and turns on app-event logging. Tracking calls made before that are
 * reported through TrackEvent's log upload instead of being logged. Activity results must be
 * passed to onActivityResult so that the sign-in and share flows can finish.
 */
package com.dalrevex.sdk.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.facebook.analytics.TrackEvent;
import com.dalrevex.sdk.facebook.authentication.FacebookSignIn;
import com.dalrevex.sdk.facebook.share.FacebookShare;
import com.dalrevex.sdk.share.ShareCallback;
import com.dalrevex.sdk.share.SharePicture;

import java.util.HashMap;

public class UnionFacebook {
    public static final String TAG = "plugin-facebook";

    public static void init(Context context, boolean isLog) {
        // sdkInitialize runs only once, but the debug flag and logging behaviour are applied again
        // on every call.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        FacebookSdk.setIsDebugEnabled(isLog);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // The cast requires an Application instance; an Activity context here throws
        // ClassCastException.
        AppEventsLogger.activateApp((Application) context);
        Logger.print(new String[]{"GT_VERSION", "com.dalrevex.sdk.facebook", "3.4.24", "SDK_VERSION", FacebookSdk.getSdkVersion()});
    }
    public static void trackEvent(Context context, String event) {
        // A null or empty name fails fast before TrackEvent is reached; passing null params makes
        // TrackEvent log the event by name alone.
        if (TextUtils.isEmpty(event)) throw new IllegalArgumentException("Event name is empty");


        TrackEvent.getInstance(context).trackEvent(event, null);
    }
        public static void trackEvent(Context context, String event, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(event)) throw new IllegalArgumentException("Event name is empty");
        TrackEvent.getInstance(context).trackEvent(event, params);
    }

    /**
     * No argument check here; TrackEvent itself skips special events whose value is empty.
     */
    public static void trackSpecialEvent(Context context, SDKSpecialEvent eventList, HashMap<String, Object> params) {
        TrackEvent.getInstance(context).trackSpecialEvent(context, eventList, params);
    }

    public static void trackRevenueEvent(Context context, double amount, String currency) {
        // Only an amount of exactly zero is rejected; the currency code then goes to
        // Currency.getInstance, which throws for codes it does not recognise.
        if (amount == 0 || TextUtils.isEmpty(currency))
            throw new IllegalArgumentException("Amount is zero or currency is empty");
        TrackEvent.getInstance(context).trackRevenueEvent(amount, currency);
    }

    public static void trackPreRevenueEvent(Context context, double amount, String currency, HashMap<String, Object> params) {
        if (amount == 0 || TextUtils.isEmpty(currency))
            throw new IllegalArgumentException("Amount is zero or currency is empty");
        TrackEvent.getInstance(context).trackPreRevenueEvent(amount, currency, params);
    }

    public static void login(Activity context, String fbAppId, FacebookSignIn.SignInCallback callback) {
        // The app id is checked only for emptiness before being handed to FacebookSignIn.
        if (TextUtils.isEmpty(fbAppId))
            throw new IllegalArgumentException("Facebook init is failure because facebook ID is empty");
        FacebookSignIn.getInstance().login(context, fbAppId, callback);
    }

    public static void getFriendList(Activity context, String fbAppId, FacebookSignIn.SignInCallback callback) {
        if (TextUtils.isEmpty(fbAppId))
            throw new IllegalArgumentException("Facebook init is failure because facebook ID is empty");
        FacebookSignIn.getInstance().getFriendList(context, fbAppId, callback);
    }

    public static void share(Activity context, SharePicture facebookShareContent, ShareCallback callback) {
        FacebookShare.getInstance().share(context, facebookShareContent, callback);
    }

    public static void requestBusinessId(Activity context, FacebookSignIn.FetchAppsCallback callback) {
        FacebookSignIn.getInstance().requestBusinessId(context, callback);
    }

    public static void requestBusinessToken(Activity context, String appId, JsonObject requestToken, FacebookSignIn.SignInCallback callback) {
        FacebookSignIn.getInstance().requestBusinessToken(context, appId, requestToken, callback);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both handlers, sign-in first and then share.
        FacebookSignIn.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
