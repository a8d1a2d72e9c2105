/*
 * Fans SDK-level calls out to the individual plugin singletons in a fixed order and routes share
 * requests by platform name. initActivity first loads the event configuration from assets, so that
 * tracking managers and plugins receive the parsed SDKEventBody. attributionReward sends Adjust
 * and AppsFlyer attribution to the server at most once per role, with a per-role flag in the file
 * cache. initPluginAdvertising starts only the first enabled ad plugin.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Assets;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.AttributeBody;
import com.dalrevex.sdk.share.SharePicture;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PluginManager INSTANCE;
    private PluginManager() { }
    public static PluginManager getInstance() {
        if(INSTANCE == null) {
            synchronized (PluginManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new PluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only AppsFlyer, Adjust and VK get application-level initialisation.
     */
    public void initApplication(Context context, Dispatcher<JsonObject> dispatcher) {
        PluginAppsFlyer.getInstance().initApplication(context, dispatcher);
        PluginAdjust.getInstance().initApplication(context, dispatcher);
        PluginVK.getInstance().initApplication(context, dispatcher);
    }

    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {
        // Loaded before any plugin starts, so each receives the parsed event body, which is null
        // when the asset is missing, empty or unparsable.
        SDKEventBody eventIntegration = loadEvents(activity);
        // The returned map is discarded, because the call's effect is giving SDKTrackManager the
        // sorted special events.
        loadSpecialEvents(activity);

        PluginAdjust.getInstance().initActivity(activity, eventIntegration, dispatcher);
        PluginFacebook.getInstance().initActivity(activity, eventIntegration, dispatcher);
        PluginFirebase.getInstance().initActivity(activity, eventIntegration, dispatcher);
        PluginPlayGames.getInstance().initActivity(activity, eventIntegration, dispatcher);

        PluginAppsFlyer.getInstance().initActivity(activity, eventIntegration, dispatcher);
    }

    public void preLoad(Application application) {
        PluginAdjust.getInstance().preLoad(application);
        PluginFirebase.getInstance().preLoad(application);
        PluginFacebook.getInstance().preLoad(application);
        PluginAppsFlyer pluginAppsFlyer = PluginAppsFlyer.getInstance();
        // Reads the AppsFlyer UID during preLoad and stores it in Device for use by other code.
        Device.setAppsFlyerUid(pluginAppsFlyer.getAppsFlyerUID(application));
    }

    /**
     * AppsFlyer is not forwarded activity results.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PluginAdjust.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        PluginFirebase.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        PluginFacebook.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        PluginPlayGames.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 将第三方ID关联到各插件
     */
    public void relationThirdId(Activity activity, String thirdType, String thirdId) {
        PluginAdjust.getInstance().relationThirdId(activity, thirdType, thirdId);
        PluginFirebase.getInstance().relationThirdId(activity, thirdType, thirdId);
        PluginAppsFlyer.getInstance().relationThirdId(activity, thirdType, thirdId);
    }

    public void uploadFirebaseToken(Context context, String userId, Dispatcher<None> dispatcher) {
        PluginFirebase.getInstance().uploadToken(context, userId, dispatcher);
    }

    /**
     * Only "facebook" is handled. Any other name returns without calling the dispatcher, and a
     * null name throws NullPointerException.
     */
    public void share(Activity activity, String platformName, SharePicture data, Dispatcher<None> dispatcher) {
        if (platformName.equals("facebook")) {
            PluginFacebook.getInstance().share(activity, data, dispatcher);
        }
    }

    /**
     * Routes to Facebook, Instagram or Twitter. An unknown platform name never calls the
     * dispatcher.
     */
    public void share(final Activity activity, String platformName, final UnionShareData shareData, final Dispatcher<None> dispatcher) {
        if (platformName.equals("facebook")) {
            PluginFacebook.getInstance().share(activity, shareData, dispatcher);
            return;
        }
        if(platformName.equals("instagram")) {
            PluginInstagram.getInstance().share(activity, shareData, dispatcher);
            return;
        }
        if (platformName.equals("twitter")) {
            // Adapts Twitter's untyped callback to the caller's dispatcher, replacing every
            // failure code with 3686 and the result with an empty None.
            PluginTwitter.getInstance().share(activity, shareData, new DispatcherCallback() {
                @Override
                public void onSuccess(String message, Object data) {
                    DispatcherManager.getInstance().onSuccess(dispatcher, message, new None());
                }

                @Override
                public void onFailure(int errCode, String message) {
                    DispatcherManager.getInstance().onFailure(dispatcher, 3686, message);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(dispatcher, e);
                }
            });
        }
    }

    /**
     * Parses union_events.json and, when parsing succeeds, gives the body to both the track and
     * log managers. It returns null for a missing or empty asset.
     */
    public SDKEventBody loadEvents(Activity activity) {
        String content = Assets.getContentFromFile(activity, "union_events.json");
        if (!TextUtils.isEmpty(content)) {
            SDKEventBody eventIntegration = GsonUtils.parse(content, SDKEventBody.class);
            if (eventIntegration != null) {
                SDKTrackManager.getInstance().setEventBody(eventIntegration);
                SDKLogManager.getInstance().setEventBody(eventIntegration);
            }
            return eventIntegration;
        }
        return null;
    }

    public TreeMap<String, HashMap<String, SDKSpecialEvent>> loadSpecialEvents(Activity activity) {
        String content = Assets.getContentFromFile(activity, "union_special_events.json");
        if (!TextUtils.isEmpty(content)) {
            // Parses into a map ordered by natural string order, which is what this method
            // returns.
            TreeMap<String, HashMap<String, SDKSpecialEvent>> map = (TreeMap<String, HashMap<String, SDKSpecialEvent>>) GsonUtils.parse(content, new TypeToken<TreeMap<String, HashMap<String, SDKSpecialEvent>>>(){}.getType());
            if(map != null) {
                //按键的数值从大到小排序，非数字时按字符串倒序
                TreeMap<String, HashMap<String, SDKSpecialEvent>> treeMap = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String key1, String key2) {
                        try {
                            int value1 = Integer.parseInt(key1);
                            int value2 = Integer.parseInt(key2);
                            //从大到小
                            return value2 - value1;
                        } catch (Exception e) {
                            return key2.compareTo(key1);
                        }
                    }
                });
                treeMap.putAll(map);
                // Only SDKTrackManager receives the sorted copy.
                SDKTrackManager.getInstance().setSpecialEventBody(treeMap);
            }
            return map;
        }
        return null;
    }

    /**
     * Reports the install attribution for a role once. On success, and on error code 10003, the
     * role is flagged in the file cache and both attribution stores are cleared, so later calls
     * for that role do nothing.
     */
    public void attributionReward(final Activity activity, final UnionRole role, final Dispatcher<None> dispatcher) {
        String adjustData = PluginAdjust.getInstance().getAttributionString(activity);
        String appsFlyerData = PluginAppsFlyer.getInstance().getAttributionString(activity);

        // Runs only when a role is given and at least one attribution string is non-empty.
        // Otherwise the dispatcher is never called.
        if((!TextUtils.isEmpty(adjustData) || !TextUtils.isEmpty(appsFlyerData)) && role != null) {
            // One flag per role id, for example role id 42 gives "kol_role_42".
            String key = "kol_role_" + role.getRoleId();
            if (!Cache.getInstance().getFileCache(activity.getApplicationContext()).readBoolean(key, false)) {

                AttributeBody attributionBody = new AttributeBody();
                List<JsonObject> kols = new ArrayList<>();
                // Empty or unparsable attribution gives null and is left out of the list.
                JsonObject adjust = generateData("adjust", adjustData);
                JsonObject appsflyer = generateData("appsflyer", appsFlyerData);

                if (adjust != null) {
                    kols.add(adjust);
                }
                if (appsflyer != null) {
                    kols.add(appsflyer);
                }

                // The list is sent as a JSON string, not a nested array.
                attributionBody.setKols(GsonUtils.toJson(kols));
                attributionBody.setServerId(role.getServerId());
                attributionBody.setRoleId(role.getRoleId());
                attributionBody.setRoleName(role.getRoleName());
                attributionBody.setServerName(role.getServerName());
                HttpClient.getInstance().kolReward(attributionBody, new DispatcherCallback<None>() {
                    @Override
                    public void onSuccess(String message, None body) {
                        Cache.getInstance().getFileCache(activity.getApplicationContext()).writeBoolean(key, true);
                        PluginAdjust.getInstance().cleanAttributionData(activity.getApplicationContext());
                        PluginAppsFlyer.getInstance().cleanAttributionData(activity.getApplicationContext());
                        Logger.print("Attribution - onSuccess");
                        DispatcherManager.getInstance().onSuccess(dispatcher, "Success", null);
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        // 10003 is cached and cleared like a success but still reported as a
                        // failure. Other codes leave the flag unset so a later call retries, and
                        // the dispatcher is not called.
                        if (errCode == 10003) {
                            Cache.getInstance().getFileCache(activity.getApplicationContext()).writeBoolean(key, true);
                            PluginAdjust.getInstance().cleanAttributionData(activity.getApplicationContext());
                            PluginAppsFlyer.getInstance().cleanAttributionData(activity.getApplicationContext());
                            Logger.print("Attribution - onSuccess");
                            DispatcherManager.getInstance().onFailure(dispatcher, errCode, message);
                        }
                    }

                    // Empty, so a transport error never reaches the dispatcher.
                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Builds one attribution entry from the stored JSON, renaming "adgroup" to "ad_group" and
     * using "" for missing keys. For example {"network":"n"} gives tool, network "n", and empty
     * campaign, ad_group, creative and extra.
     */
    private JsonObject generateData(String tool, String content) {
        if(TextUtils.isEmpty(content)) return null;
        JsonObject obj = new JsonObject();
        try{
            JSONObject json = new JSONObject(content);
            obj.addProperty("tool", tool);
            obj.addProperty("network", json.optString("network", ""));
            obj.addProperty("campaign", json.optString("campaign", ""));
            obj.addProperty("ad_group", json.optString("adgroup", ""));
            obj.addProperty("creative", json.optString("creative", ""));
            obj.addProperty("extra", json.optString("extra", ""));
            return obj;
        }catch(JSONException e) {
            return null;
        }
    }

    /**
     * AppLovin takes precedence over TopOn, and only one of them is initialised. With neither
     * enabled, the dispatcher gets success with an empty JsonObject at once.
     */
    public void initPluginAdvertising(Activity activity, Dispatcher<JsonObject> dispatcher) {
        if(PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().initActivity(activity, dispatcher);
        } else if(PluginTopOn.getInstance().enable(activity)) {
            // TopOn receives no event body here.
            PluginTopOn.getInstance().initActivity(activity, null, dispatcher);
        } else {
            DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject());
        }
    }
}
