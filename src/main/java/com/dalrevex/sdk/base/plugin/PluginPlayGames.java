/*
 * Bridges the SDK's plugin interface to UnionPlayGames for Play Games sign-in, achievements,
 * leaderboards, friends and profile screens. A single lazily built instance holds the application
 * context, and most public operations wrap their UnionPlayGames call in an EnableDoing callback
 * passed to enableDoing, so the call runs inside that callback rather than directly. Sign-in
 * results come back through PlayGamesSignIn.SignInCallback objects, which turn a token or an
 * integer error code into success or failure on the caller's Dispatcher or DispatcherCallback. The
 * client id for each sign-in or status check is read from the FIREBASE_CLIENT_ID metadata entry at
 * call time.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.playgames.UnionPlayGames;
import com.dalrevex.sdk.playgames.authentication.PlayGamesSignIn;

import java.util.HashMap;
import java.util.List;

public class PluginPlayGames extends PluginBase {

    private PluginPlayGames(Context appContext) {
        super(appContext);
    }

    /**
     * Volatile so that a thread skipping the synchronized block in getInstance still sees a fully
     * constructed object.
     */
    private static volatile PluginPlayGames INSTANCE;

    /**
     * Double-checked lazy singleton built from the application context of AppLifecycleMonitor.
     */
    public static PluginPlayGames getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginPlayGames.class) {
                if (INSTANCE == null) {
                    // Whatever context AppLifecycleMonitor holds at the first call is kept for the
                    // life of the instance.
                    INSTANCE = new PluginPlayGames(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }


    @Override
    String clazzName() {
        // Fully qualified name of the UnionPlayGames class that this plugin drives.
        return "com.dalrevex.sdk.playgames.UnionPlayGames";
    }

    @Override
    public void initActivity(final Activity activity, SDKEventBody eventBody, Dispatcher<JsonObject> iDispatcherCallback) {
        // Uses the application context both for enableDoing and for UnionPlayGames.init. eventBody
        // and the dispatcher are ignored, so no init result is reported to the caller.
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginPlayGames", "initActivity", "enableDoing");
                UnionPlayGames.init(activity.getApplicationContext());
            }
        });
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initApplication(Context appContext, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {
        // Plain delegation, so login and toLogin behave the same.
        toLogin(activity, iDispatcherCallback);
    }

    @Override
    public void preLoad(Application application) {

    }

    /**
     * Explicit sign-in. On success the server auth token is wrapped in a JsonObject as {"code":
     * token}. On failure every error code gets the same message, and -1 also shows a toast.
     */
    public void toLogin(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                Log.d("TAG", "play games login");
                PlayGamesSignIn.SignInCallback signInCallback = new PlayGamesSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String serverAuthToken) {
                        JsonObject object = new JsonObject();
                        object.addProperty("code", serverAuthToken);
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "login success", object);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Only -1 produces the on-screen toast. Every code, -1 included, still
                        // reaches the dispatcher below.
                        if (errorCode == -1) {
                            Toaster.show(activity, "Play Games login fail，please check you Play Games App");
                        }
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, errorCode, "Play Games login fail，please check you Play Games App");
                    }

                };
                // Read on each call rather than cached, so whatever getValue returns goes straight
                // to signIn.
                String clientId = MetaData.getInstance(activity).getValue("FIREBASE_CLIENT_ID");
                UnionPlayGames.signIn(activity, clientId, signInCallback);
            }
        });
    }

    /**
     * Checks the existing login state without the explicit sign-in flow. It calls the
     * DispatcherCallback directly instead of going through DispatcherManager. Success passes the
     * raw token, and failure passes the error code with an empty message.
     */
    public void setAutoLoginStateCallback(final Activity activity, final DispatcherCallback<String> iDispatcherCallback) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                PlayGamesSignIn.SignInCallback signInCallback = new PlayGamesSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String token) {
                        iDispatcherCallback.onSuccess("login success", token);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        iDispatcherCallback.onFailure(errorCode, "");
                    }

                };
                String clientId = MetaData.getInstance(activity).getValue("FIREBASE_CLIENT_ID");
                UnionPlayGames.checkLoginStatus(activity, clientId, signInCallback);
            }
        });
    }

    /**
     * Two-stage token fetch: a silent checkLoginStatus first, and a full signIn only if that
     * fails. Either path delivers the raw token string. Example: the status check fails with 4, so
     * signIn runs; if signIn then fails with 7, the dispatcher receives 7 with the Play Games
     * message. A status-check failure with 3 ends at once with the Play Services message.
     */
    public void getCode(final Activity activity, final Dispatcher<String> dispatcher) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                PlayGamesSignIn.SignInCallback signInCallback = new PlayGamesSignIn.SignInCallback() {
                    @Override
                    public void onSuccess(String token) {
                        DispatcherManager.getInstance().onSuccess(dispatcher, "login success", token);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Any failure other than code 3 falls back to an explicit sign-in
                        if( errorCode != 3){
                            // Second-stage callback. Its failure is final and nothing is retried.
                            PlayGamesSignIn.SignInCallback signInCallback = new PlayGamesSignIn.SignInCallback() {
                                @Override
                                public void onSuccess(String token) {
                                    DispatcherManager.getInstance().onSuccess(dispatcher, "login success", token);
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    DispatcherManager.getInstance().onFailure(dispatcher, errorCode, "Play Games login fail，please check you Play Games App");
                                }

                            };
                            // Same metadata lookup as the outer call, repeated for the fallback
                            // sign-in.
                            String clientId = MetaData.getInstance(activity).getValue("FIREBASE_CLIENT_ID");
                            UnionPlayGames.signIn(activity, clientId, signInCallback);
                        }else{
                            DispatcherManager.getInstance().onFailure(dispatcher, errorCode, "Please enable Google Play Services");
                        }
                    }
                };
                String clientId = MetaData.getInstance(activity).getValue("FIREBASE_CLIENT_ID");
                UnionPlayGames.checkLoginStatus(activity, clientId, signInCallback);
            }
        });
    }

    /**
     * id and step are forwarded unchanged, and nothing is reported back to the caller.
     */
    public void unlockAchievements(final Activity activity, final String id, final int step) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.unlockAchievements(activity,id,step);
            }
        });
    }

    public void showAchievements(final Activity activity){
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.showAchievements(activity);
            }
        });
    }

    /**
     * scope is forwarded as the value argument of leaderboardSubmitScore, and no result is
     * returned.
     */
    public void leaderboardSubmitScore(final Activity activity , final String leaderboardId , final int scope){
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.leaderboardSubmitScore(activity,leaderboardId,scope);
            }
        });
    }

    public void showLeaderboard(final Activity activity , final String leaderboardId){
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.showLeaderboard(activity,leaderboardId);
            }
        });
    }

    /**
     * The dispatcher is handed to UnionPlayGames as is, so it alone reports the friends list or a
     * failure.
     */
    public void loadFriends(final Activity activity , final Dispatcher<List<UnionPlayer>> dispatcher){
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.loadFriends(activity,dispatcher);
            }
        });
    }

    public void showProfile(final Activity activity , final String playerId){
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.showProfile(activity,playerId);
            }
        });
    }

    /**
     * Forwards the activity's creation to UnionPlayGames through the same enableDoing wrapper as
     * the other calls.
     */
    public void onCreate(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.onCreate(activity);
            }
        });
    }

    /**
     * Counterpart of onCreate, forwarding the activity's destruction the same way.
     */
    public void onDestroy(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.onDestroy(activity);
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // The activity is used only as enableDoing's context. UnionPlayGames receives just the
        // request code, result code and intent.
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                UnionPlayGames.onActivityResult(requestCode,resultCode,data);
            }
        });
    }

    /**
     * This and the tracking overrides below have empty bodies, so those calls have no effect for
     * this plugin.
     */
    @Override
    public void relationThirdId(Activity activity, String eventId, String thirdId) {

    }

    @Override
    public void trackEvent(Context context, String eventId) {
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, Object> params) {
    }

    @Override
    public void trackRevenueEvent(Context context, String eventId, UnionPay unionPay) {
    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent sdkEvent, HashMap<String, Object> params) {
    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventId, double estimatedRevenueCNY, String revenueType, double revenueValue, HashMap<String, Object> params) {
    }

}
