package com.dalrevex.sdk.auth;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserInfo;
import com.dalrevex.sdk.common.interfaces.AuthDispatcherSuccess;

/**
 * The signed-in user and the current role. Answers of the login and binding calls are persisted
 * as the current user; logout clears it.
 */
public class AuthManager {
    // Calls whose answer is the signed-in user
    private static final String[] PERSISTED_PATHS = {"/api/v1/tokenRefresh", "/api/v1/visitorLogin",
            "/api/v1/socialiteLogin", "/api/v1/third/login", "/api/v1/binding", "/api/v1/login",
            "/user/v1/bindPhone"};

    private static AuthDispatcherSuccess<UnionUser> loginSuccessDispatcher;
    private static UnionRole role;

    public static void setLoginSuccessDispatcher(AuthDispatcherSuccess<UnionUser> dispatcher) {
        loginSuccessDispatcher = dispatcher;
    }

    public static UnionUser currentLoginUser(Context context) {
        return UserPersisted.getAuthUser(context);
    }

    public static boolean accessTokenIsExist(Context context) {
        UnionUser user = currentLoginUser(context);
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static UnionRole currentLoginRole() {
        return role != null ? role : new UnionRole();
    }

    public static void persistedUnionRole(Context context, UnionRole unionRole) {
        role = unionRole;
    }

    /**
     * Keeps data as the current user when url is one of the login or binding calls.
     */
    public static void persistedUnionUser(Context context, String url, Object data) {
        String path = Uri.parse(url).getPath();
        if (!(data instanceof UnionUser) || path == null) {
            return;
        }
        for (String persistedPath : PERSISTED_PATHS) {
            if (path.endsWith(persistedPath)) {
                UnionUser user = (UnionUser) data;
                UserPersisted.setAuthUser(context, user);
                Logger.print("AuthManager", "persisted user", user.getUserId(), persistedPath);
                if (loginSuccessDispatcher != null) {
                    loginSuccessDispatcher.onSuccess("login success", persistedPath, user);
                }
                return;
            }
        }
    }

    /**
     * Keeps the account info answered by /api/v1/userAccount on the current user.
     */
    public static void persistedUnionUserInfo(Context context, String url, Object data) {
        UnionUser user = currentLoginUser(context);
        if (user != null && data instanceof UnionUserInfo) {
            user.setUnionUserInfo((UnionUserInfo) data);
            UserPersisted.setAuthUser(context, user);
        }
    }

    public static void logout(Context context) {
        UserPersisted.setAuthUser(context, null);
        role = null;
    }
}
