/*
 * The fixed result of a login: BaseZenvovoGameSdkProxy builds it and hands it to onLoginSuccess or
 * onSwitchAccount, and its fields never change after construction.
 */
package com.zenvovo.platform.android.game.proxy.session;

/**
 * A logged-in session: the ids and token, and the user as JSON text.
 */
public class ZenvovoSession {
    private final String mUserID;
    private final String mToken;
    private final String mProductCode;
    /**
     * Holds JSON text with user_id, create_time and area_code, as built by
     * BaseZenvovoGameSdkProxy.
     */
    private final String mJson;

    public ZenvovoSession(String userID, String token, String productCode, String json) {
        this.mUserID = userID;
        this.mToken = token;
        this.mProductCode = productCode;
        this.mJson = json;
    }

    public String getmUserID() {
        return mUserID;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmProductCode() {
        return mProductCode;
    }

    public String getmJson() {
        return mJson;
    }
}
