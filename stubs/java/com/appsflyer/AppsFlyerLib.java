// Stand-in for the AppsFlyer Android SDK (com.appsflyer:af-android-sdk), in the shape the code calls
// (session-ready listener, four-flag consent, start with a listener); the served 6.13 lacks these.
// Nothing is sent anywhere: events are accepted and logged, the install counts as organic.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.share.AppsFlyerConsent;
import com.appsflyer.share.AppsFlyerConversionListener;
import com.appsflyer.share.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Calls are only logged and answered at once, where the real SDK contacts its servers. init must
 * run first, because it stores the application context that start and registerSessionReadyListener
 * rely on.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private Context context;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerConsent consent;

    public interface SessionReadyListener {
        void onSessionReady();
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.context = context.getApplicationContext();
        this.conversionListener = listener;
        return this;
    }

    /** The session is ready as soon as init has run. */
    public void registerSessionReadyListener(SessionReadyListener listener) {
        if (context != null) {
            listener.onSessionReady();
        }
    }

    public void setDebugLog(boolean debug) {
        log("debug log " + debug);
    }

    public void setCustomerUserId(String id) {
        log("customer user id " + id);
    }

    public String getSdkVersion() {
        // A fixed string, where the real SDK returns its version number.
        return "stand-in";
    }

    public void setConsentData(AppsFlyerConsent consent) {
        this.consent = consent;
    }

    public void start(AppsFlyerRequestListener listener) {
        log("start, consent " + consent);
        SharedPreferences sp = prefs(context);
        // The first launch is judged from a local preferences flag rather than by AppsFlyer's
        // servers, so clearing app data makes the next start report true again.
        boolean firstLaunch = !sp.getBoolean("launched", false);
        sp.edit().putBoolean("launched", true).apply();
        listener.onSuccess();
        if (conversionListener != null) {
            // no attribution source: an organic install
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            conversionListener.onConversionDataSuccess(data);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        log("event " + eventName + " " + values);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = prefs(context);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
        log("uninstall token " + token);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    }

    private void log(String msg) {
        Log.d(TAG, msg);
    }
}
