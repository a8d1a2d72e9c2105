/*
 * Forwards the SDK's plugin calls to UnionAdjust for Adjust attribution and event tracking. A
 * single lazily built instance, made from the application context held by AppLifecycleMonitor,
 * serves every caller. Most actions are wrapped in EnableDoing callbacks passed to
 * PluginBase.enableDoing, and this class narrows enable so it also needs a non-empty ADJUST_TOKEN
 * meta-data value. relationThirdId reports a user and Adjust id pair to the server once and keeps
 * a per-pair flag in the file cache so it is not sent again.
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
import com.dalrevex.sdk.adjust.UnionAdjust;
import com.dalrevex.sdk.adjust.analytics.TrackEvent;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.uuid.UnionUUID;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadAdjustIdRequest;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;

public class PluginAdjust extends PluginBase {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile PluginAdjust INSTANCE;

    private PluginAdjust(Context context) {
        super(context);
    }

    public static PluginAdjust getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginAdjust.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginAdjust(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    String clazzName() {
        // The fully qualified name of the UnionAdjust class that this plugin drives.
        return "com.dalrevex.sdk.adjust.UnionAdjust";
    }

    @Override
    public void initApplication(final Context context, final Dispatcher<JsonObject> dispatcher) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAdjust - initApplication doing");
                // UNION_ENV selects sandbox mode. Only "sandbox" or "feature" give true; any other
                // value, including null, means production, because equals is called on the
                // literal.
                String env = MetaData.getInstance(context).getValue("UNION_ENV");
                boolean isSandbox = "sandbox".equals(env) || "feature".equals(env);
                String adjustToken = MetaData.getInstance(context).getValue("ADJUST_TOKEN");
                // A missing or empty token is an error thrown from inside doing, before
                // UnionAdjust.init is reached.
                if (TextUtils.isEmpty(adjustToken)) {
                    throw new IllegalArgumentException("Adjust Token is not set");
                }
                String platform = MetaData.getInstance(context).getValue("UNION_PLATFORM");
                String uuid = UnionUUID.getUuid(context);
                UnionAdjust.init(context, adjustToken, platform, uuid, isSandbox);
            }
        });
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, final SDKEventBody eventBody, Dispatcher<JsonObject> dispatcher) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // The events map is replaced only when the body carries a non-empty adjust map.
                // Otherwise any earlier mapping stays as it was.
                if (null != eventBody && null != eventBody.adjust && eventBody.adjust.size() > 0) {
                    TrackEvent.getInstance().setEventsMap(eventBody.adjust);
                }
            }
        });
    }

    @Override
    public void preLoad(Application application) {
        enableDoing(application.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdjust.adjustId();
            }
        });
    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {
        // do nothing
    }

    @Override
    public void relationThirdId(final Activity activity, String unionId, final String userId) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAdjust - relationThirdId doing");
                final String adjustId = UnionAdjust.adjustId();
                // With no Adjust id yet there is nothing to link, so no request is sent and no
                // flag is written.
                if (TextUtils.isEmpty(adjustId)) {
                    return;
                }
                // The key holds both ids. For userId "42" and adjustId "abc" it is
                // "adjust-42-abc", so a new user or a new Adjust id sends the pair again.
                final String fileKey = String.format("adjust-%s-%s", userId, adjustId);
                // A missing key reads as false, so the first call for a pair always uploads.
                if (!Cache.getInstance().getFileCache(activity).readBoolean(fileKey, false)) {
                    DispatcherSuccess<None> adjustDispatcher = new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String msg, None bean) {
                            // The flag is written only on success, so a failed upload is tried
                            // again on the next call with the same pair.
                            Cache.getInstance().getFileCache(activity).writeBoolean(fileKey, true);
                        }
                    };
                    HttpClient.getInstance().uploadAdjustId(new UploadAdjustIdRequest(userId, adjustId), adjustDispatcher);
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    @Override
    public void trackEvent(Context context, String eventName) {
        // Passes an empty map of capacity 0, so the one-argument form is tracked with no
        // parameters.
        trackEvent(context, eventName, new HashMap<String, Object>(0));
    }

    @Override
    public void trackEvent(final Context context, final String eventName, final HashMap<String, Object> tParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionAdjust.trackEvent(context, eventName, tParams);
            }
        });
    }

    @Override
    public void trackRevenueEvent(Context context, final String eventName, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Revenue and currency come from unionPay, which must be non-null, and no extra
                // parameters are sent.
                UnionAdjust.trackRevenueEvent(eventName, unionPay.getAmount(),
                        unionPay.getCurrency(), new HashMap<String, Object>(0));
            }
        });
    }

    @Override
    public void trackSpecialRevenueEvent(final Context context, final SDKSpecialEvent event, final HashMap<String, Object> tParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                if (null != event) {
                    if (null != tParams) {
                        // The caller's map is changed in place: the event name is added with the
                        // value 1. A null map is passed on to UnionAdjust as null.
                        tParams.put(event.eventName, 1);
                    }
                    UnionAdjust.trackSpecialEvent(context, event, tParams);
                } else {
                    Log.e("TAG", "adjust trackSpecialRevenueEvent invalid: ");
                }
            }
        });
    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double price, HashMap<String, Object> tParams) {
    }

    public String getAttributionString(Activity activity) {
        // Unlike most methods here, this one checks enable directly, and it returns null when the
        // plugin is off.
        if (enable(activity.getApplicationContext())) {
            return UnionAdjust.getAttributionString(activity.getApplicationContext());
        }
        return null;
    }

    public void cleanAttributionData(final Context context) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionAdjust.cleanAttributionData(context.getApplicationContext());
            }
        });
    }

    public void onResume(Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionAdjust.onResume();
            }
        });
    }

    public void onPause(Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionAdjust.onPause();
            }
        });
    }

    @Override
    public boolean enable(Context context) {
        // Both the base class check and a non-empty ADJUST_TOKEN are needed. Every wrapped call
        // and getAttributionString rely on this result.
        String adjustToken = MetaData.getInstance(context).getValue("ADJUST_TOKEN");
        return super.enable(context) && !TextUtils.isEmpty(adjustToken);
    }
}
