/*
 * Connects the shared plugin lifecycle to the Facebook wrappers: UnionFacebook, FacebookSignIn,
 * FacebookShare and TrackEvent. The class is a lazily created singleton that passes each piece of
 * work as an EnableDoing body to enableDoing from PluginBase. The Facebook SDK is initialized in
 * initActivity, not initApplication, and the same call loads the per-event mapping. login chooses
 * between a plain sign-in callback and a longer chain for WamGb builds: sign-in, then a business
 * token request, then a business id request. Every failure after sign-in in that chain still
 * reports login success. trackEvent sends some SDK event names twice, once under the Facebook
 * standard name and once under a fixed SDK name.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.facebook.UnionFacebook;
import com.dalrevex.sdk.facebook.analytics.TrackEvent;
import com.dalrevex.sdk.facebook.authentication.FacebookSignIn;
import com.dalrevex.sdk.facebook.share.FacebookShare;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.share.ShareCallback;
import com.dalrevex.sdk.share.SharePicture;
import com.dalrevex.sdk.storage.WamStorage;

import java.util.HashMap;

public class PluginFacebook extends PluginBase {

    private PluginFacebook(Context context) {
        super(context);
    }

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PluginFacebook INSTANCE;

    /**
     * Lazy singleton built from the application context held by AppLifecycleMonitor, which must
     * already be available on the first call.
     */
    public static PluginFacebook getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginFacebook.class){
                if (INSTANCE == null) {
                    INSTANCE = new PluginFacebook(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }

        return INSTANCE;
    }


    @Override
    String clazzName() {
        // Fully qualified name of UnionFacebook, the wrapper class that the calls below go
        // through.
        return "com.dalrevex.sdk.facebook.UnionFacebook";
    }

    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initActivity(final Activity activity, final SDKEventBody event, Dispatcher<JsonObject> iDispatcherCallback) {
        // Initialization is done here, not in initApplication, so no Facebook call will have a
        // configured SDK until an activity has been initialized.
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                String env = MetaData.getInstance(activity.getApplicationContext()).getValue("UNION_ENV");
                // Sandbox mode is on only for "sandbox" or "feature". A missing env value gives
                // false.
                boolean isSandBox = "sandbox".equals(env) || "feature".equals(env);

                UnionFacebook.init(activity.getApplicationContext(), isSandBox);
                // The Facebook event mapping is replaced only when the event has a non-empty
                // facebook map. Otherwise the earlier mapping stays.
                if (event != null && event.facebook != null && event.facebook.size() > 0) {
                    TrackEvent.getInstance(activity).setEventsMap(event.facebook);
                }
            }
        });
    }

    @Override
    public void preLoad(Application application) {

    }

    /**
     * Both share overloads report failure with code FacebookShare.SHARE (3685) and success with
     * an empty None payload.
     */
    public void share(final Activity activity, SharePicture sharePicture, final Dispatcher<None> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // The picture share result is adapted to the dispatcher: a success passes the
                // message along, and a failure is reported through DispatcherManager.
                FacebookShare.getInstance().share(activity, sharePicture, new ShareCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, msg, new None());
                    }

                    @Override
                    public void onFailure(String msg) {
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, FacebookShare.SHARE, msg);
                    }
                });
            }
        });
    }

    /**
     * Same adaptation as the picture overload, but for a UnionShareData payload.
     */
    public void share(final Activity activity, UnionShareData unionShareData, final Dispatcher<None> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                FacebookShare.getInstance().share(activity, unionShareData, new ShareCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, msg, new None());
                    }

                    @Override
                    public void onFailure(String msg) {
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback,
                                FacebookShare.SHARE, msg);
                    }
                });
            }
        });
    }

    @Override
    public void login(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                String appId = MetaData.getInstance(activity).getValue("com.facebook.sdk.ApplicationId");

                if (TextUtils.isEmpty(appId)) {
                    Toaster.show(activity, "Facebook Id is not set");
                    return;
                }

                // Used when the build is not WamGb. Sign-in success is reported directly, and
                // failure shows a toast and reports code -1.
                FacebookSignIn.SignInCallback simpleSignInCallback = new FacebookSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String userId, JsonObject userInfo) {
                        JsonObject loginData = new JsonObject();
                        loginData.addProperty("openId", userId);
                        loginData.addProperty("openUserInfo", userInfo.toString());

                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", loginData);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toaster.show(activity, msg);
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, -1, msg);
                    }
                };

                //Wam gb 流程
                FacebookSignIn.SignInCallback businessSignInCallback = new FacebookSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String userId, JsonObject userInfo) {

                        // loginData is built before the business requests start, so every later
                        // branch reports the same basic data whether or not those requests
                        // succeed.
                        final JsonObject loginData = new JsonObject();
                        loginData.addProperty("openId", userId);
                        loginData.addProperty("openUserInfo", userInfo.toString());

                        FacebookSignIn.SignInCallback businessTokenSignInCallback = new FacebookSignIn.SignInCallback() {
                            @Override
                            public void onSuccess(String userId, JsonObject userInfo) {
                                // The business token is stored only when the response contains it.
                                // Without it, the business id is still requested.
                                if (userInfo.has("businessToken")) {
                                    String businessToken = userInfo.get("businessToken").getAsString();
                                    WamStorage.setFacebookBusinessToken(activity, businessToken);
                                }

                                // If fetching the business id fails, a toast is shown and login
                                // still reports success with the basic login data.
                                FacebookSignIn.FetchAppsCallback fetchAppsCallback = new FacebookSignIn.FetchAppsCallback() {

                                    @Override
                                    public void onSuccess(String appId) {
                                        WamStorage.setFacebookBusinessId(activity, appId);
                                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", loginData);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        Toaster.show(activity, msg);
                                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", loginData);
                                    }
                                };
                                // Requesting the business id is the last step. Both of its
                                // outcomes end in a success report, and only a success stores the
                                // id.
                                UnionFacebook.requestBusinessId(activity, fetchAppsCallback);

                            }

                            @Override
                            public void onFailure(String msg) {
                                // If the business token request fails, the business id is never
                                // requested. Login is still reported as successful with the basic
                                // data.
                                DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", loginData);
                            }
                        };
                        UnionFacebook.requestBusinessToken(activity, userId, userInfo, businessTokenSignInCallback);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toaster.show(activity, msg);
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, -1, msg);
                    }
                };

                // isWamGb decides which chain runs. Only the initial sign-in failure reports an
                // error in either chain.
                FacebookSignIn.SignInCallback loginCallback = MetaData.getInstance(activity).isWamGb() ? businessSignInCallback : simpleSignInCallback;
                UnionFacebook.login(activity, appId, loginCallback);
            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // Passes the activity result to UnionFacebook so that Facebook flows started from
                // this activity can finish.
                UnionFacebook.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Fetches the friend list with the configured app id. The userInfo JSON from the callback is
     * the success payload, and userId is ignored.
     */
    public void getFriendList(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                String appId = MetaData.getInstance(activity).getValue("com.facebook.sdk.ApplicationId");

                // As in login, a missing app id shows a toast and returns without calling the
                // dispatcher.
                if (TextUtils.isEmpty(appId)) {
                    Toaster.show(activity, "Facebook Id is not set");
                    return;
                }

                UnionFacebook.getFriendList(activity, appId, new FacebookSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String userId, JsonObject userInfo) {
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "success", userInfo);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toaster.show(activity, msg);
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, -1, msg);
                    }
                });
            }
        });
    }


    @Override
    public void relationThirdId(Activity activity, String thirdTypeId, String unionOpenId) {

    }

    @Override
    public void trackEvent(Context context, String eventName) {
        // Delegates with an empty parameter map, so the switch below never passes a null map on
        // this path.
        trackEvent(context, eventName, new HashMap<String, Object>(0));
    }

    @Override
    public void trackEvent(final Context context, final String eventName, final HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // some events are sent both under the Facebook standard name and the SDK's own name
                switch (eventName) {
                    // A null eventName would throw NullPointerException at this string switch.
                    // Example: "initiated_checkout" sends fb_mobile_initiated_checkout and then
                    // open_pay_interface, the same two events that "open_pay_interface" itself
                    // produces.
                    case "initiated_checkout":
                    case "open_pay_interface":
                        UnionFacebook.trackEvent(context, "fb_mobile_initiated_checkout", extraParams);
                        UnionFacebook.trackEvent(context, "open_pay_interface", extraParams);
                        break;
                    // All three registration spellings end up as the same pair:
                    // fb_mobile_complete_registration and adjustguest_reg.
                    case "complete_registration":
                    case "adjustguest_reg":
                    case "adjustgust_reg":
                        UnionFacebook.trackEvent(context, "fb_mobile_complete_registration", extraParams);
                        UnionFacebook.trackEvent(context, "adjustguest_reg", extraParams);
                        break;
                    case "complete_tutorial":
                        UnionFacebook.trackEvent(context, "fb_mobile_tutorial_completion", extraParams);
                        UnionFacebook.trackEvent(context, "complete_tutorial", extraParams);
                        break;
                    // Any name not listed above is sent once, unchanged.
                    default:
                        UnionFacebook.trackEvent(context, eventName, extraParams);
                }

            }
        });
    }

    @Override
    public void trackRevenueEvent(Context context, String orderId, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Only the amount and currency are sent. orderId is not forwarded, and a null
                // unionPay would throw inside doing().
                UnionFacebook.trackRevenueEvent(context, unionPay.getAmount(), unionPay.getCurrency());
            }
        });
    }

    @Override
    public void trackPreRevenueEvent(Context context, String orderId, double revenue, String currency, double value, HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Forwards the caller's revenue, currency and extra map to the pre-revenue call.
                UnionFacebook.trackPreRevenueEvent(context, revenue, currency, extraParams);
            }
        });

    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> extraParams) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                if (event != null) {
                    // The caller's own map gains the entry eventName mapped to 1 before it is
                    // forwarded. A null map is passed on as null with no entry added.
                    if (extraParams != null) {
                        extraParams.put(event.eventName, 1);
                    }
                    UnionFacebook.trackSpecialEvent(context, event, extraParams);
                } else {
                    // A null event is only logged. Nothing is sent to Facebook.
                    Log.e("TAG", "facebook trackSpecialRevenueEvent invalid: ");
                }

            }
        });

    }


    @Override
    public boolean enable(Context context) {
        // Unlike the AppsFlyer plugin, this override adds no condition of its own, so enabling
        // depends entirely on PluginBase.
        return super.enable(context);
    }
}
