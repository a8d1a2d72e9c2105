/*
 * Connects the SDK's plugin calls to the Firebase wrapper UnionFirebase. It covers Google and
 * Apple login, event and revenue tracking, consent settings and uploading the Firebase token to
 * the server. A single instance is built on first use from the application context held by
 * AppLifecycleMonitor. Nearly every method passes its work to enableDoing from PluginBase as an
 * EnableDoing callback, so the real work sits in doing(). Results reach callers through
 * DispatcherManager, which forwards success, failure or error to the given Dispatcher. Token
 * uploads read the current role from AuthManager and send it with the token through HttpClient;
 * only uploadToken reports the outcome, while the other uploads pass an empty success handler.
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
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.log.InstallLog;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.event.LogManager;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.firebase.UnionFirebase;
import com.dalrevex.sdk.firebase.analytics.TrackEvent;
import com.dalrevex.sdk.firebase.authentication.GoogleSignIn;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.http.request.UploadFirebaseTokenRequest;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;
import java.util.List;

public class PluginFirebase extends PluginBase {

    /**
     * Created lazily by getInstance(); the field is volatile, so no thread sees the reference
     * before construction is visible.
     */
    private static volatile PluginFirebase INSTANCE;

    /**
     * Double-checked locking. The unlocked read skips the lock once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each building one.
     * The context given to PluginBase is whatever AppLifecycleMonitor holds at the first call, and
     * later calls reuse that instance.
     */
    public static PluginFirebase getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginFirebase.class) {
                if (INSTANCE == null) {
                    Context context = AppLifecycleMonitor.getInstance().getAppContext();
                    INSTANCE = new PluginFirebase(context);
                }
            }
        }
        return INSTANCE;
    }

    private PluginFirebase(Context context) {
        super(context);
    }

    @Override
    String clazzName() {
        // Fully qualified name of the Firebase wrapper class; it must match the class in
        // com.dalrevex.sdk.firebase exactly, since PluginBase is handed this string.
        return "com.dalrevex.sdk.firebase.UnionFirebase";
    }

    /**
     * Firebase setup happens in the initActivity overload that takes an SDKEventBody; this hook
     * and the two-argument initActivity do nothing.
     */
    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, SDKEventBody body, Dispatcher<JsonObject> dispatcher) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginFirebase", "initActivity", "enableDoing");
                UnionFirebase.init(activity.getApplicationContext());
                // Only a non-null, non-empty firebase mapping replaces the TrackEvent map. A null
                // body or an empty mapping leaves whatever map TrackEvent already has.
                if (body != null && body.firebase != null && body.firebase.size() > 0) {
                    TrackEvent.getInstance().setEventsMap(body.firebase);
                }
            }
        });
    }

    @Override
    public void preLoad(Application application) {
        enableDoing(application.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                // The returned token is not used here.
                UnionFirebase.firebaseToken();
            }
        });
    }

    @Override
    public void login(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // On success, openUserInfo is stored as a JSON string rather than a nested object,
                // so {"name":"A"} arrives as the text "{\"name\":\"A\"}". On failure, a toast
                // shows the message and the dispatcher gets code -1.
                GoogleSignIn.SignInCallback iSignInCallback = new GoogleSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String openId, JsonObject openUserInfo) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("openId", openId);
                        jsonObject.addProperty("openUserInfo", openUserInfo.toString());
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", jsonObject);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toaster.show(activity, msg);
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, -1, msg);
                    }
                };

                // The OAuth client id comes from the app metadata key FIREBASE_CLIENT_ID and is
                // passed unchanged to UnionFirebase.login.
                String firebaseClientId = MetaData.getInstance(activity).getValue("FIREBASE_CLIENT_ID");
                UnionFirebase.login(activity, firebaseClientId, iSignInCallback);
            }
        });
    }

    public void appleLogin(Activity activity, final Dispatcher<JsonObject> dispatcher) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // The dispatcher goes straight to UnionFirebase, which produces the login result
                // itself.
                UnionFirebase.appleLogin(activity, dispatcher);
            }
        });
    }

    @Override
    public void relationThirdId(Activity activity, String sdkUserId, final String thirdId) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                // The upload is sent only when a non-empty token exists; otherwise nothing
                // happens. The request pairs thirdId with the current role's server and role ids,
                // and sdkUserId is not read. The empty success handler means the caller learns
                // nothing of the result.
                String firebaseToken = UnionFirebase.firebaseToken();
                if (!TextUtils.isEmpty(firebaseToken)) {
                    Log.e("UnionSDK", "Upload firebase token : " + firebaseToken);
                    UnionRole role = AuthManager.currentLoginRole();
                    HttpClient.getInstance().uploadFirebaseToken(
                            new UploadFirebaseTokenRequest(thirdId, role.getServerId(), role.getRoleId(), firebaseToken),
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess(String message, None data) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Same upload as relationThirdId, but the outcome is reported to the dispatcher: success with
     * data null, failure, or error.
     */
    public void uploadToken(Context context, String thirdId, final Dispatcher<None> dispatcher) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                String firebaseToken = UnionFirebase.firebaseToken();
                if (!TextUtils.isEmpty(firebaseToken)) {
                    UnionRole role = AuthManager.currentLoginRole();
                    DispatcherCallback<None> callback = new DispatcherCallback<None>() {
                        @Override
                        public void onSuccess(String message, None data) {
                            DispatcherManager.getInstance().onSuccess(dispatcher, "success", null);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // The server's failure code is replaced by -1, so callers see -1 for
                            // every failure.
                            DispatcherManager.getInstance().onFailure(dispatcher, -1, message);
                        }

                        @Override
                        public void onError(Exception error) {
                            DispatcherManager.getInstance().onError(dispatcher, error);
                        }
                    };
                    HttpClient.getInstance().uploadFirebaseToken(
                            new UploadFirebaseTokenRequest(thirdId, role.getServerId(), role.getRoleId(), firebaseToken),
                            callback);
                } else {
                    // With no token, no request is made and the dispatcher fails at once with code
                    // -1.
                    DispatcherManager.getInstance().onFailure(dispatcher, -1, "firebase token is empty");
                }
            }
        });
    }

    /**
     * Uses the logged-in user's id as the third id in the upload, unlike relationThirdId, which
     * takes it from the caller.
     */
    public void relationRole(Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionRole role = AuthManager.currentLoginRole();
                UnionUser user = AuthManager.currentLoginUser(activity);
                // TextUtils.isEmpty treats null as empty, so a missing server id, role id or user
                // id ends the method silently before any token lookup.
                if (TextUtils.isEmpty(role.getServerId())
                        || TextUtils.isEmpty(role.getRoleId())
                        || TextUtils.isEmpty(user.getUserId())) {
                    return;
                }
                String firebaseToken = UnionFirebase.firebaseToken();
                if (!TextUtils.isEmpty(firebaseToken)) {
                    HttpClient.getInstance().uploadFirebaseToken(
                            new UploadFirebaseTokenRequest(user.getUserId(), role.getServerId(),
                                    role.getRoleId(), firebaseToken),
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess(String message, None data) {

                                }
                            });
                }
            }
        });
    }

    @Override
    public void trackEvent(Context context, String eventName) {
        // Delegates with an empty map so UnionFirebase always receives a map.
        trackEvent(context, eventName, new HashMap<>(0));
    }

    @Override
    public void trackEvent(final Context context, final String eventName, final HashMap<String, Object> map) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionFirebase.trackEvent(context, eventName, map);
            }
        });

    }

    @Override
    public void trackRevenueEvent(final Context context, final String eventName, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Only the amount and currency of the UnionPay are passed on; its other fields are
                // not used here.
                UnionFirebase.trackRevenueEvent(context, eventName, unionPay.getAmount(), unionPay.getCurrency());
            }
        });

    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double value,
                                     HashMap<String, Object> map) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                UnionFirebase.trackPreRevenueEvent(context, eventName, revenue, currency, value, map);
            }
        });
    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent specialEvent, HashMap<String, Object> map) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // A null specialEvent is only logged, and nothing is sent.
                if (specialEvent != null) {
                    if (map != null) {
                        // This writes into the caller's own map: an event named "x" adds the entry
                        // x=1. A null map is passed on as null without the entry.
                        map.put(specialEvent.eventName, 1);
                    }
                    UnionFirebase.trackSpecialEvent(context, specialEvent, map);
                } else {
                    Log.e("TAG", "firebase trackSpecialRevenueEvent invalid: ");
                }
            }
        });
    }

    @Override
    public boolean enable(Context context) {
        return super.enable(context);
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionFirebase.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Each item is matched by type. For "ad_storage" and "analytics_storage", a value of exactly 2
     * records the consent as granted in Device, and any other value, e.g. 1, records it as denied.
     * Granting ad_storage also calls updateUploadInstalls with a fresh InstallLog. Items of other
     * types change no local flag. The whole list, including every type, still goes to
     * UnionFirebase.setConsent after the loop, followed by getAppInstanceId.
     */
    public void setConsent(Context context, final List<ConsentModeItemRequest> list) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                for (ConsentModeItemRequest itemRequest : list) {
                    if (TextUtils.equals(itemRequest.type, "ad_storage")) {
                        Device.setIsGrantedAdStorage(itemRequest.value == 2);
                        if (itemRequest.value == 2) {
                            LogManager.getInstance().updateUploadInstalls(context, new InstallLog(context));
                        }
                    } else if (TextUtils.equals(itemRequest.type, "analytics_storage")) {
                        Device.setIsGrantedAnalyticsStorage(itemRequest.value == 2);
                    }
                }
                UnionFirebase.setConsent(context, list);
                UnionFirebase.getAppInstanceId(context);
            }
        });
    }

    public void setInitConsent(Context context) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Applies the default consent state in UnionFirebase, then requests the app
                // instance id, the same follow-up step as setConsent.
                UnionFirebase.setInitConsent(context);
                UnionFirebase.getAppInstanceId(context);
            }
        });
    }

    public void trackAdPaidEvent(Context context, final String pidName, HashMap<String, Object> hashMap) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Passes the pid name and map unchanged to UnionFirebase.
                UnionFirebase.trackAdPaidEvent(context, pidName, hashMap);
            }
        });
    }
}
