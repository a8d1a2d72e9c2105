/*
 * Wraps Facebook Android SDK login and Graph API calls behind one shared instance. login and
 * getFriendList each log out any current session, create a new CallbackManager in a shared field,
 * register a login callback and then start the login. The host must pass activity results to
 * onActivityResult, which forwards them only while that field is set. On login success, an
 * asynchronous Graph request gathers profile fields or the friend list into a JsonObject for
 * SignInCallback, and cancel or error go to onFailure. requestBusinessToken and requestBusinessId
 * start no login; they use the SDK's current access token instead.
 */
package com.dalrevex.sdk.facebook.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalrevex.sdk.Logger;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookSignIn {
    /**
     * Created lazily by getInstance, so the login state it holds is shared by all callers.
     */
    private static volatile FacebookSignIn instance;

    /**
     * Set by login and getFriendList before a login starts and cleared when that flow finishes; a
     * second login replaces it, so results reach only the latest registration.
     */
    private CallbackManager callbackManager;

    private FacebookSignIn() {}

    /**
     * Creates the instance on the first call, when the field is still null, and returns the same
     * one afterwards.
     */
    public static FacebookSignIn getInstance() {
        if(instance == null) {
            instance = new FacebookSignIn();
        }
        return instance;
    }

    /**
     * Reports the user id plus a JsonObject with token, nick, avatar and email, or onFailure with
     * "Cancel" or the exception message. clientId is applied as the application id only when the
     * SDK is not yet initialized.
     */
    public void login(Activity activity, String clientId, SignInCallback signInCallback) {
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(clientId);
        }

        // Clears any current session so the login below starts without a reused token.
        LoginManager.getInstance().logOut();

        // The callback registered below is tied to this manager and fires only if the host
        // forwards activity results through onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final JsonObject openUserInfo = new JsonObject();

                final AccessToken accessToken = loginResult.getAccessToken();
                // Taken from the token so the user id is reported even when the Graph response
                // carries no object.
                final String openId = accessToken.getUserId();
                Bundle params = new Bundle();
                // Limits the me request to these fields; the picture arrives as a nested object
                // with its URL under data.url.
                params.putString("fields", "id,name,email,gender,picture");
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Cleared only once the profile request returns, so onActivityResult keeps
                        // forwarding until the whole flow is done.
                        callbackManager = null;
                        if(object != null) {
                            // The defaults mean that a user who withholds email gets "" rather
                            // than a missing key.
                            String nick = object.optString("name", "");
                            String email = object.optString("email", "");
                            String avatar = "";
                            JSONObject picture = object.optJSONObject("picture");
                            if(picture != null) {
                                JSONObject data = picture.optJSONObject("data");
                                if(data != null) {
                                    // With no url key, optString returns an empty string, so
                                    // avatar stays "".
                                    avatar = data.optString("url");
                                }
                            }
                            openUserInfo.addProperty("token", accessToken.getToken());
                            openUserInfo.addProperty("nick", nick);
                            openUserInfo.addProperty("avatar", avatar);
                            openUserInfo.addProperty("email", email);
                            signInCallback.onSuccess(openId, openUserInfo);
                        }
                        else {
                            // When the response has no object, success is still reported, but with
                            // an empty JsonObject, so callers cannot rely on the token key being
                            // present.
                            signInCallback.onSuccess(openId, openUserInfo);
                        }
                    }
                });
                request.setParameters(params);
                // Runs asynchronously, so signInCallback fires after login has returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                callbackManager = null;
                signInCallback.onFailure("Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                callbackManager = null;
                signInCallback.onFailure(e.getMessage());
            }
        });

        // NATIVE_WITH_FALLBACK tries the installed Facebook app and falls back to a web dialog;
        // public_profile and email cover the fields requested above.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK).logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Follows the same login sequence as login but reports the friend list instead of profile
     * fields; the token is not added to the result.
     */
    public void getFriendList(Activity activity, String clientId, SignInCallback signInCallback) {
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(clientId);
        }

        LoginManager.getInstance().logOut();

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.print("FacebookSignIn", "onSuccess", loginResult);
                // Cleared as soon as login succeeds, whereas login waits for its Graph response.
                callbackManager = null;

                final JsonObject openUserInfo = new JsonObject();

                final AccessToken accessToken = loginResult.getAccessToken();
                final String openId = accessToken.getUserId();

                GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray object, GraphResponse graphResponse) {
                        Logger.print("FacebookSignIn newMyFriendsRequest", "onCompleted", object);
                        try {
                            if(object != null) {
                                // Re-serialises the org.json array and parses it with Gson so the
                                // friends can be stored in the Gson result object.
                                JsonArray friends = JsonParser.parseString(object.toString()).getAsJsonArray();
                                openUserInfo.add("friends", friends);
                                signInCallback.onSuccess(openId, openUserInfo);
                            }
                            else {
                                signInCallback.onSuccess(openId, openUserInfo);
                            }
                        }
                        catch (Exception e) {
                            // A parse failure is treated like an absent list: success is reported
                            // with no friends key.
                            signInCallback.onSuccess(openId, openUserInfo);
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Logger.print("FacebookSignIn", "onCancel");
                callbackManager = null;
                signInCallback.onFailure("Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Logger.print("FacebookSignIn", "onError");
                callbackManager = null;
                signInCallback.onFailure(e.getMessage());
            }
        });

        // user_friends is requested with public_profile and email; what the friends request
        // returns is limited to what this grant allows.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK).logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_friends"));
    }

    /**
     * Adds token_for_business for the current token to the given openUserInfo and passes it on;
     * activity is unused and signInCallback may be null. With no current token, the object comes
     * back unchanged.
     */
    public void requestBusinessToken(Activity activity, String openId, JsonObject openUserInfo, SignInCallback signInCallback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Log.d("plugin-facebook", "token_for_business:" + response.toString());
                    // Reads the raw response JSON rather than the callback's object; a missing
                    // field stores an empty businessToken, and a null body leaves the object
                    // unchanged.
                    JSONObject jsonObject = response.getJSONObject();
                    if(jsonObject != null) {
                        String businessToken = jsonObject.optString("token_for_business", "");
                        openUserInfo.addProperty("businessToken", businessToken);
                    }
                    if(signInCallback != null) {
                        signInCallback.onSuccess(openId, openUserInfo);
                    }
                }
            });
            Bundle params = new Bundle();
            params.putString("fields", "token_for_business");
            request.setParameters(params);
            request.executeAsync();
        }
        else {
            if(signInCallback != null) {
                signInCallback.onSuccess(openId, openUserInfo);
            }
        }
    }

    /**
     * Queries /me/ids_for_business for the current token with a limit of 300 entries and reports
     * the result as a comma-separated string; activity is unused and callback may be null.
     */
    public void requestBusinessId(Activity activity, FetchAppsCallback callback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Bundle params = new Bundle();
        params.putString("limit", "300");

        if(accessToken != null) {
            GraphRequest request = new GraphRequest(accessToken, "/me/ids_for_business", params, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    Log.d("plugin-facebook", "requestBusinessId:" + response.toString());
                    try {
                        if(response.getError() == null) {
                            JSONArray data = response.getJSONObject().optJSONArray("data");
                            // An absent or empty data array counts as success with "", not as
                            // failure.
                            if(data == null || data.length() == 0) {
                                if(callback != null) {
                                    Log.w("plugin-facebook", "requestBusinessId is empty");
                                    Log.w("plugin-facebook", "检查FB后台配置：商务管理分组");
                                    callback.onSuccess("");
                                }
                                return;
                            }

                            // Joins the entries as "businessId_appId", separated by commas
                            StringBuilder businessIds = new StringBuilder();
                            for (int i = 0; i < data.length(); i++) {
                                final JSONObject value = data.optJSONObject(i);
                                // Each entry is read as an object with an id and a nested app.id.
                                String businessId = value.optString("id", "");
                                String appId;
                                if (value.optJSONObject("app") == null) {
                                    appId = "";
                                } else {
                                    appId = value.optJSONObject("app").optString("id", "");
                                }
                                // Entries lacking either id are dropped; an entry with id "b1" and
                                // app id "a1" adds "b1_a1,".
                                if (TextUtils.isEmpty(businessId)){
                                    continue;
                                }
                                if (TextUtils.isEmpty(appId)) {
                                    continue;
                                }
                                businessIds.append(businessId).append("_").append(appId).append(",");
                            }


                            // If no entry had both a non-empty id and app id, the builder is
                            // empty and an empty string is reported as success.
                            // With two kept entries, "b1_a1,b2_a2," becomes "b1_a1,b2_a2".
                            String ids = businessIds.length() == 0 ? "" : businessIds.substring(0, businessIds.lastIndexOf(","));


                            if(callback != null) {
                                callback.onSuccess(ids);
                            }
                        }
                        else {
                            if(callback != null) {
                                // Only a fixed message reaches the caller; the error details
                                // appear only in the log line above.
                                callback.onFailure("Request Business failure");
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any exception while reading the response, such as a null JSON body, is
                        // turned into onFailure with fixed text.
                        if(callback != null) {
                            callback.onFailure("Request Business exception");
                        }
                    }
                }
            });
            request.executeAsync();
        }
        else {
            // Without a current token no request is sent, and the failure is reported at once.
            if(callback != null) {
                callback.onFailure("Facebook Access Token is empty");
            }
        }
    }

    /**
     * The host activity must call this from its own onActivityResult; calls before any login, or
     * after the flow has cleared the manager, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null) {
            Logger.print("FacebookSignIn", "onActivityResult", requestCode, resultCode);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by login, getFriendList and requestBusinessToken; which keys openUserInfo holds
     * depends on the call.
     */
    public interface SignInCallback {
        void onSuccess(String openId, JsonObject openUserInfo);
        void onFailure(String desc);
    }

    /**
     * Used by requestBusinessId; businessIds is "" when no entry has both ids.
     */
    public interface FetchAppsCallback {
        void onSuccess(String businessIds);
        void onFailure(String desc);
    }
}
