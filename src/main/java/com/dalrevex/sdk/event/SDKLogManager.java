package com.dalrevex.sdk.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;

/**
 * Singleton that fills event parameters and hands each event to LogManager. eventBody is static
 * and shared, so setEventBody on any reference changes the flags for every later event.
 */
public class SDKLogManager {

    private static volatile SDKLogManager INSTANCE;

    private static SDKEventBody eventBody;

    /**
     * Double-checked lazy init; INSTANCE is volatile.
     */
    public static SDKLogManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKLogManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKLogManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Passing null turns off containerKey completely, so no track_event_* flags are added to later
     * events.
     */
    public void setEventBody(SDKEventBody eventBody) {
        SDKLogManager.eventBody = eventBody;
    }

    private SDKLogManager() {
    }

    /**
     * A null context is allowed here; trackLog falls back to the app context from
     * AppLifecycleMonitor.
     */
    public EventBuilder with(String eventName) {
        return new EventBuilder(null, eventName);
    }

    public EventBuilder with(Context context, String eventName) {
        return new EventBuilder(context, eventName);
    }

    /**
     * Builds one event's parameters. A builder is not shared between threads and each track() call
     * sends the same map again.
     */
    public static class EventBuilder {

        private final Context context;
        private final String eventName;
        private final HashMap<String, Object> params = new HashMap<>();

        private EventBuilder(Context context, String eventName) {
            this.context = context;
            this.eventName = eventName;
        }

        /**
         * add param
         *
         * @param key   key
         * @param value value
         * @return EventBuilder
         */
        public EventBuilder put(String key, Object value) {
            // Null keys or values are dropped silently, so a caller cannot use put to clear a key.
            if (key != null && value != null) {
                this.params.put(key, value);
            }
            return this;
        }

        /**
         * add params
         *
         * @param params params
         * @return EventBuilder
         */
        public EventBuilder putAll(HashMap<String, Object> params) {
            if (params != null) {
                // Unlike put, putAll copies null values through, and later keys overwrite earlier
                // ones.
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * add pay info log
         *
         * @return EventBuilder
         */
        public EventBuilder putPay(UnionPay unionPay) {
            // The pay object is stored as one JSON string under pay_info, not as separate fields.
            this.params.put("pay_info", GsonUtils.toJson(unionPay));
            return this;
        }

        /**
         * add failure error code and error message
         *
         * @param errorCode    errorCode
         * @param errorMessage errorMessage
         * @return EventBuilder
         */
        public EventBuilder failure(int errorCode, String errorMessage) {
            // error_message here and in error() use the same key, so whichever runs last wins.
            params.put("error_code", errorCode);
            params.put("error_message", errorMessage);
            return this;
        }

        /**
         * add param error message
         *
         * @param errorMessage errorMessage
         * @return EventBuilder
         */
        public EventBuilder error(String errorMessage) {
            params.put("error_message", errorMessage);
            return this;
        }

        /**
         * track log
         */
        public void track() {
            // The builder's own map is passed in, and trackLog adds role and track_event_* keys to
            // it, so those keys stay on the builder after track().
            SDKLogManager.getInstance().trackLog(context, eventName, params);
        }

    }

    /**
     * track log
     *
     * @param context   context
     * @param eventName eventName
     * @param params    params
     */
    private void trackLog(Context context, String eventName, HashMap<String, Object> params) {
        // Null and "" both count as empty, and the event is dropped with only a log line.
        if (TextUtils.isEmpty(eventName)) {
            Logger.print("SDKLogManager", "trackOnlyLog 事件名为空");
            return;
        }
        // The event is dropped if neither the caller nor AppLifecycleMonitor can supply a context.
        if (context == null) {
            context = AppLifecycleMonitor.getInstance().getAppContext();
            if (context == null) {
                Logger.print("SDKLogManager", "trackOnlyLog 上下文为空");
                return;
            }
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // Role fields only fill keys the caller left unset, so caller values always win. Empty
        // strings are skipped, but roleLevel is added whatever its value.
        if (AuthManager.currentLoginRole() != null) {
            String serverId = AuthManager.currentLoginRole().getServerId();
            if (!params.containsKey("serverId") && !TextUtils.isEmpty(serverId)) {
                params.put("serverId", serverId);
            }
            String serverName = AuthManager.currentLoginRole().getServerName();
            if (!params.containsKey("serverName") && !TextUtils.isEmpty(serverName)) {
                params.put("serverName", serverName);
            }
            String roleId = AuthManager.currentLoginRole().getRoleId();
            if (!params.containsKey("roleId") && !TextUtils.isEmpty(roleId)) {
                params.put("roleId", roleId);
            }
            String roleName = AuthManager.currentLoginRole().getRoleName();
            if (!params.containsKey("roleName") && !TextUtils.isEmpty(roleName)) {
                params.put("roleName", roleName);
            }
            if (!params.containsKey("roleLevel")) {
                params.put("roleLevel", AuthManager.currentLoginRole().getRoleLevel());
            }
        }
        // 标记是否上报三方事件
        String mediaName = "adjust";
        Log.i("UnionSDK", "Upload event : " + eventName);
        containerKey(params, mediaName, eventName);
        mediaName = "facebook";
        containerKey(params, mediaName, eventName);
        mediaName = "firebase";
        containerKey(params, mediaName, eventName);
        mediaName = "appsflyer";
        containerKey(params, mediaName, eventName);
        // The application context is passed so that LogManager never keeps hold of an Activity.
        LogManager.getInstance().sdkLog(context.getApplicationContext(), eventName, params);
    }

    /**
     * Only runs when eventBody is set. A flag is "1" when that platform's map has eventName as a
     * key. For facebook, firebase and appsflyer, the "revenue" event always gets "1", but adjust
     * does not.
     */
    private void containerKey(HashMap<String, Object> params, String mediaName, String eventName) {
        if (eventBody != null) {
            switch (mediaName) {
                case "adjust":
                    if (eventBody.adjust != null && eventBody.adjust.containsKey(eventName)) {
                        params.put("track_event_" + mediaName, "1");
                    } else {
                        params.put("track_event_" + mediaName, "0");
                    }

                    break;
                case "facebook":
                    if (eventBody.facebook != null && eventBody.facebook.containsKey(eventName)) {
                        params.put("track_event_" + mediaName, "1");
                    } else {
                        params.put("track_event_" + mediaName, "0");
                    }
                    if (eventName.equals("revenue")){
                        params.put("track_event_" + mediaName, "1");
                    }
                    break;
                case "firebase":
                    if (eventBody.firebase != null && eventBody.firebase.containsKey(eventName)) {
                        params.put("track_event_" + mediaName, "1");
                    } else {
                        params.put("track_event_" + mediaName, "0");
                    }
                    if (eventName.equals("revenue")){
                        params.put("track_event_" + mediaName, "1");
                    }
                    break;
                case "appsflyer":
                    if (eventBody.appsflyer != null && eventBody.appsflyer.containsKey(eventName)) {
                        params.put("track_event_" + mediaName, "1");
                    } else {
                        params.put("track_event_" + mediaName, "0");
                    }
                    if (eventName.equals("revenue")){
                        params.put("track_event_" + mediaName, "1");
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
