/*
 * Sends the SDK's REST calls through one lazily created Volley queue and reports each outcome to a
 * Dispatcher. Each public endpoint method only fixes a path and GET or POST, then funnels into
 * obtainRequest. obtainRequest builds the URL, with makeUrl turning the body into a query string
 * for GET, and enqueues a VolleyJsonRequest. A parsed response becomes success or failure, after
 * some paths persist data through AuthManager or ConfigPersisted. A transport error becomes an
 * error, except that a timeout or unreachable host may first retry once on the alternate API
 * domain. The base url and tempIndex are mutable instance state shared by every request, and the
 * VolleyUtils domain list and index are shared static state.
 */
package com.dalrevex.sdk.http.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.request.PreReportRequest;
import com.dalrevex.sdk.http.request.TaskStatusRequest;
import com.dalrevex.sdk.http.request.TranslateInfo;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.http.utils.ConfigPersisted;
import com.dalrevex.sdk.http.utils.TypeUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHttpApi {
    /**
     * One shared exception instance is reported for every empty, unparseable or failing
     * success-path response, so its stack trace points at class loading and not at the request
     * that failed.
     */
    private static final NullPointerException bodyIsNull = new NullPointerException("Body is NULL");

    /**
     * Base URL that every path is appended to. It is not final because the timeout retry rewrites
     * its domain, and later requests from this instance then go to the rewritten domain.
     */
    private String url;
    private final Gson gson;
    /**
     * Stays null until init or the first enqueue creates it through getRequestQueue.
     */
    private RequestQueue requestQueue;
    /**
     * Holds 0 or 1 and records whether the single retry on the alternate domain is in progress. It
     * belongs to the instance, not to any one request, so all requests read and write it.
     */
    private int tempIndex = 0;

    public VolleyHttpApi(String url) {
        this.url = url;
        this.gson = new Gson();
    }

    /**
     * Calling this is optional, because addToRequestQueue creates the queue on first use as well.
     */
    void init(Context context) {
        this.requestQueue = getRequestQueue(context);
    }

    /**
     * Creates the queue only once. A Context passed on later calls is ignored, because the queue
     * built from the first Context is reused.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    private <T> void addToRequestQueue(Context context, Request<T> req) {
        getRequestQueue(context).add(req);
    }

    /**
     * Each endpoint method only chooses a path and an HTTP method. The callback's T is what
     * TypeUtils later uses to decode the response data.
     */
    public <T> void getSdkSwitch(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/sdkSwitch", body, callback);
    }

    public <T> void getUserInfo(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // Sent as GET, so the body fields become query parameters. If the body produces any
        // parameters, the URL no longer ends with the userAccount path, and the success handler
        // then routes the data to persistedUnionUser, not persistedUnionUserInfo.
        this.obtainGetRequest(context, "/api/v1/userAccount", body, callback);
    }

    public <T> void updateUserInfo(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // Sent as POST, so the URL ends exactly with api/v1/userAccount, and a successful result
        // is stored through AuthManager.persistedUnionUserInfo.
        this.obtainPostRequest(context, "/api/v1/userAccount", body, callback);
    }

    public <T> void getPlayingGameList(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/userAccount/gameList", body, callback);
    }

    public <T> void getAvatarList(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/userAccount/avatars", body, callback);
    }

    public <T> void sendCaptchaToEmail(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/sendEmail", body, callback);
    }

    public <T> void postCheckBind(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/checkBind", body, callback);
    }

    public <T> void verifyReceiptData(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/verify", body, callback);
    }

    public <T> void verifyPreRegisterReceiptData(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/preVerify", body, callback);
    }

    /**
     * Uses the same /api/v1/verify path and method as verifyReceiptData.
     */
    public <T> void verifyReceiptDataWithOrderId(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/verify", body, callback);
    }

    public <T> void getAdPosition(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/ad/positions", body, callback);
    }

    public <T extends Object> void reportAdBehaviour(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/ad/report", body, callback);
    }

    public <T extends Object> void reportAdWatch(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/ad/watchReport", body, callback);
    }

    public <T extends Object> void changePassword(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/changePassword", body, callback);
    }

    public <T extends Object> void bindWithUsernameAndPwd(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/binding", body, callback);
    }

    public <T extends Object> void forgotPassword(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/resetPassword", body, callback);
    }

    public <T extends Object> void loginByUsernameAndPwd(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/login", body, callback);
    }

    public <T extends Object> void generateImUserSig(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/im/api/v1/genUserSig", body, callback);
    }

    public <T extends Object> void loginByWam(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/wamLogin", body, callback);
    }

    public <T extends Object> void getSdkConfig(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // The success handler recognises this path and passes the returned data to ConfigPersisted
        // before the callback runs.
        this.obtainGetRequest(context, "/api/v1/config", body, callback);
    }

    public <T extends Object> void signInWithAccessToken(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/tokenRefresh", body, callback);
    }

    public <T extends Object> void signInWithVisitorId(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/visitorLogin", body, callback);
    }

    public <T extends Object> void logout(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // On success, AuthManager.logout runs before the callback's onSuccess.
        this.obtainPostRequest(context, "/api/v1/logOut", body, callback);
    }

    public <T extends Object> void signInWithBindThird(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/third/login", body, callback);
    }

    public <T extends Object> void onlyBindThird(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // Uses the same /api/v1/binding path as bindWithUsernameAndPwd.
        this.obtainPostRequest(context, "/api/v1/binding", body, callback);
    }

    public <T extends Object> void onlyLoginByThird(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/socialiteLogin", body, callback);
    }

    public <T extends Object> void uploadLogs(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/sdklog/v1/", body, callback);
    }

    public <T extends Object> void setCloudCustomData(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/userInfo", body, callback);
    }

    public <T extends Object> void uploadRoleInfo(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/userRole", body, callback);
    }

    public <T extends Object> void createOrder(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/order", body, callback);
    }

    public <T extends Object> void getUnReadStatus(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // The path has no leading slash, so it is joined to url exactly as written.
        this.obtainGetRequest(context, "api/customerComment/getUnread", body, callback);
    }

    public <T extends Object> void getAnnouncement(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/loadPost/client", body, callback);
    }

    public <T extends Object> void getAnnouncementList(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/fe/notification/getList", body, callback);
    }

    public <T extends Object> void getAnnouncementDetail(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/fe/notification/getDetail", body, callback);
    }

    public <T extends Object> void reportOpenNotification(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/tpApi/openMessages", body, callback);
    }

    public <T extends Object> void uploadAdjustId(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/adjust/upload", body, callback);
    }

    public <T extends Object> void uploadAppsFlyerId(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/appsflyer/upload", body, callback);
    }

    public <T extends Object> void uploadFirebaseToken(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/firebase/upload", body, callback);
    }

    public <T extends Object> void uploadHbLogs(Context context, UnionReqBody body, Dispatcher<T> callback) {
        obtainPostRequest(context, "/sdkhblog/v1/", body, callback);
    }

    public <T extends Object> void isNewUser(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/isNewUser", body, callback);
    }

    public <T extends Object> void updateApp(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/updateApp", body, callback);
    }

    public <T extends Object> void getShareMessage(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/pf/v1/shareConfig", body, callback);
    }

    public <T> void getIpInfo(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "api/v1/ipInfo", body, callback);
    }

    public <T> void postKolReward(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/pf/v1/kolReward", body, callback);
    }

    public <T extends Object> void getCanDeleteAccount(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/api/v1/canDeleteAccount", body, callback);
    }

    public <T extends Object> void postDeleteAccount(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/deleteAccount", body, callback);
    }

    /**
     * TranslateInfo is accepted by obtainPostRequest, so it must be a UnionReqBody type. As a
     * POST, it goes to VolleyJsonRequest as the body.
     */
    public <T extends Object> void getTranslateInfo(Context context, TranslateInfo body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/pf/v1/translate", body, callback);
    }

    public <T extends Object> void checkPst(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/api/v1/checkPst", body, callback);
    }

    public <T extends Object> void getEventConfigs(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/syncData/v1/configs", body, callback);
    }

    public <T extends Object> void updateTaskStatus(Context context, TaskStatusRequest body, Dispatcher<T> callback) {
        // Sent as GET, so the fields of the TaskStatusRequest go into the query string through
        // makeUrl.
        this.obtainGetRequest(context, "/syncData/v1/updateStatus", body, callback);
    }

    public <T extends Object> void getPreReportTask(Context context, PreReportRequest body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/syncData/v1/prepare", body, callback);
    }

    public <T extends Object> void getConsentModeData(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/pf/v1/privacy/verifyEUAddress", body, callback);
    }

    public <T extends Object> void postConsentModeSetting(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/pf/v1/privacy/verifySetting", body, callback);
    }

    public <T extends Object> void getOrder(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/pay/v1/getOrder", body, callback);
    }

    public <T> void getUserInit(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/user/v1/getUserInit", body, callback);
    }

    public <T> void postSaveAge(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/user/v1/saveAge", body, callback);
    }

    public <T> void getUserBindInfo(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/user/v1/getUser", body, callback);
    }

    public <T> void getLoginUIConfig(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/user/v1/loginInitConfig", body, callback);
    }

    public <T> void getCheckPopup(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // Uses the same path and method as getLoginUIConfig.
        this.obtainGetRequest(context, "/user/v1/loginInitConfig", body, callback);
    }

    public <T> void postPopupContent(Context context, UnionReqBody body, Dispatcher<T> callback) {
        // Uses the same path and method as postSaveAge.
        this.obtainPostRequest(context, "/user/v1/saveAge", body, callback);
    }

    public <T> void postRefreshPoints(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/pay/v1/mySumPoints", body, callback);
    }

    public <T> void postPointsLogin(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/points/web/v1/tokenLogin", body, callback);
    }

    public <T> void postUploadGameLog(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/game_log/v1", body, callback);
    }

    public <T> void postQuestionnaireCheck(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/customer/questionnaire/check", body, callback);
    }

    public <T> void getUserStatus(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/user/v1/getUserStatus", body, callback);
    }

    public <T> void getPhoneBindConfig(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainGetRequest(context, "/user/v1/mobileInitConfig", body, callback);
    }

    public <T> void postSendBindSms(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/user/v1/sendBindSms", body, callback);
    }

    public <T> void postBindPhone(Context context, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainPostRequest(context, "/user/v1/bindPhone", body, callback);
    }

    /**
     * Thin wrapper that fixes the method to POST. makeUrl then leaves the URL without a query
     * string.
     */
    public <T> void obtainPostRequest(Context context, final String path, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainRequest(context, path, Request.Method.POST, body, callback);
    }

    /**
     * Thin wrapper that fixes the method to GET, so makeUrl encodes the body into the query
     * string.
     */
    public <T> void obtainGetRequest(Context context, final String path, UnionReqBody body, Dispatcher<T> callback) {
        this.obtainRequest(context, path, Request.Method.GET, body, callback);
    }

    /**
     * Builds one request and enqueues it. Exactly one Dispatcher outcome fires per call chain, but
     * a timeout retry calls this method again and the retried request delivers the outcome
     * instead. urlString captures the base url as it is now, so a retry must call again to pick up
     * the rewritten domain.
     */
    public <T> void obtainRequest(Context context, final String path, int method, UnionReqBody body, Dispatcher<T> callback) {
        String urlString = this.makeUrl(url + path, method, body);
        String methodLabel = method == Request.Method.GET ? "GET" : "POST";
        // The logged URL leaves out the query string that makeUrl may have added to urlString.
        String logUrl = url + path;
        Log.i("OkHttp", "Request " + methodLabel + " URL : " + logUrl);

        // A queue built by Volley.newRequestQueue delivers both listeners on the main thread. The
        // body is passed to VolleyJsonRequest as well as being used by makeUrl.
        VolleyJsonRequest volleyRequest = new VolleyJsonRequest(context, urlString, method, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Remember which API domain answered so later requests use it
                    if (url.startsWith("https://api")) {
                        String subLinkName = url.substring(url.indexOf(".") + 1);
                        if (VolleyUtils.apiUrlArray != null) {
                            int index = VolleyUtils.apiUrlArray.indexOf(subLinkName);
                            if (index >= 0) {
                                int apiUrlIndex = VolleyUtils.getApiUrlIndex(url);
                                // The index is stored and the VolleyUtils maps are cleared only
                                // when the answering domain differs from the one recorded. A
                                // repeat success on the same domain therefore keeps them.
                                if (index != apiUrlIndex) {
                                    VolleyUtils.setApiUrlIndex(url, index);
                                    VolleyUtils.apiMaps.clear();
                                    VolleyUtils.tempMap.clear();
                                }
                            }
                        }
                    }
                    String data = response.toString();
                    Log.i("OkHttp", "Response OK [" + logUrl + "]");
                    if (TextUtils.isEmpty(data)) {
                        DispatcherManager.getInstance().onError(callback, bodyIsNull);
                        return;
                    }
                    // The Resp type is taken from the callback's generic argument, so Gson can
                    // fill getData() with a T.
                    Type respType = TypeUtils.getRespType(callback);
                    Resp<T> result1 = gson.fromJson(data, respType);
                    // A null parse result is reported the same way as an empty body, through
                    // onError with bodyIsNull.
                    if (result1 == null) {
                        DispatcherManager.getInstance().onError(callback, bodyIsNull);
                        return;
                    }
                    if (result1.isSuccess()) {
                        // These are substring checks tested in this order, so any URL containing
                        // the logOut or config path takes that branch before the user-persistence
                        // branches.
                        if (urlString.contains("/api/v1/logOut")) {
                            // 退出，则解绑用户信息
                            AuthManager.logout(context);
                        } else if (urlString.contains("api/v1/config")) {
                            // 获取配置，则解析配置信息
                            ConfigPersisted.persisted(result1.getData());
                        } else {
                            // This matches only when the URL ends with the path. A POST to
                            // userAccount matches. A GET with query parameters, or the
                            // userAccount/gameList and /avatars paths, does not match and falls to
                            // persistedUnionUser.
                            if (urlString.endsWith("api/v1/userAccount")) {
                                AuthManager.persistedUnionUserInfo(context, urlString, result1.getData());
                            } else {
                                // Every other successful response, including ad, log and order
                                // calls, is passed here with its full URL.
                                AuthManager.persistedUnionUser(context, urlString, result1.getData());
                            }
                        }
                        // onSuccess runs only after persistence has finished, so callbacks see the
                        // stored state. If persistence throws, the catch below reports an error
                        // and onSuccess never runs.
                        DispatcherManager.getInstance().onSuccess(callback, result1.getMessage(), result1.getData());
                    } else {
                        // A reply the server marks as unsuccessful goes to onFailure with the
                        // server's own code and message. This stays separate from onError, which
                        // covers transport and parsing problems.
                        DispatcherManager.getInstance().onFailure(callback, result1.getErrCode(), result1.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the block, from Gson syntax errors to persistence failures,
                    // reaches the caller as the same bodyIsNull error.
                    DispatcherManager.getInstance().onError(callback, bodyIsNull);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "";
                String response = "";

                // The class is matched exactly, not with instanceof. A NoConnectionError therefore
                // takes its own branch and not the NetworkError one, and a ClientError never lands
                // in the ServerError branch.
                Class cls = error.getClass();
                if (cls.equals(AuthFailureError.class)) {
                    errorMessage = "Authentication failure when performing a Request.";
                } else if (cls.equals(NetworkError.class)) {
                    errorMessage = "Network error";
                } else if (cls.equals(NoConnectionError.class) || cls.equals(TimeoutError.class)) {
                    errorMessage = "No connection could be established.";
                    if (cls.equals(TimeoutError.class)) {
                        errorMessage = "Connection or the socket timed out.";
                    }
                    // The retry path applies to every TimeoutError. It applies to a
                    // NoConnectionError only when the cause is an unknown host or a socket
                    // timeout, so other connection failures keep their own message.
                    if (cls.equals(TimeoutError.class) || error.getCause() instanceof UnknownHostException || error.getCause() instanceof SocketTimeoutException) {
                        // Retry once on the alternate API domain, then switch back
                        if (VolleyUtils.apiUrlArray != null && VolleyUtils.apiUrlArray.size() > 0 && VolleyUtils.getApiUrlIndex(url) == 0) {
                            if (1 < VolleyUtils.apiUrlArray.size() && url.startsWith("https://api")) {
                                String[] split = url.split("\\.");
                                if (split.length > 0) {
                                    // On the first failure, tempIndex moves to 1, url moves to the
                                    // second domain and the same request is sent again. The return
                                    // skips the callback, which the retried request will call.
                                    if (tempIndex == 0) {
                                        tempIndex = 1;
                                        url = String.format("%s." + VolleyUtils.apiUrlArray.get(tempIndex), split[0]);
                                        obtainRequest(context, path, method, body, callback);
                                        return;
                                    } else {
                                        // If the retry also fails, tempIndex and url go back to
                                        // the first domain and the error falls through to the
                                        // callback. The next request therefore starts on the
                                        // primary domain and may retry again.
                                        tempIndex = 0;
                                        url = String.format("%s." + VolleyUtils.apiUrlArray.get(tempIndex), split[0]);
                                    }
                                }
                            }
                        }
                        // This generic message replaces the timeout or connection text whenever
                        // the retry conditions matched, whether or not a retry was actually sent.
                        errorMessage = "Network anomaly, please restart the game or contact customer service.";
                    }
                } else if (cls.equals(ParseError.class)) {
                    errorMessage = "Server's response could not be parsed.";
                } else if (cls.equals(ClientError.class)) {
                    errorMessage = "Server responded with an error response indicating that the client has erred.";
                } else if (cls.equals(ServerError.class)) {
                    ServerError serverError = (ServerError) error;
                    if (serverError.networkResponse != null) {
                        if (serverError.networkResponse.data != null) {
                            try {
                                response = new String(serverError.networkResponse.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    errorMessage = "Server responded with an error response.";
                } else {
                    errorMessage = "unexpected error";
                }

                // Every error branch ends here. The callback receives a new Exception that carries
                // only the chosen message, not the original VolleyError or its cause.
                Log.i("OkHttp", "Response Error [" + logUrl + "] : " + errorMessage);
                Logger.print("VolleyHttpApi - onErrorResponse", errorMessage);
                DispatcherManager.getInstance().onError(callback, new Exception(errorMessage));

            }
        });

        // Enqueues the request. If init was never called, the queue is created here from this
        // Context.
        this.addToRequestQueue(context, volleyRequest);
    }

    /**
     * POST returns the URL unchanged, because the body travels with VolleyJsonRequest. For GET,
     * the body goes to JSON and then to a string map, and each pair is appended as key=value.
     */
    private String makeUrl(String originUrl, int method, UnionReqBody body) {
        // For Post the URL stays as is
        if (method == Request.Method.POST) {
            return originUrl;
        }
        // For Get (query params)
        Map<String, String> map = GsonUtils.string2Map(GsonUtils.toJson(body));
        // A null or empty map leaves the URL with no "?", so a GET without parameters gets a bare
        // path.
        if (map == null || map.size() == 0) {
            return originUrl;
        }
        StringBuilder builder = new StringBuilder(originUrl);
        builder.append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // Keys are appended as they are, and only values are URL-encoded. For example,
                // {"uid":"7","lang":"en US"} becomes "?uid=7&lang=en+US", because URLEncoder turns
                // a space into "+". The order of the pairs follows the map's iteration order.
                builder.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch does not run
                // in practice.
                e.printStackTrace();
            }
        }
        // Cuts the single trailing "&" left by the loop. At least one entry was appended, because
        // the map was not empty.
        String s = builder.substring(0, builder.length() - 1);
        return s;
    }
}
