/*
 * Static entry points that put Firebase behind the SDK: init sets up the Firebase app and fetches
 * the messaging token asynchronously into a static field, the track methods build Bundles and hand
 * them to the TrackEvent singleton, and the consent methods map SDK consent items onto Firebase
 * Analytics consent types. Sign-in calls and activity results go to the GoogleSignIn singleton.
 * The token getter relies on init having run and on its task having completed.
 */
package com.dalrevex.sdk.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.firebase.analytics.TrackEvent;
import com.dalrevex.sdk.firebase.authentication.GoogleSignIn;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Firebase: analytics and consent, the cloud-message token, Google and Apple sign-in.
 */
public class UnionFirebase {
    public static final String TAG = "plugin-firebase";
    private static String firebaseToken = "";

    public static void init(Context context) {
        // initializeApp returns null when no Firebase options are found in the app's resources,
        // and then no token is requested.
        if (FirebaseApp.initializeApp(context) == null) {
            Logger.print(TAG, "init", "no Firebase options");
            return;
        }
        // If the task fails the field keeps its earlier value, the empty string on a first run,
        // and the failure is only logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                firebaseToken = task.getResult();
            } else {
                Logger.print(TAG, "getToken failed", task.getException());
            }
        });
    }

    /**
     * The cloud-message token, empty until Firebase has given it.
     */
    public static String firebaseToken() {
        return firebaseToken;
    }

    public static void login(Activity activity, String serverClientId, GoogleSignIn.SignInCallback callback) {
        GoogleSignIn.getInstance().login(activity, serverClientId, callback);
    }

    public static void appleLogin(Activity activity, Dispatcher<JsonObject> dispatcher) {
        GoogleSignIn.getInstance().appleSignIn(activity, dispatcher);
    }

    /**
     * Passes every activity result on to GoogleSignIn without filtering by request code.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleSignIn.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void trackEvent(Context context, String eventName, HashMap<String, Object> params) {
        TrackEvent.getInstance().trackEvent(context, eventName, TrackEvent.toBundle(params));
    }

    /**
     * Only value and currency are sent; for example, amount 4.99 with currency USD gives a bundle
     * of value 4.99 and currency USD.
     */
    public static void trackRevenueEvent(Context context, String eventName, double amount, String currency) {
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        TrackEvent.getInstance().trackEvent(context, eventName, bundle);
    }

    public static void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency,
                                            double value, HashMap<String, Object> params) {
        // Revenue and currency are put after the params, so they replace any params entries stored
        // under the same Firebase keys.
        Bundle bundle = TrackEvent.toBundle(params);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        TrackEvent.getInstance().trackEvent(context, eventName, bundle);
    }

    public static void trackSpecialEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> params) {
        TrackEvent.getInstance().trackSpecialEvent(context, event, TrackEvent.toBundle(params));
    }

    public static void trackAdPaidEvent(Context context, String eventName, HashMap<String, Object> params) {
        // Params are passed unconverted because TrackEvent renames their keys before it builds the
        // Bundle.
        TrackEvent.getInstance().trackAdPaidEvent(context, eventName, params);
    }

    /**
     * Consent mode items: value 2 grants, anything else denies.
     */
    public static void setConsent(Context context, List<ConsentModeItemRequest> list) {
        // The EnumMap holds one status per consent type, so if the list names a type twice, the
        // later item wins.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        for (ConsentModeItemRequest item : list) {
            FirebaseAnalytics.ConsentType type = consentType(item.type);
            // Items whose type string is not one of the four known names are dropped instead of
            // being denied.
            if (type != null) {
                consent.put(type, item.value == 2 ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
            }
        }
        Logger.print(TAG, "setConsent", consent);
        FirebaseAnalytics.getInstance(context).setConsent(consent);
    }

    public static void setInitConsent(Context context) {
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        // Grants every type that the ConsentType enum defines.
        for (FirebaseAnalytics.ConsentType type : FirebaseAnalytics.ConsentType.values()) {
            consent.put(type, FirebaseAnalytics.ConsentStatus.GRANTED);
        }
        FirebaseAnalytics.getInstance(context).setConsent(consent);
    }

    public static void getAppInstanceId(Context context) {
        // Only a successful, non-empty id is stored in Device; a failed task has no listener here,
        // so Device keeps its earlier value.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnSuccessListener(id -> {
            if (!TextUtils.isEmpty(id)) {
                Device.setAppInstanceId(id);
            }
        });
    }

    private static FirebaseAnalytics.ConsentType consentType(String type) {
        // A null type becomes an empty string first, because a switch on a null String throws
        // NullPointerException; it then falls to the default branch and yields null.
        switch (type == null ? "" : type) {
            case "ad_storage":
                return FirebaseAnalytics.ConsentType.AD_STORAGE;
            case "analytics_storage":
                return FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
            case "ad_user_data":
                return FirebaseAnalytics.ConsentType.AD_USER_DATA;
            case "ad_personalization":
                return FirebaseAnalytics.ConsentType.AD_PERSONALIZATION;
            default:
                return null;
        }
    }
}
