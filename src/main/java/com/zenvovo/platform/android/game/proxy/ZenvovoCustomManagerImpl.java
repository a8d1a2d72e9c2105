/*
 * Adapts game calls to the UnionSDK singleton: most methods post to the UI thread, unpack a
 * JSONObject and an IZenvovoCallBack from params, call one SDK method and answer with a small JSON
 * object. Each successful sign-in path turns the returned UnionUser into the same user JSON,
 * stores it in data and hands the user id and token to BaseZenvovoGameSdkProxy. gtTrackEvent
 * records the current role in fields and in goatJson, which gtOpenURL and reportGameRole read
 * later, so it must run first for them to carry a role. loginJson is only read here; nothing in
 * this class sets it.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionEventParams;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.share.ShareLinkPicture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenvovoCustomManagerImpl {
    /**
     * Log tag, set in the constructor to the runtime class's simple name, so a subclass logs under
     * its own name rather than this one.
     */
    private String TAG;
    /**
     * Role snapshot with keys roleId, rolename, serverID, serverName and roleLevel, written by
     * gtTrackEvent through getInstance(); reportGameRole does nothing while it is null.
     */
    private JSONObject goatJson;
    /**
     * Role JSON read by gtCustomService and launchUserCenter with the same key names as goatJson;
     * while it is null both screens open with empty strings and level 0.
     */
    private JSONObject loginJson;
    /**
     * User JSON rebuilt after each successful sign-in, account switch or bind, and handed out
     * as-is by gtUserEntity; null until the first of those.
     */
    private JSONObject data;

    /**
     * This field and the next four hold the last role values seen by gtTrackEvent and are read by
     * gtOpenURL; each stays null until gtTrackEvent has got that far.
     */
    private String roleId;

    private String role_name;

    /**
     * Kept as the raw string from the event; gtOpenURL parses it to an int on each call.
     */
    private String roleLevel;

    private String serverno;

    private String serverName;

    private static volatile ZenvovoCustomManagerImpl instance;

    public JSONObject getGoatJson() {
        return goatJson;
    }

    public void setGoatJson(JSONObject goatJson) {
        this.goatJson = goatJson;
    }

    public JSONObject getLoginJson() {
        return loginJson;
    }

    public void setLoginJson(JSONObject loginJson) {
        this.loginJson = loginJson;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Each sign-in path replaces the whole object here; nothing merges old and new user data.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * The constructor is public, so an instance other than the shared one can exist; gtTrackEvent
     * still writes goatJson on the getInstance() object, not on this.
     */
    public ZenvovoCustomManagerImpl() {
        TAG = this.getClass().getSimpleName();
    }

    /**
     * This is double-checked lazy creation. Because the field is volatile, the unlocked first read
     * sees a fully built instance from another thread.
     */
    public static ZenvovoCustomManagerImpl getInstance()
    {
        if (instance == null) {
            synchronized (ZenvovoCustomManagerImpl.class)
            {
                // A thread that blocked on the monitor while another created the instance sees it
                // here and returns that one, so only one instance is ever made by this method.
                if (instance == null) {
                    instance = new ZenvovoCustomManagerImpl();
                }

            }
        }
        return instance;
    }


    /**
     * Runs on the caller's thread, unlike most methods here, and ignores params; the SDK reissues
     * rewards without showing any UI result to this class.
     */
    public void gtRewards(final Activity ctx, final Object... params) {
        UnionSDK.getInstance().reissueRewardsSilently(ctx);
    }

    //上传HB日志
    public void gtUploadHBLogs(final Activity ctx, final Object... params) {
        // Runs on the caller's thread and ignores params.
        UnionSDK.getInstance().uploadHbLogs(ctx);
    }


    /**
     * The visitor ("quick") login; its answer goes the way gtSignIn's does.
     */
    public void defaultLogin(final Activity activity, final Object... params) {
        // Posted to the UI thread, as the SDK sign-in screens are started from there in every
        // login method of this class.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().signInWithVisitor(activity, signInDispatcher(activity));
            }
        });
    }

    /**
     * params[0] must be a JSONObject holding every key read below; any missing key makes getString
     * throw, the catch prints it, and no event is sent.
     */
    public void gtTrackEvent(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast is inside the try, so a wrong type in params[0] is printed and
                    // ignored rather than thrown out of run.
                    JSONObject e = (JSONObject) params[0];
                    String event_name = e.getString("event_name");
                    // JSONObject.get returns the stored value unchanged, so this cast only
                    // succeeds when the caller put a Java String[] under event_channel; a
                    // JSONArray there throws ClassCastException and the whole event is dropped.
                    String[] ec = (String[])e.get("event_channel");
                    String role_id = e.getString("role_id");
                    // Fields are updated one at a time as keys are read, so a missing later key,
                    // for example server_name, leaves roleId, role_name, roleLevel and serverno
                    // already changed while the event is not sent.
                    roleId = role_id;
                    String role_name = e.getString("role_name");
                    ZenvovoCustomManagerImpl.this.role_name = role_name;
                    String role_level = e.getString("role_level");
                    roleLevel = role_level;
                    String serverno = e.getString("serverno");
                    ZenvovoCustomManagerImpl.this.serverno = serverno;
                    String servername = e.getString("server_name");
                    serverName = servername;
                    // These three keys must also be present, since getString throws on a missing
                    // key before the event is built.
                    String role_vip_level = e.getString("role_vip_level");
                    String role_gamegold_balance = e.getString("role_gamegold_balance");
                    String role_creat_time = e.getString("role_creat_time");
                    //Initialize UnionEventParams.
                    UnionEventParams unionEventParams = new UnionEventParams();
                    //setup event params.
                    unionEventParams.roleId = role_id;
                    // A non-numeric level such as "12a" throws NumberFormatException here; the
                    // fields above are already updated, but goatJson and the event are not.
                    unionEventParams.roleLevel = Integer.parseInt(role_level);
                    unionEventParams.roleName = role_name;
                    unionEventParams.serverName = servername;
                    unionEventParams.serverId = serverno;
                    // The snapshot uses the key names reportGameRole reads back; roleLevel stays a
                    // string here, as read from the event.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roleId", role_id);
                    jsonObject.put("rolename", role_name);
                    jsonObject.put("serverID", serverno);
                    jsonObject.put("serverName", servername);
                    jsonObject.put("roleLevel", role_level);
                    // Written through getInstance(), so reportGameRole on the shared instance sees
                    // the newest role.
                    ZenvovoCustomManagerImpl.getInstance().setGoatJson(jsonObject);
                    //report event.
                    UnionSDK.getInstance().logEventOnlySelf(ctx, event_name, unionEventParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Opens the SDK customer-service screen for the role in loginJson, or for an empty role when
     * loginJson is null; params are ignored.
     */
    public void gtCustomService(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e(ZenvovoCustomManagerImpl.this.TAG, "gtCustomService: start");

                UnionRole unionRole = new UnionRole();

                try {
                    // Read once into a local only for the null check; the later reads call
                    // getLoginJson() again each time.
                    JSONObject loginJson = getLoginJson();
                    String rolelevel = "";

                    // With no role stored, an empty role is sent: four empty strings and level 0.
                    if (loginJson == null) {

                        unionRole.setRoleId("");

                        unionRole.setRoleName("");

                        unionRole.setServerId("");

                        unionRole.setServerName("");

                        unionRole.setRoleLevel(0);

                    } else {

                        // Each getString throws JSONException on a missing key, which skips
                        // straight to the catch, so the service screen is not opened at all.
                        unionRole.setRoleId(getLoginJson().getString("roleId"));

                        unionRole.setRoleName(getLoginJson().getString("rolename"));

                        unionRole.setServerId(getLoginJson().getString("serverID"));

                        unionRole.setServerName(getLoginJson().getString("serverName"));

                        // The level is stored as a string: "" becomes 0, "15" becomes 15, and
                        // "abc" throws NumberFormatException, caught below, so the screen is not
                        // opened.
                        rolelevel = getLoginJson().getString("roleLevel");

                        Log.e(ZenvovoCustomManagerImpl.this.TAG, "rolevel:" + rolelevel);

                        unionRole.setRoleLevel(TextUtils.isEmpty(rolelevel) ? 0 : Integer.parseInt(rolelevel));

                        // Re-reads the same four keys only for the diagnostic log below; roleLevel
                        // there is a fresh empty string, not the parsed level.
                        String roleid = getLoginJson().getString("roleId");

                        String rolename = getLoginJson().getString("rolename");

                        String serverId = getLoginJson().getString("serverID");

                        String serverName = getLoginJson().getString("serverName");

                        String roleLevel = "";

                        Log.e(ZenvovoCustomManagerImpl.this.TAG, "roleid:" + roleid + "rolename:" + rolename + " serverId:" + serverId + "servierName:" + serverName + "roleLevel:" + roleLevel);
                    }

                    // Reached only when every read and parse above succeeded.
                    UnionSDK.getInstance().startCustomService(activity, unionRole);

                } catch (Exception e) {

                    // The catch is for Exception, so both JSON and number errors end here with
                    // just a log line.
                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "JSONException:" + e.toString());

                    e.printStackTrace();
                }
            }
        });
    }

    //获取用户信息
    public JSONObject gtUserEntity(final Activity ctx, final Object... params)
    {
        // Runs on the caller's thread and returns the stored object itself, not a copy, so a
        // caller that edits it changes what later callers see; null before any sign-in.
        Log.e(TAG, "goat用户信息: " + getData());
        return getData();
    }

    //上报角色信息
    public void reportGameRole(final Activity activity, final Object... params) {
        // Sends the role from goatJson to the SDK's role tracking; params are ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionRole unionRole = new UnionRole();
                // Checked inside the posted runnable, so it sees goatJson as it is when the UI
                // thread runs this, not when the method was called.
                if (getGoatJson() == null) {
                    return;
                }
                try {
                    // The level is not set on this role, and a missing key skips trackRole through
                    // the JSONException catch.
                    unionRole.setRoleId(getGoatJson().getString("roleId"));
                    unionRole.setRoleName(getGoatJson().getString("rolename"));
                    unionRole.setServerId(getGoatJson().getString("serverID"));
                    unionRole.setServerName(getGoatJson().getString("serverName"));

                    // The null third argument means no result listener is passed, so the outcome
                    // of tracking never reaches this class.
                    UnionSDK.getInstance().trackRole(activity, unionRole, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //登录GOAT SDK
    public void gtSignIn(final Activity activity, final Object... params) {
        // Starts the SDK's own sign-in flow on the UI thread. The result goes to
        // BaseZenvovoGameSdkProxy through the session callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().signIn(activity, signInDispatcher(activity));
            }
        });
    }

    /**
     * The sign-in answer shared by gtSignIn and defaultLogin: the user JSON is stored, then the
     * login goes to BaseZenvovoGameSdkProxy through the session callback.
     */
    private DispatcherCallback<UnionUser> signInDispatcher(final Activity activity) {
        return new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String jsonString, UnionUser unionUser) {
                // Every field of the user is read before the JSON is built so the log line below
                // can show them together.
                String sign = unionUser.getSign();
                String userId = unionUser.getUserId();
                // Concatenating with "" turns the timestamp into its decimal string form, so it is
                // stored as a string, not a number.
                String timestamp = unionUser.getTimestamp() + "";
                String nick = unionUser.getNick();
                String username = unionUser.getUsername();
                int aliasId = unionUser.getAliasId();
                String email = unionUser.getEmail();
                String avatar = unionUser.getAvatar();
                String token = unionUser.getToken();
                String userType = unionUser.getUserType();
                String[] strings = unionUser.getBindList();

                Log.e(ZenvovoCustomManagerImpl.this.TAG, "sign" + sign + "userId" + userId + "timestamp"
                        + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email"
                        + email + "avatar" + avatar + "userType" + userType);

                try {
                    // The user JSON has the same shape in every sign-in path of this class; create
                    // and reset are always false here.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("nick", nick);
                    jsonObject.put("userId", userId);
                    jsonObject.put("username", username);
                    jsonObject.put("aliasId", aliasId);
                    jsonObject.put("email", email);
                    jsonObject.put("avatar", avatar);
                    jsonObject.put("token", token);
                    jsonObject.put("userType", userType);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("sign", sign);
                    jsonObject.put("create", false);
                    jsonObject.put("reset", false);
                    // Any exception while building the JSON is printed, and data keeps its
                    // previous value.
                    jsonObject.put("bind_list",new JSONArray(strings));
                    ZenvovoCustomManagerImpl.this.setData(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the game is told of the login even when building the user
                // JSON failed; the user id is passed twice, in two argument places.
                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(activity,
                        userId,userId,token,BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),true);
            }

            @Override
            public void onFailure(int i, String s) {
                // Only the numeric code is forwarded; the message s is not put into the JSON.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", i);
                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity,
                            jsonObject.toString(), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                } catch (JSONException e) {
                    // A JSONException here is rethrown unchecked, while onError below only prints
                    // the same kind of exception.
                    throw new RuntimeException(e);
                }
            }

            // Errors reported through onError reach the game as a login failure.
            @Override
            public void onError(Exception e) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // String.valueOf gives the exception's toString, usually its class name and
                    // message, and "null" if e is null.
                    jsonObject.put("message", String.valueOf(e));
                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity,
                            jsonObject.toString(), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    //第三方登录
    public void gtSocialLogin(final Activity activity, final Object... params) {
        // Signs in through a third-party provider. params[0] is a JSONObject whose "type" names
        // the provider, and params[1] is the IZenvovoCallBack that is told first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both casts sit inside the outer try, so wrong or missing params are printed
                    // and the SDK is never called.
                    JSONObject jsonObject = (JSONObject) params[0];
                    String type = jsonObject.getString("type");
                    IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    // The type string is passed through unchecked; which providers it accepts is
                    // decided by the SDK.
                    UnionSDK.getInstance().signInWithThird(activity,  type, new DispatcherCallback<UnionUser>() {
                        @Override
                        public void onSuccess(String jsonString,  UnionUser goatUser) {
                            try {
                                    // Same user JSON as signInDispatcher builds, stored in data
                                    // before anyone is told.
                                    String sign = goatUser.getSign();
                                    String userId = goatUser.getUserId();
                                    String timestamp = goatUser.getTimestamp() + "";
                                    String nick = goatUser.getNick();
                                    String username = goatUser.getUsername();
                                    int aliasId = goatUser.getAliasId();
                                    String email = goatUser.getEmail();
                                    String avatar = goatUser.getAvatar();
                                    String token = goatUser.getToken();
                                    String userType = goatUser.getUserType();
                                    String[] strings = goatUser.getBindList();

                                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "sign" + sign + "userId" + userId + "timestamp"
                                            + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email"
                                            + email + "avatar" + avatar + "userType" + userType);

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("nick", nick);
                                    jsonObject.put("userId", userId);
                                    jsonObject.put("username", username);
                                    jsonObject.put("aliasId", aliasId);
                                    jsonObject.put("email", email);
                                    jsonObject.put("avatar", avatar);
                                    jsonObject.put("token", token);
                                    jsonObject.put("userType", userType);
                                    jsonObject.put("timestamp", timestamp);
                                    jsonObject.put("sign", sign);
                                    jsonObject.put("create", false);
                                    jsonObject.put("reset", false);
                                    jsonObject.put("bind_list",new JSONArray(strings));
                                    ZenvovoCustomManagerImpl.this.setData(jsonObject);

                                    // The game callback is told first; since both calls share one
                                    // try, an exception from callBack.onSuccess skips
                                    // BaseLoginSuccess.
                                    JSONObject json = new JSONObject();
                                    json.put("type", "gtSocialLogin");
                                    callBack.onSuccess(json);

                                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(activity,
                                            userId,userId,token,BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),true);
                                } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(int i, String s) {
                            // Failures and errors go only to the session callback; the game
                            // callback from params[1] hears only of success.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", i);
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity,
                                        jsonObject.toString(), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                            } catch (JSONException e) {
                                // A JSONException while reporting the failure is rethrown
                                // unchecked.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The same message format as signInDispatcher's onError, so the
                                // game sees one failure shape for all sign-in paths.
                                jsonObject.put("message", String.valueOf(e));
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity,
                                        jsonObject.toString(), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    });
                }catch (Exception e)
                {
                    // Catches cast and key errors from unpacking params, plus anything thrown
                    // while starting the SDK call itself.
                    e.printStackTrace();
                }

            }
        });
    }

    //展示绑定界面
    public void gtBindingSocial( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Shows the SDK bind screen; the bind result reaches the game through
                    // bindAccountEvent of the listener set in UnionListener, which also replaces
                    // data.
                    UnionSDK.getInstance().showBindAccount(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //展示SDK用户中心
    public void launchUserCenter(final Activity activity, final Object... params) {
        // Opens the SDK profile screen with the role from loginJson, built the same way as in
        // gtCustomService.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    UnionRole unionRole = new UnionRole();
                    JSONObject loginJson = getLoginJson();
                    String rolelevel = "";
                    // With no role stored, an empty role with level 0 is sent.
                    if (loginJson == null) {
                        unionRole.setRoleId("");

                        unionRole.setRoleName("");

                        unionRole.setServerId("");

                        unionRole.setServerName("");

                        unionRole.setRoleLevel(0);

                    } else {
                        unionRole.setRoleId(getLoginJson().getString("roleId"));

                        unionRole.setRoleName(getLoginJson().getString("rolename"));

                        unionRole.setServerId(getLoginJson().getString("serverID"));

                        unionRole.setServerName(getLoginJson().getString("serverName"));

                        rolelevel = getLoginJson().getString("roleLevel");

                        Log.e(ZenvovoCustomManagerImpl.this.TAG, "roleLevel:" + rolelevel);

                        // The catch below is only for JSONException, so a NumberFormatException
                        // from a level such as "abc" is not caught here and leaves run.
                        unionRole.setRoleLevel(TextUtils.isEmpty(rolelevel) ? 0 : Integer.parseInt(rolelevel));


                    }
                    // Reached only when every read above succeeded.
                    UnionSDK.getInstance().startProfile(activity, unionRole);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }
    // GOAT SDK回调
    public void UnionListener(final Activity activity, final Object... params){

        // Registers the account event listener for the game. params[0] must be the
        // IZenvovoCallBack that receives every event below. A later call replaces the earlier
        // listener.
        final IZenvovoCallBack callBack = (IZenvovoCallBack) params[0];
        // The callback is captured here once and used by all four events; a later call replaces
        // the earlier listener.
        UnionSDK.getInstance().setUnionListener(new UnionListener() {
            @Override
            public void logoutEvent() {
                // The game is told first, with stopHbLog true, then the session logout is
                // reported.
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "GTLogout");
                    json.put("stopHbLog",true);
                    callBack.onSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the logout reaches BaseZenvovoGameSdkProxy even if telling
                // the game failed.
                BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
            }

            @Override
            public void switchAccountEvent(UnionUser unionUser) {
                // The game hears GTSwitchLogin before the new user is stored; everything,
                // including BaseLoginSuccess, shares one try, so any failure on the way skips the
                // new login report.
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "GTSwitchLogin");
                    json.put("stopHbLog",true);
                    callBack.onSuccess(json);
                    String sign = unionUser.getSign();
                    String userId = unionUser.getUserId();
                    String timestamp = unionUser.getTimestamp() + "";
                    String nick = unionUser.getNick();
                    String username = unionUser.getUsername();
                    int aliasId = unionUser.getAliasId();
                    String email = unionUser.getEmail();
                    String avatar = unionUser.getAvatar();
                    String token = unionUser.getToken();
                    String userType = unionUser.getUserType();
                    String[] strings = unionUser.getBindList();
                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "sign" + sign + "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId"
                            + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("nick", nick);
                    jsonObject.put("userId", userId);
                    jsonObject.put("username", username);
                    jsonObject.put("aliasId", aliasId);
                    jsonObject.put("email", email);
                    jsonObject.put("avatar", avatar);
                    jsonObject.put("token", token);
                    jsonObject.put("userType", userType);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("sign", sign);
                    jsonObject.put("create", false);
                    jsonObject.put("reset", false);
                    jsonObject.put("bind_list",new JSONArray(strings));
                    // data now holds the switched-to user, replacing the one from the earlier
                    // sign-in.
                    ZenvovoCustomManagerImpl.this.setData(jsonObject);

                    // The switched account is reported as a fresh login with its own id and token.
                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(activity,
                            userId,userId,token,BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void bindAccountEvent(UnionUser unionUser) {
                // A bind refreshes data with the bound user but is not reported as a new login.
                try {
                    String sign = unionUser.getSign();
                    String userId = unionUser.getUserId();
                    String timestamp = unionUser.getTimestamp() + "";
                    String nick = unionUser.getNick();
                    String username = unionUser.getUsername();
                    int aliasId = unionUser.getAliasId();
                    String email = unionUser.getEmail();
                    String avatar = unionUser.getAvatar();
                    String token = unionUser.getToken();
                    String userType = unionUser.getUserType();
                    String[] strings = unionUser.getBindList();
                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "sign" + sign + "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId"
                            + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("nick", nick);
                    jsonObject.put("userId", userId);
                    jsonObject.put("username", username);
                    jsonObject.put("aliasId", aliasId);
                    jsonObject.put("email", email);
                    jsonObject.put("avatar", avatar);
                    jsonObject.put("token", token);
                    jsonObject.put("userType", userType);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("sign", sign);
                    jsonObject.put("create", false);
                    jsonObject.put("reset", false);
                    jsonObject.put("bind_list",new JSONArray(strings));
                    ZenvovoCustomManagerImpl.this.setData(jsonObject);

//绑定第三方账户回调
                    JSONObject json = new JSONObject();
                    json.put("type", "GTBindSocial");
                    // Sent only after data is updated, so the game can read the new bind list
                    // through gtUserEntity when it hears GTBindSocial.
                    callBack.onSuccess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancellationAccountEvent(None none) {
                // Unlike logoutEvent, no stopHbLog key is sent here; the session logout follows
                // regardless of errors above.
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "GTDelete");
                    callBack.onSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
            }
        });
    }
    /**
     * Ignores params and shows the SDK's account-switch screen on the UI thread.
     */
    public void loginByGoatID(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().showSwitchAccount(activity);
            }
        });
    }

    /**
     * Shares a link with a picture to the "facebook" target. params[0] needs the keys Title, Url,
     * ImgUrl and Content, and params[1] is the IZenvovoCallBack.
     */
    public void gtFBImageShare( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These casts run outside the try, so a wrong type in params is not caught inside
                // run.
                JSONObject entityJO = (JSONObject) params[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                try {
                    String title = entityJO.getString("Title");
                    String url = entityJO.getString("Url");
                    String imgUrl = entityJO.getString("ImgUrl");
                    String content = entityJO.getString("Content");

                    // Keys map to share fields as Title to caption, Url to link, ImgUrl to picture
                    // and Content to quote.
                    ShareLinkPicture linkPicture = new ShareLinkPicture();
                    linkPicture.shareLinkUrl = url;
                    linkPicture.shareCaption = title;
                    linkPicture.sharePictureUrl = imgUrl;
                    linkPicture.quote = content;

                    // Only a success listener is given, so a failed or cancelled share never
                    // reaches the callback.
                    UnionSDK.getInstance().share(ctx, "facebook", linkPicture,
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess( String message, None data) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        // State is the number 1 here, while gtSendEmail and the
                                        // password methods report state as the boolean true.
                                        json.put("state", 1);
                                        json.put("message", message);
                                        callBack.onSuccess(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setLanguage(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String language = "";
                try {
                    JSONObject obj = (JSONObject) params[0];
                    // The "type" key holds the language value, passed to the SDK as given.
                    language = obj.getString("type");
                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "语言设置：" + language);
                    UnionSDK.getInstance().setLanguage(ctx, language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public String getLanguage(final Activity ctx, final Object... params){

        // Unlike setLanguage, this runs on the caller's thread and returns at once.
        String language = UnionSDK.getInstance().getLanguage(ctx);
        return  language;
    }

    //设置广告id到白名单
    public void TestDevices(final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String aid = "";
                try {
                    JSONObject obj = (JSONObject) params[0];
                    // The key is spelled "advertingId" and must be sent that way; the id goes to
                    // the SDK as a one-item list.
                    aid = obj.getString("advertingId");
                    Log.e(ZenvovoCustomManagerImpl.this.TAG, "白名单设置：" + aid);
                    List<String> devices = new ArrayList<>();
                    devices.add(aid);
                    UnionSDK.getInstance().addTestingDevices(devices);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Signs in with username and password from params[0]; on success the user is stored and
     * reported like the other sign-in paths.
     */
    public void gtAccountLogin(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject loginJO = (JSONObject) params[0];
                    String username = loginJO.getString("username");
                    String password = loginJO.getString("password");

                    // Only a success listener is passed, so a wrong password never reaches
                    // BaseLoginFailure from this method.
                    UnionSDK.getInstance().signInWithAccount(ctx, username, password, new DispatcherSuccess<UnionUser>() {
                        @Override
                        public void onSuccess( String message, UnionUser goatUser) {
                            try {

                                String sign = goatUser.getSign();
                                String userId = goatUser.getUserId();
                                String timestamp = goatUser.getTimestamp() + "";
                                String nick = goatUser.getNick();
                                // This inner username is the one returned by the SDK, shadowing
                                // the one read from params.
                                String username = goatUser.getUsername();
                                int aliasId = goatUser.getAliasId();
                                String email = goatUser.getEmail();
                                String avatar = goatUser.getAvatar();
                                String token = goatUser.getToken();
                                String userType = goatUser.getUserType();
                                String[] strings = goatUser.getBindList();

                                // Logs under the literal tag "TAG", not under the class's TAG
                                // field.
                                Log.e("TAG", "sign" + sign + "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId"
                                        + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("nick", nick);
                                jsonObject.put("userId", userId);
                                jsonObject.put("username", username);
                                jsonObject.put("aliasId", aliasId);
                                jsonObject.put("email", email);
                                jsonObject.put("avatar", avatar);
                                jsonObject.put("token", token);
                                jsonObject.put("userType", userType);
                                jsonObject.put("timestamp", timestamp);
                                jsonObject.put("sign", sign);
                                jsonObject.put("create", false);
                                jsonObject.put("reset", false);
                                jsonObject.put("bind_list",new JSONArray(strings));
                                ZenvovoCustomManagerImpl.this.setData(jsonObject);

                                // Inside the try, so an error while building the user JSON skips
                                // the login report here, unlike signInDispatcher.
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(ctx,
                                        userId,userId,token,BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送邮件
    public void gtSendEmail( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // params[0] holds the username and params[1] the callback; both casts are
                    // inside the try.
                    JSONObject entityJO = (JSONObject) params[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    String username = entityJO.getString("username");

                    // Asks the SDK to send a code to the username; the code is later passed as
                    // captcha to gtResetPassword or gtBindingAccount.
                    UnionSDK.getInstance().sendGuardCode(ctx,
                            username,
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess(String message, None data) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("state", true);
                                        // The None object is put as msg, not the message string
                                        // the SDK passed in.
                                        json.put("msg", data);
                                        callBack.onSuccess(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //重设密码
    public void gtResetPassword( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject entityJO = (JSONObject) params[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    // All three keys are required; a missing one stops the call before the SDK is
                    // reached.
                    String username = entityJO.getString("username");
                    String password = entityJO.getString("password");
                    String captcha = entityJO.getString("captcha");

                    UnionSDK.getInstance().forgotPassword(ctx, username, password, captcha,
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess(String message, None data) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        // Only success is reported; a failed reset never calls the
                                        // callback.
                                        json.put("state", true);
                                        callBack.onSuccess(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //绑定邮箱账号
    public void gtBindingAccount( final Activity ctx, final Object... params)
    {
        // Binds the account of params[0] (username, password, captcha) to the current user. Only
        // success is reported, as state true.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject entityJO = (JSONObject) params[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    String username = entityJO.getString("username");
                    String password = entityJO.getString("password");
                    String captcha = entityJO.getString("captcha");

                    UnionSDK.getInstance().bindWithAccount(ctx, username, password, captcha,
                            new DispatcherSuccess<UnionUser>() {
                                @Override
                                public void onSuccess(String message, UnionUser data) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        // The bound user from the SDK is not stored in data here,
                                        // unlike bindAccountEvent.
                                        json.put("state", true);
                                        callBack.onSuccess(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //修改密码
    public void gtChangePassword( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject entityJO = (JSONObject) params[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    String password = entityJO.getString("password");
                    // The new password key is all lower case, "newpassword".
                    String newPassword = entityJO.getString("newpassword");

                    UnionSDK.getInstance().changePassword(ctx, password,newPassword,
                            new DispatcherSuccess<None>() {
                                @Override
                                public void onSuccess(String message, None data) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("state", true);
                                        callBack.onSuccess(json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //事件统计
    public void logEvent(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                        JSONObject eventJO = (JSONObject) params[0];
                        String eventName = eventJO.getString("eventName");
                        Log.e(ZenvovoCustomManagerImpl.this.TAG, "上报事件：" + eventName);
                        // Only the event name is sent, without role details, unlike gtTrackEvent.
                        UnionSDK.getInstance().logEvent(ctx, eventName);
                        // This line only means the call returned without throwing, not that the
                        // SDK confirmed delivery.
                        Log.e(ZenvovoCustomManagerImpl.this.TAG, "事件上报成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    // 用户通告
    public void  getAnnouncement (final Activity activity, final Object... params)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // params[0] is the callback itself here, not a JSONObject, and the cast is outside
                // any try.
                IZenvovoCallBack callBack = (IZenvovoCallBack) params[0];
                UnionSDK.getInstance().getAnnouncement(activity, new DispatcherSuccess<JsonObject>() {
                    @Override
                    public void onSuccess(String s, JsonObject jsonObject) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("state", 1);
                            callBack.onSuccess(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    // 打开应用商店
    public void gtGotoMarket( final Activity activity, final Object... params)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These casts are outside the try, so wrong params types are not caught inside
                // run.
                JSONObject jo = (JSONObject) params[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                try {
                    String typeStore = jo.getString("typeStore");

                    Log.d("unity", "GTGotoMarket-1:" + typeStore);

                    // typeStore is passed to the SDK as given; only success reaches the callback.
                    UnionSDK.getInstance().startStore(activity, typeStore,new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String s, None none) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("state", 1);
                                json.put("message", s);
                                callBack.onSuccess(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取配置信息
    public void gtSDKInfo( final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These casts are outside the try, so a wrong type in params is not caught inside
                // run.
                JSONObject jo = (JSONObject) params[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                try {
                    String key = jo.getString("key");
                    // Synchronous; whatever value the key maps to is returned under "url",
                    // whatever the key is.
                    String sdkInfo = UnionSDK.getInstance().getSdkInfo(activity, key);

                    Log.d("unity", "gtSDKInfo-key:" + key + "url:" + sdkInfo);

                    JSONObject json = new JSONObject();
                    json.put("url", sdkInfo);
                    callBack.onSuccess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    // 预约回调
    public void gtPreRegReward( final Activity activity, final Object... params)
    {

                // Only success is reported to the callback; a failed pre-registration sends
                // nothing back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The casts and the role build happen outside any catch for
                        // ClassCastException. A missing key is logged and preRegister is skipped.
                        JSONObject jo = (JSONObject) params[0];
                        IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                        UnionRole unionRole = new UnionRole();
                        try {
                            // The server name key here is "servername", while gtTrackEvent reads
                            // "server_name"; the level is not set.
                            unionRole.setRoleId(jo.getString("role_id"));

                            unionRole.setRoleName(jo.getString("role_name"));

                            unionRole.setServerId(jo.getString("serverno"));

                            unionRole.setServerName(jo.getString("servername"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        Log.d("unity", "GTPreRegReward-1");

                        // The JsonObject from the SDK is not forwarded; only the message string
                        // is.
                        UnionSDK.getInstance().preRegister(activity, unionRole, new DispatcherSuccess<JsonObject>() {
                            @Override
                            public void onSuccess( String s, JsonObject jsonObject) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("state", 1);
                                    json.put("message", s);
                                    callBack.onSuccess(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    //SDK内账号注销
    public void gtAccountDelete( final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opens the SDK account-deletion screen; params are ignored.
                    UnionSDK.getInstance().showCancellationAccount(ctx);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //打开链接
    public void gtOpenURL( final Activity ctx, final Object... params)
    {
ctx.runOnUiThread(new Runnable() {
    @Override
    public void run() {
        // The cast is outside the try, so a wrong type in params[0] is not caught inside run.
        JSONObject jo = (JSONObject) params[0];
        try {
            String url = jo.getString("URL");
            UnionRole unionRole = new UnionRole();

            // These values come from the last gtTrackEvent; before it they are null.
            unionRole.setServerId(serverno);

            unionRole.setServerName(serverName);

            unionRole.setRoleId(roleId);

            unionRole.setRoleName(role_name);

            // Integer.parseInt throws NumberFormatException on a null or non-numeric level, so
            // before any gtTrackEvent the URL is not opened; after a level of "30" it is sent as
            // 30.
            unionRole.setRoleLevel(Integer.parseInt(roleLevel));
            UnionSDK.getInstance().openUrl(ctx,url,unionRole);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
});

    }




    //关闭HB日志
    public void gtRemoteLogin( final Activity ctx, final Object... params)
    {
        // Despite its name, this only closes the HB logs through the SDK.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // params[0] must be a JSONObject or null, because the cast runs outside the try,
                // though its contents are never read.
                JSONObject jo = (JSONObject) params[0];
                try {
                    UnionSDK.getInstance().closeHBLogs(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
