/*
 * Connects the VK channel to the SDK's plugin interface through a lazily created singleton. Two
 * methods reach UnionVK: initApplication, which initialises it with the given context, and login,
 * which hands over the activity and dispatcher so UnionVK reports the login result. Both run
 * inside EnableDoing callbacks passed to enableDoing. The preload and tracking overrides either
 * have empty bodies or pass empty callbacks to enableDoing, so none of them calls into UnionVK.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.vk.UnionVK;

import java.util.HashMap;

public class PluginVK extends PluginBase {

    private PluginVK(Context appContext) {
        super(appContext);
    }

    private static volatile PluginVK INSTANCE;

    /**
     * Double-checked lazy singleton; INSTANCE is volatile.
     */
    public static PluginVK getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginVK.class) {
                if (INSTANCE == null) {
                    // The context is taken from AppLifecycleMonitor once, on first access, and
                    // kept.
                    INSTANCE = new PluginVK(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    String clazzName() {
        // Fully qualified name of the UnionVK class that this plugin drives.
        return "com.dalrevex.sdk.vk.UnionVK";
    }

    @Override
    public boolean enable(Context context) {
        return super.enable(context);
    }

    @Override
    public void initActivity(Activity activity, SDKEventBody eventBody, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initApplication(final Context appContext, final Dispatcher<JsonObject> iDispatcherCallback) {
        // VK setup happens here, at application setup, and not in either initActivity overload,
        // which are both empty. The same context goes to enableDoing and to UnionVK.init.
        enableDoing(appContext, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginVK", "initActivity", "enableDoing");
                UnionVK.init(appContext);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void relationThirdId(Activity activity, String eventId, final String thirdId) {

    }


    /**
     * 注意此方法将会在Application初始化阶段执行 不要再此增加无关逻辑,以免引起应用启动时间延长
     */
    @Override
    public void preLoad(final Application application) {
        enableDoing(application.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    /**
     * 事件统计
     */
    @Override
    public void trackEvent(final Context context, final String eventId) {
        // Forwards an empty map with zero initial capacity, so both overloads end in the same
        // enableDoing path.
        trackEvent(context, eventId, new HashMap<String, Object>(0));
    }

    /**
     * 事件统计
     */
    @Override
    public void trackEvent(final Context context, final String eventId, final HashMap<String, Object> params) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    /**
     * 收入事件统计
     */
    @Override
    public void trackRevenueEvent(final Context context, final String eventId, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    /**
     * 其他第三方渠道需要的特殊事件 如多次付费转化率
     */
    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent sdkEvent, HashMap<String, Object> params) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    /**
     * 预估收入
     */
    @Override
    public void trackPreRevenueEvent(Context context, String eventId, double estimatedRevenueCNY, String revenueType, double revenueValue, HashMap<String, Object> params) {
    }

    /**
     * 渠道登录
     */
    @Override
    public void login(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        // Uses the activity itself as enableDoing's context, not an application context as
        // initApplication does. The dispatcher goes to UnionVK.login unchanged, so it alone
        // reports the outcome.
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionVK.login(activity, iDispatcherCallback);
            }
        });
    }

}
