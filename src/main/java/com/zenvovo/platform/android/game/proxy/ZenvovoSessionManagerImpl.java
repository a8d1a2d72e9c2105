/*
 * A singleton that wraps UnionSDK sign-in and logout. Login posts signIn to the UI thread. On
 * success it uploads logs, stores the user's fields as JSON in ZenvovoCustomManagerImpl, then
 * reports the user ID and token. onFailure and onError instead turn the error into a JSON string
 * and report a login failure. Logout posts logout to the UI thread and forwards only its success.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionManager;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login and logout through UnionSDK. Results are reported through BaseZenvovoGameSdkProxy.
 */
public class ZenvovoSessionManagerImpl implements IZenvovoSessionManager {
    private String TAG=this.getClass().getSimpleName().toString();
    private static volatile ZenvovoSessionManagerImpl instance = null;
    /**
     * Set only in onFailure, and kept on the singleton between login attempts.
     */
    private String jsonString;

    public static ZenvovoSessionManagerImpl getInstance() {
        if(instance == null) {
            synchronized (ZenvovoSessionManagerImpl.class) {
                if(instance == null) {
                    instance = new ZenvovoSessionManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void Login(final Activity activity, final IZenvovoSessionCallBack sessionCallback) {

        // Login returns at once; every result arrives later through the DispatcherCallback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // signIn is called on the UI thread. Its callbacks report back through
                // sessionCallback by way of BaseZenvovoGameSdkProxy.
                UnionSDK.getInstance().signIn(activity, new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // For example, code 1 with message "x" becomes {"code":1,"message":"x"}.
                        JSONObject jsonObject =new JSONObject();
                        try {
                            jsonObject. put("code", code);
                            jsonObject. put("message", msg);
                            jsonString=jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, jsonString, sessionCallback);
                    }

                    @Override
                    public void onSuccess(String msg, UnionUser unionUser) {
                        String sign = unionUser.getSign();
                        String userId = unionUser.getUserId();
                        // Concatenating with "" turns the timestamp into a string, whatever its
                        // type, for the JSON below.
                        String timestamp = unionUser.getTimestamp() + "";
                        String nick = unionUser.getNick();
                        String username = unionUser.getUsername();
                        int aliasId = unionUser.getAliasId();
                        String email = unionUser.getEmail();
                        String avatar = unionUser.getAvatar();
                        String token = unionUser.getToken();
                        String userType = unionUser.getUserType();
                        String[] bindList = unionUser.getBindList();
                        // Log upload starts on the success path only, before the user JSON is
                        // built.
                        UnionSDK.getInstance().uploadHbLogs(activity);

                        Log.e("TAG", "userId"+userId+"timestamp"+timestamp+"nick"+nick+"username"+username+"aliasId"+aliasId+"email"+email+"avatar"+avatar+"userType"+userType+"bindList");
                        try {

                            // The JSON stored in ZenvovoCustomManagerImpl keeps every listed user
                            // field, including token and sign. The proxy below receives only
                            // userId and token.
                            JSONObject json = new JSONObject();
                            json.put("nick", nick);
                            json.put("userId", userId);
                            json.put("username",username);
                            json.put("aliasId", aliasId);
                            json.put("email", email);
                            json.put("avatar", avatar);
                            json.put("token", token);
                            json.put("userType", userType);
                            json.put("timestamp", timestamp);
                            json.put("sign", sign);
                            //关于是否创建了角色,是否是玩家赋值重置角色
                            json.put("create", false);
                            // Both flags start as false on every successful login.
                            json.put("reset", false);

                            try {
                                // If bindList cannot be turned into a JSONArray, the JSONException
                                // is printed and bind_list is left out. The rest of the JSON is
                                // still stored.
                                JSONArray jsonarray = new JSONArray(bindList);
                                json.put("bind_list", jsonarray);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            // setData runs before BaseLoginSuccess, so the stored user JSON is
                            // already in place when the success callback fires.
                            ZenvovoCustomManagerImpl.getInstance().setData(json);


                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // Reached even if building or storing the JSON failed, because the catch
                        // above only prints. userId is passed as both of the first two ID
                        // arguments.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(activity, userId, userId, token, sessionCallback);
                    }

                    // onError reports the exception to sessionCallback as a login failure.
                    @Override
                    public void onError(Exception e) {
                        // The exception's toString() becomes the message. Unlike onFailure, there
                        // is no code key.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("message", String.valueOf(e));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, jsonObject.toString(), sessionCallback);
                    }
                });
            }
        });



    }

    @Override
    public void Logout(final Activity activity, final IZenvovoSessionCallBack sessionCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener overrides only onSuccess, so BaseLogoutSuccess is the one path from
                // Logout back to sessionCallback.
                UnionSDK.getInstance().logout(activity, new DispatcherSuccess<None>() {
                    @Override
                    public void onSuccess(String msg, None none) {
                        BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCallback);
                    }
                });
            }
        });


    }
}
