/*
 * Connects the shared plugin lifecycle to the UnionAppsFlyer wrapper. The class is a lazily
 * created singleton. Almost every public method wraps its work in an EnableDoing body and passes
 * it to enableDoing from PluginBase. The enable() override adds one condition: the
 * APPSFLYER_DEV_KEY meta-data value must not be empty. initApplication initializes the wrapper,
 * and startGDPRUser or startNonGDPRUser starts it, with the GDPR variant turning consent-mode
 * items into three consent flags. The tracking methods forward plain events, order revenue,
 * special events and ad revenue. relationThirdId links the SDK open id with the AppsFlyer UID on
 * the server and marks the pair in a file cache once the upload succeeds.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.appsflyer.UnionAppsFlyer;
import com.dalrevex.sdk.appsflyer.analytics.TrackEvent;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.http.request.UploadAppsFlyerIdRequest;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;
import java.util.List;

public class PluginAppsFlyer extends PluginBase {

    private PluginAppsFlyer(Context context) {
        super(context);
    }

    /**
     * Volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed plugin.
     */
    private static volatile PluginAppsFlyer INSTANCE;

    /**
     * Lazy singleton with a double null check under the class lock. The first call is expected to
     * come after AppLifecycleMonitor holds an application context.
     */
    public static PluginAppsFlyer getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginAppsFlyer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginAppsFlyer(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }

        return INSTANCE;
    }


    @Override
    String clazzName() {
        // Fully qualified name of UnionAppsFlyer, the wrapper class that every AppsFlyer call
        // below goes through.
        return "com.dalrevex.sdk.appsflyer.UnionAppsFlyer";
    }

    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAppsFlyer - initApplication doing");

                // The same env and dev-key lookup appears in initApplication, startGDPRUser and
                // startNonGDPRUser, so a change to the rule must be made in all three.
                String env = MetaData.getInstance(context).getValue("UNION_ENV");
                // Only "sandbox" or "feature" selects sandbox mode. Any other value, including a
                // missing one (null), gives false, because equals is called on the literal.
                boolean isSandBox = "sandbox".equals(env) || "feature".equals(env);

                String devKey = MetaData.getInstance(context).getValue("APPSFLYER_DEV_KEY");
                // A null or empty key throws IllegalArgumentException out of doing() instead of
                // initializing the wrapper with no key.
                if (TextUtils.isEmpty(devKey)) {
                    throw new IllegalArgumentException("appsflyer dev key is not set");
                }

                String deviceId = Device.getDeviceId(context);
                // The device id from Device is passed along so that the wrapper receives it
                // together with the key and the sandbox flag.
                UnionAppsFlyer.getInstance().init(context, devKey, isSandBox, deviceId);
            }
        });
    }


    /**
     * Starts AppsFlyer for a user under GDPR rules. Each consent flag is taken from
     * consentModeList, which must not be null because the enhanced for loop dereferences it.
     */
    public void startGDPRUser(Context context, List<ConsentModeItemRequest> consentModeList) {
        enableDoing(context.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAppsFlyer - start doing");

                String env = MetaData.getInstance(context).getValue("UNION_ENV");
                boolean isSandBox = "sandbox".equals(env) || "feature".equals(env);

                String devKey = MetaData.getInstance(context).getValue("APPSFLYER_DEV_KEY");
                if (TextUtils.isEmpty(devKey)) {
                    throw new IllegalArgumentException("appsflyer dev key is not set");
                }

                String deviceId = Device.getDeviceId(context);

                // consent is granted only when the item's value is 2; missing items default to granted
                boolean isUserDataConsent = true;
                boolean isPersonalizationConsent = true;
                boolean isStorageConsent = true;


                // Only the three known types are read, and any other type is skipped. When a type
                // repeats, the last item wins. Example: [ad_user_data=2, ad_storage=1] gives
                // userData true, personalization true (no item, so the default applies) and
                // storage false.
                for (ConsentModeItemRequest consentModeItem : consentModeList) {
                    if (TextUtils.equals(consentModeItem.type, "ad_user_data")) {
                        isUserDataConsent = consentModeItem.value == 2;
                        continue;
                    }

                    if (TextUtils.equals(consentModeItem.type, "ad_personalization")) {
                        isPersonalizationConsent = consentModeItem.value == 2;
                        continue;
                    }

                    if (TextUtils.equals(consentModeItem.type, "ad_storage")) {
                        isStorageConsent = consentModeItem.value == 2;
                        continue;
                    }
                }

                // The fifth argument is true on this path and false in startNonGDPRUser, which
                // also passes true for all three consent flags.
                UnionAppsFlyer.getInstance().start(context, devKey, isSandBox, deviceId, true, isUserDataConsent, isPersonalizationConsent, isStorageConsent);
            }
        });
    }

    /**
     * Starts AppsFlyer without reading any consent items. All three consent flags are sent as
     * true.
     */
    public void startNonGDPRUser(Context context) {
        enableDoing(context.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAppsFlyer - start doing");

                String env = MetaData.getInstance(context).getValue("UNION_ENV");
                boolean isSandBox = "sandbox".equals(env) || "feature".equals(env);

                String devKey = MetaData.getInstance(context).getValue("APPSFLYER_DEV_KEY");
                if (TextUtils.isEmpty(devKey)) {
                    throw new IllegalArgumentException("appsflyer dev key is not set");
                }

                String deviceId = Device.getDeviceId(context);
                UnionAppsFlyer.getInstance().start(context, devKey, isSandBox, deviceId, false, true, true, true);
            }
        });
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initActivity(Activity activity, SDKEventBody event, Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // The events map is replaced only when the event carries a non-empty appsflyer
                // map. A null event or an empty map leaves any earlier mapping in place.
                if (event != null && event.appsflyer != null && event.appsflyer.size() > 0) {
                    TrackEvent.getInstance().setEventsMap(event.appsflyer);
                }
            }
        });
    }

    @Override
    public void preLoad(Application application) {
        enableDoing(application.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void relationThirdId(final Activity activity, String thirdTypeId, final String unionOpenId) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAppsFlyer - relationThirdId doing");

                // An empty UID ends the call early. Nothing is uploaded and nothing is written to
                // the cache, so a later call will try again.
                final String appsFlyeruid = UnionAppsFlyer.getInstance().appsFlyerUID(activity);
                if (TextUtils.isEmpty(appsFlyeruid)) {
                    return;
                }

                // upload each user/AppsFlyer id pair only once
                final String saveKey = String.format("appsFlyer-%s-%s", unionOpenId, appsFlyeruid);
                // The cache flag defaults to false and is written only in onSuccess. An upload
                // that fails therefore leaves the pair unmarked, and the next call uploads it
                // again. Example key: open id "u1" with UID "af9" gives "appsFlyer-u1-af9".
                if (!Cache.getInstance().getFileCache(activity).readBoolean(saveKey, false)) {

                    DispatcherSuccess<None> dispatcherSuccess = new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String msg, None data) {
                            Cache.getInstance().getFileCache(activity).writeBoolean(saveKey, true);
                        }
                    };
                    HttpClient.getInstance().uploadAppsFlyerId(new UploadAppsFlyerIdRequest(unionOpenId, appsFlyeruid),
                            dispatcherSuccess);
                }
            }
        });
    }


    @Override
    public void trackEvent(Context context, String eventName) {
        // Delegates to the three-argument overload with an empty parameter map, so the wrapper
        // never receives a null map from this path.
        trackEvent(context, eventName, new HashMap<String, Object>(0));
    }

    @Override
    public void trackEvent(final Context context, final String eventName, final HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionAppsFlyer.getInstance().trackEvent(context, eventName, extraParams);
            }
        });
    }

    @Override
    public void trackRevenueEvent(Context context, final String orderCode, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Only the amount and currency of unionPay are forwarded, with an empty extra map.
                // A null unionPay would throw inside doing().
                UnionAppsFlyer.getInstance().trackRevenueEvent(context, orderCode, unionPay.getAmount(), unionPay.getCurrency(), new HashMap<String, Object>(0));
            }
        });
    }


    @Override
    public void trackPreRevenueEvent(Context context, String orderCode, double revenue, String currency, double value, HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Pre-purchase revenue goes through the same wrapper call as completed revenue,
                // using the caller's revenue, currency and extra map.
                UnionAppsFlyer.getInstance().trackRevenueEvent(context, orderCode, revenue, currency, extraParams);
            }
        });
    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // A null event is only logged. It is not forwarded to the wrapper.
                if (event != null) {
                    UnionAppsFlyer.getInstance().trackSpecialEvent(context, event, extraParams);
                } else {
                    Log.e("TAG", "adjust trackSpecialRevenueEvent invalid: ");
                }
            }
        });
    }



    public String getAppsFlyerUID(Context context) {
        // Returns "" when the plugin is disabled, while getAttributionString returns null in the
        // same case, so callers must handle both.
        if (enable(context.getApplicationContext())) {
            return UnionAppsFlyer.getInstance().appsFlyerUID(context.getApplicationContext());
        }

        return "";
    }

    public String getAttributionString(Context context) {
        if (enable(context.getApplicationContext())) {
            return UnionAppsFlyer.getInstance().getAttributionString(context.getApplicationContext());
        }

        return null;
    }

    public void cleanAttributionData(Context context) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionAppsFlyer.getInstance().cleanAttributionData(context.getApplicationContext());
            }
        });
    }

    public void onResume(Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    public void onPause(Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    @Override
    public boolean enable(Context context) {
        // The dev-key check is added to the base condition, so the plugin counts as disabled
        // whenever the key is missing, even if PluginBase would enable it.
        String devKey = MetaData.getInstance(context).getValue("APPSFLYER_DEV_KEY");
        return super.enable(context) && !TextUtils.isEmpty(devKey);
    }

    public void trackAdPaidEvent(Context context, final String eventName, HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Ad revenue events are forwarded unchanged, with the caller's name and map.
                UnionAppsFlyer.getInstance().trackAdPaidEvent(context, eventName, extraParams);
            }
        });
    }

    public void getConversionData(Context context, final Dispatcher<String> conversionData) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // The dispatcher is passed straight to the wrapper, which decides when and how it
                // is called back.
                UnionAppsFlyer.getInstance().getConversionData(conversionData);
            }
        });
    }

}
