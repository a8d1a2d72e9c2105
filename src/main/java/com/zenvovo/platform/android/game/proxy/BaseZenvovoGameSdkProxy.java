/*
 * A singleton that keeps the session callback registered by ZenvovoGameSdkProxy.Init and turns
 * init, login and logout results into calls on the game's callbacks. Login results are wrapped in
 * a ZenvovoSession whose JSON adds the current user's registration time and country code from
 * AuthManager. Each Base method takes its callback as an argument rather than using the stored
 * one, so the caller decides which callback gets the result.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionUser;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

import org.json.JSONObject;

/**
 * Holds the callbacks the game gave to Init and turns the managers' results into callback calls.
 */
public class BaseZenvovoGameSdkProxy {
    private static final String TAG = "BaseZenvovoGameSdkProxy";
    private static final BaseZenvovoGameSdkProxy instance = new BaseZenvovoGameSdkProxy();
    /**
     * Null until SetSessionCallBack runs.
     */
    private IZenvovoSessionCallBack sessionCallBack;

    public static BaseZenvovoGameSdkProxy getInstance() {
        return instance;
    }

    public void SetSessionCallBack(IZenvovoSessionCallBack sessionCallBack) {
        this.sessionCallBack = sessionCallBack;
    }

    public IZenvovoSessionCallBack GetSessionCallBack() {
        return sessionCallBack;
    }

    public void BaseInitSuccess(Activity activity, IZenvovoInitCallBack callBack) {
        callBack.onInitSuccess();
    }

    public void BaseInitFailure(Activity activity, String msg, IZenvovoInitCallBack callBack) {
        callBack.onInitFailure(msg);
    }

    public void BaseLoginSuccess(Activity activity, String userId, String productCode, String token, IZenvovoSessionCallBack callBack) {
        callBack.onLoginSuccess(session(activity, userId, productCode, token));
    }

    /** A login that replaces the current account (switch, GoatID, social login). */
    public void BaseLoginSuccess(Activity activity, String userId, String productCode, String token, IZenvovoSessionCallBack callBack, boolean isSwitch) {
        // With isSwitch true the game gets onSwitchAccount; with false the call falls through to
        // the plain overload, which calls onLoginSuccess.
        if (isSwitch) {
            callBack.onSwitchAccount(session(activity, userId, productCode, token));
        } else {
            BaseLoginSuccess(activity, userId, productCode, token, callBack);
        }
    }

    public void BaseLoginFailure(Activity activity, String json, IZenvovoSessionCallBack callBack) {
        callBack.onLoginFailed(json);
    }

    public void BaseLogoutSuccess(IZenvovoSessionCallBack callBack) {
        callBack.onLogout();
    }

    /** The session JSON carries the logged-in user's registration time and country. */
    private ZenvovoSession session(Activity activity, String userId, String productCode, String token) {
        JSONObject json = new JSONObject();
        try {
            UnionUser user = AuthManager.currentLoginUser(activity);
            json.put("user_id", userId);
            // When AuthManager has no logged-in user, create_time falls back to 0 and area_code to
            // an empty string.
            json.put("create_time", user == null ? 0 : user.getRegTime());
            json.put("area_code", user == null || user.getCountryCode() == null ? "" : user.getCountryCode());
        } catch (Exception e) {
            // The session is still built after an exception, with only the keys put before it
            // failed.
            Log.e(TAG, "session json: " + e);
        }
        // The constructor takes the token before the product code, which is not the order this
        // method receives them in.
        return new ZenvovoSession(userId, token, productCode, json.toString());
    }
}
