/*
 * Sends the SDK's network requests through Retrofit proxies that are built lazily, one per service
 * interface. A process-wide singleton holds one shared OkHttpClient and a map from service
 * interface to proxy. Each request method gets its proxy from getService, turns the request object
 * into either a JSON body or a query map with Gson, and enqueues the call with an HttpCallback
 * that wraps the caller's Dispatcher. getService takes the base domain from a string resource
 * named in SERVICE_PREFIX_MAP, adjusted by the UNION_ENV metadata value and, for ApiService, by
 * UNION_REGION. reset drops the proxies and the client, so the next request rebuilds both from the
 * current metadata and resources.
 */
package com.dalrevex.sdk.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.AdPosition;
import com.dalrevex.sdk.bean.BindStatus;
import com.dalrevex.sdk.bean.EventConfig;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.PstResult;
import com.dalrevex.sdk.bean.SyncDataTask;
import com.dalrevex.sdk.bean.UnionCheckPopup;
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.bean.UnionConsentData;
import com.dalrevex.sdk.bean.UnionGetOrder;
import com.dalrevex.sdk.bean.UnionIpInfo;
import com.dalrevex.sdk.bean.UnionLoginUIConfig;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionPhoneBindConfig;
import com.dalrevex.sdk.bean.UnionPoints;
import com.dalrevex.sdk.bean.UnionPopupContent;
import com.dalrevex.sdk.bean.UnionQuestionnaire;
import com.dalrevex.sdk.bean.UnionRoleBaseRequest;
import com.dalrevex.sdk.bean.UnionShareInfo;
import com.dalrevex.sdk.bean.UnionStatus;
import com.dalrevex.sdk.bean.UnionTranslate;
import com.dalrevex.sdk.bean.UnionUrl;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.bean.UnionUserInit;
import com.dalrevex.sdk.bean.UnionVersion;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.HttpCallback;
import com.dalrevex.sdk.http.interceptor.DataCaptureInterceptor;
import com.dalrevex.sdk.http.interceptor.DomainRetryInterceptor;
import com.dalrevex.sdk.http.interceptor.HeaderInterceptor;
import com.dalrevex.sdk.http.interceptor.LoggingInterceptor;
import com.dalrevex.sdk.http.request.AdRequest;
import com.dalrevex.sdk.http.request.AttributeBody;
import com.dalrevex.sdk.http.request.BindAccountRequest;
import com.dalrevex.sdk.http.request.ChangePasswordRequest;
import com.dalrevex.sdk.http.request.CheckPstRequest;
import com.dalrevex.sdk.http.request.ConsentModeRequest;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.DeleteAccountRequest;
import com.dalrevex.sdk.http.request.ForgotPasswordRequest;
import com.dalrevex.sdk.http.request.GamePointLog;
import com.dalrevex.sdk.http.request.GenerateImUserSig;
import com.dalrevex.sdk.http.request.GetAnnouncementDetail;
import com.dalrevex.sdk.http.request.GetAnnouncementList;
import com.dalrevex.sdk.http.request.GetOrderRequest;
import com.dalrevex.sdk.http.request.GetSdkConfig;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.PointsLoginRequest;
import com.dalrevex.sdk.http.request.PreReportRequest;
import com.dalrevex.sdk.http.request.QuestionnaireRequest;
import com.dalrevex.sdk.http.request.ReportAdBody;
import com.dalrevex.sdk.http.request.ReportOpenNotification;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.http.request.SendSmsBindPhone;
import com.dalrevex.sdk.http.request.SetCloudCustomData;
import com.dalrevex.sdk.http.request.ShareConfigData;
import com.dalrevex.sdk.http.request.SignInAccountBody;
import com.dalrevex.sdk.http.request.SignInWithAccessToken;
import com.dalrevex.sdk.http.request.SignInWithThird;
import com.dalrevex.sdk.http.request.TaskStatusRequest;
import com.dalrevex.sdk.http.request.TranslateInfo;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.http.request.UpdateVersion;
import com.dalrevex.sdk.http.request.UploadAdjustIdRequest;
import com.dalrevex.sdk.http.request.UploadAppsFlyerIdRequest;
import com.dalrevex.sdk.http.request.UploadFirebaseTokenRequest;
import com.dalrevex.sdk.http.request.UploadLogs;
import com.dalrevex.sdk.http.request.UploadRoleInfo;
import com.dalrevex.sdk.http.request.VerifyOrderBody;
import com.dalrevex.sdk.http.service.ApiService;
import com.dalrevex.sdk.http.service.CsService;
import com.dalrevex.sdk.http.service.EventService;
import com.dalrevex.sdk.http.service.GameService;
import com.dalrevex.sdk.http.service.LogHbService;
import com.dalrevex.sdk.http.service.LogService;
import com.dalrevex.sdk.http.service.MessageService;
import com.dalrevex.sdk.http.service.PointLogService;
import com.dalrevex.sdk.http.service.SdkService;
import com.dalrevex.sdk.http.service.UnionService;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared state is the singleton instance, the lazily built OkHttpClient and the proxy cache; all
 * three are filled on first use, and the first use needs AppLifecycleMonitor to already hold an
 * app context.
 */
public class RetrofitClient implements BaseClient {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-constructed object.
     */
    private static volatile RetrofitClient instance;
    /**
     * Null until getOkHttpClient first runs and again after reset; volatile for the same
     * double-checked reason as instance.
     */
    private volatile OkHttpClient okHttpClient;
    /**
     * A ConcurrentHashMap lets getService read without locking on its fast path; new entries are
     * created under synchronized(serviceMap), and reset clears the map under that same lock.
     */
    private final Map<Class<? extends UnionService>, UnionService> serviceMap = new ConcurrentHashMap<>();
    /**
     * Filled once in the static block and only read afterwards; a service class missing from it
     * never gets a proxy from getService.
     */
    private static final Map<Class<? extends UnionService>, String> SERVICE_PREFIX_MAP = new HashMap<>();

    static {
        // Each value names a string resource, not a URL; getService reads that resource to get the
        // base domain for the service.
        SERVICE_PREFIX_MAP.put(LogService.class, "union_log_url");
        SERVICE_PREFIX_MAP.put(ApiService.class, "union_api_url");
        SERVICE_PREFIX_MAP.put(CsService.class, "union_customer_url");
        SERVICE_PREFIX_MAP.put(GameService.class, "union_games_url");
        SERVICE_PREFIX_MAP.put(MessageService.class, "union_msg_url");
        SERVICE_PREFIX_MAP.put(SdkService.class, "union_sdk_url");
        SERVICE_PREFIX_MAP.put(LogHbService.class, "union_sdkhb_url");
        SERVICE_PREFIX_MAP.put(EventService.class, "union_event_url");
        SERVICE_PREFIX_MAP.put(PointLogService.class, "union_point_log_url");
    }

    /**
     * Private so that getInstance is the only way to obtain the client.
     */
    private RetrofitClient() {

    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the volatile field once into a local, then checks it again under the lock, so
     * concurrent first callers build only one client between resets.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (this) {
                client = okHttpClient;
                if (client == null) {
                    // OkHttp runs application interceptors in the order they are added, so data
                    // capture runs first, then domain retry, then header injection, and the
                    // logging interceptor added below sees the request last, with the headers
                    // already in place.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .addInterceptor(new DataCaptureInterceptor())
                            .addInterceptor(new DomainRetryInterceptor())
                            .addInterceptor(new HeaderInterceptor(AppLifecycleMonitor.getInstance().getAppContext()));

                    // The sandbox flag from metadata picks full body logging; any other setting
                    // installs an HttpLoggingInterceptor at level NONE, which logs nothing.
                    if (MetaData.getInstance(AppLifecycleMonitor.getInstance().getAppContext()).isSandbox()) {
                        builder.addInterceptor(new LoggingInterceptor(LoggingInterceptor.Level.BODY));
                    } else {
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                        builder.addInterceptor(loggingInterceptor);
                    }
                    // The field is assigned only after build() returns, so other threads never
                    // observe a partly configured client.
                    client = builder.build();
                    okHttpClient = client;
                }
            }
        }
        return client;
    }

    /**
     * Builds a separate Retrofit for each service so each one can have its own base URL, while all
     * of them share one OkHttpClient with its interceptors and connection pool.
     */
    private <T> T createService(Class<T> tClass, String domain) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpClient.getInstance().generateDomain(domain))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.GSON))
                // answers on the main thread, as Retrofit gives them on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Retrofit returns a dynamic proxy that turns the interface's annotated methods into HTTP
        // calls.
        return retrofit.create(tClass);
    }

    /**
     * Replaces any proxy already cached for tClass, and this method does not take the serviceMap
     * lock itself; prefix is the resolved domain string passed on to createService.
     */
    public void setService(String prefix, Class<? extends UnionService> tClass) {
        serviceMap.put(tClass, createService(tClass, prefix));
    }

    /**
     * Returns the cached proxy or builds one; the result is null when tClass has no entry in
     * SERVICE_PREFIX_MAP.
     */
    @SuppressWarnings("unchecked")
    public <T extends UnionService> T getService(Class<T> tClass) {
        // Lock-free fast path for services that are already cached.
        T t = (T) serviceMap.get(tClass);
        if (t == null) {
            // Checks the map again under the lock so two threads that both missed the cache create
            // only one proxy.
            synchronized (serviceMap) {
                t = (T) serviceMap.get(tClass);
                if (t != null) {
                    return t;
                }
                Context context = AppLifecycleMonitor.getInstance().getAppContext();
                // The environment comes from the manifest metadata on every cache miss, so
                // changing it takes effect only for services built after a reset.
                String env = MetaData.getInstance(context).getValue("UNION_ENV");
                String prefix = SERVICE_PREFIX_MAP.get(tClass);
                // "release" maps to an empty suffix; any other value is appended to the resource
                // value as is, so a resource value "host" with env "dev" gives "hostdev".
                env = TextUtils.equals(env, "release") ? "" : env;
                // When the class has no prefix, nothing is created, and the map read below returns
                // null.
                if (prefix != null) {
                    String generateDomain;
                    // Message and event services use a separate sandbox resource instead of an env suffix
                    if (tClass == MessageService.class || tClass == EventService.class) {
                        // The resource name is derived by text replacement, so "union_msg_url"
                        // becomes "union_msg_sandbox_url" and "union_event_url" becomes
                        // "union_event_sandbox_url"; any other env, including the empty release
                        // value, uses the plain resource without a suffix.
                        if (env.equals("sandbox")) {
                            generateDomain = Resource.getStringValue(context, prefix.replace("_url", "_sandbox_url"));
                        } else {
                            generateDomain = Resource.getStringValue(context, prefix);
                        }
                    } else if (tClass == ApiService.class) {
                        // Only ApiService gets a region; the env suffix is applied first, so
                        // "host", env "dev" and region "eu" give "hostdev-eu".
                        String region = MetaData.getInstance(context).getValue("UNION_REGION");
                        generateDomain = getGenerateDomain(region, (Resource.getStringValue(context, prefix) + env));
                    } else {
                        generateDomain = Resource.getStringValue(context, prefix) + env;
                    }
                    // Logs the resolved domain before the proxy is built from it.
                    Logger.print("RetrofitClient prefix", generateDomain);
                    // Builds the proxy and stores it in the map while the lock is still held.
                    setService(generateDomain, tClass);
                }
                // Reads the map again because setService returns nothing; for an unmapped class
                // this yields null.
                t = (T) serviceMap.get(tClass);
            }
        }
        return t;
    }

    /**
     * A null or empty region returns the domain unchanged; otherwise a hyphen and the region are
     * appended, so "hostdev" with "eu" becomes "hostdev-eu".
     */
    private static String getGenerateDomain(String region, String domain) {
        if (TextUtils.isEmpty(region)) return domain;
        region = "-" + region;
        return domain + region;
    }

    /**
     * Serializes the whole request object with the shared Gson instance and sends it as UTF-8
     * JSON; the request methods below use this for calls that carry a body.
     */
    public RequestBody createBody(UnionReqBody body) {
        return RequestBody.create(GsonUtils.GSON.toJson(body), MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Flattens the request object into name-value pairs in the same way the query-string calls
     * below do through GsonUtils.object2Map.
     */
    public Map<String, Object> createQueryMap(UnionReqBody body) {
        return GsonUtils.object2Map(body);
    }

    /**
     * Clearing the map and the client together means the next getService reads env, region and
     * sandbox metadata again and builds a new client; proxies that callers already hold keep their
     * old client.
     */
    @Override
    public void reset() {
        synchronized (serviceMap) {
            serviceMap.clear();
            okHttpClient = null;
        }
    }

    /**
     * Every request method follows this pattern: choose the service, which fixes the base domain,
     * encode the request, and enqueue; Retrofit runs the callback on the main looper through the
     * executor set in createService.
     */
    @Override
    public void verifyReceiptData(VerifyOrderBody body, Dispatcher<UnionOrderInfo> dispatcher) {
        getService(ApiService.class).verifyReceiptData(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void sendCaptchaToEmail(SendCodeBody body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).sendCaptchaToEmail(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postCheckBind(UnionReqBody body, Dispatcher<BindStatus> dispatcher) {
        getService(ApiService.class).postCheckBind(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getAdPosition(AdRequest body, Dispatcher<List<AdPosition>> dispatcher) {
        // Sent as query parameters built from the request's fields, not as a JSON body.
        getService(ApiService.class).getAdPosition(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void reportAdBehaviour(ReportAdBody adBody, Dispatcher<String> callback) {
        getService(ApiService.class).reportAdBehaviour(createBody(adBody)).enqueue(new HttpCallback<>(callback));
    }

    @Override
    public void reportAdWatch(ReportAdBody adBody, Dispatcher<String> dispatcher) {
        getService(ApiService.class).reportAdWatch(createBody(adBody)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void changePassword(ChangePasswordRequest changePasswordRequest, Dispatcher<None> dispatcher) {
        getService(ApiService.class).changePassword(createBody(changePasswordRequest))
                .enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void forgotPassword(ForgotPasswordRequest forgotPasswordRequest,
                               Dispatcher<None> dispatcher) {
        getService(ApiService.class).forgotPassword(createBody(forgotPasswordRequest))
                .enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void bindWithUsernameAndPwd(BindAccountRequest bindAccountRequest,
                                       Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).bindWithUsernameAndPwd(createBody(bindAccountRequest))
                .enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void loginByUsernameAndPwd(SignInAccountBody accountBody, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).loginByUsernameAndPwd(createBody(accountBody)).enqueue(new HttpCallback<>(dispatcher));
    }

    /**
     * The dispatcher is passed as a raw type, so any T compiles here, and the value it receives is
     * whatever the service method's response type produces.
     */
    @Override
    public <T> void generateImUserSig(GenerateImUserSig body, Dispatcher<T> dispatcher) {
        Map<String, Object> param = GsonUtils.object2Map(body);
        getService(ApiService.class).generateImUserSig(param).enqueue(new HttpCallback<>((Dispatcher) dispatcher));
    }

    @Override
    public void getSdkConfig(GetSdkConfig body, Dispatcher<UnionConfig> dispatcher) {
        // The SDK config request is sent as query parameters.
        getService(ApiService.class).getSdkConfig(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void signInWithAccessToken(Dispatcher<UnionUser> dispatcher) {
        // This overload sends no arguments from this layer; the one below passes only the token
        // string taken from the request object.
        getService(ApiService.class).signInWithAccessToken().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void signInWithAccessToken(SignInWithAccessToken body, Dispatcher<UnionUser> dispatcher) {
        // Only the token is forwarded; the other fields of SignInWithAccessToken are not sent.
        getService(ApiService.class).signInWithAccessToken(body.getToken()).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void signInWithVisitorId(UnionReqBody body, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).signInWithVisitorId(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void logout(Dispatcher<None> dispatcher) {
        getService(ApiService.class).logout().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void setCloudCustomData(SetCloudCustomData body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).setCloudCustomData(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadRoleInfo(UploadRoleInfo body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).uploadRoleInfo(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadLogs(UploadLogs uploadLogs, Dispatcher<String> dispatcher) {
        // Goes to the log domain (union_log_url) rather than the API domain.
        getService(LogService.class).uploadLogs(createBody(uploadLogs)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadLogs(UploadLogs uploadLogs, boolean isClose, Dispatcher<String> dispatcher) {
        // Sends the same request as the two-argument overload.
        getService(LogService.class).uploadLogs(createBody(uploadLogs)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void signInWithBindThird(LoginWithBindThird body, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).signInWithBindThird(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void onlyBindThird(UnionReqBody body, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).onlyBindThird(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void onlyLoginByThird(SignInWithThird body, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).onlyLoginByThird(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void createOrder(CreateOrder body, Dispatcher<UnionOrderInfo> dispatcher) {
        getService(ApiService.class).createOrder(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void isNewUser(Dispatcher<JsonObject> dispatcher) {
        getService(ApiService.class).isNewUser().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void updateApp(UpdateVersion updateVersion, Dispatcher<UnionVersion> dispatcher) {
        // The version check sends its fields as query parameters.
        getService(ApiService.class).updateApp(GsonUtils.object2Map(updateVersion))
                .enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getShareMessage(ShareConfigData body, Dispatcher<UnionShareInfo> dispatcher) {
        getService(ApiService.class).getShareMessage(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getIpInfo(Dispatcher<UnionIpInfo> dispatcher) {
        getService(ApiService.class).getIpInfo().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void kolReward(AttributeBody body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).postKolReward(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getCanDeleteAccount(Dispatcher<DeleteAccountRequest> dispatcher) {
        getService(ApiService.class).getCanDeleteAccount().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postDeleteAccount(Dispatcher<DeleteAccountRequest> dispatcher) {
        getService(ApiService.class).postDeleteAccount().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getTranslateInfo(TranslateInfo body, Dispatcher<UnionTranslate> dispatcher) {
        getService(ApiService.class).getTranslateInfo(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void checkPst(CheckPstRequest body, Dispatcher<PstResult> dispatcher) {
        // The check is sent as query parameters; the body-based calls around it use createBody.
        getService(ApiService.class).checkPst(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getConsentModeData(Dispatcher<UnionConsentData> dispatcher) {
        getService(ApiService.class).getConsentModeData().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postConsentModeSetting(ConsentModeRequest body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).postConsentModeSetting(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getOrderInfo(GetOrderRequest body, Dispatcher<UnionGetOrder> dispatcher) {
        // The order lookup is sent as query parameters built from GetOrderRequest.
        getService(ApiService.class).getOrder(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getUserInit(Dispatcher<UnionUserInit> dispatcher) {
        getService(ApiService.class).getUserInit().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getUserBindInfo(Dispatcher<UnionUserBindInfo> dispatcher) {
        getService(ApiService.class).getUserBindInfo().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postSaveAge(UnionReqBody body, Dispatcher<None> dispatcher) {
        getService(ApiService.class).postSaveAge(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getLoginUIConfig(Dispatcher<UnionLoginUIConfig> dispatcher) {
        getService(ApiService.class).getLoginUIConfig().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getCheckPopup(UnionRoleBaseRequest body, Dispatcher<UnionCheckPopup> dispatcher) {
        // Uses the same role request type as postPopupContent, but this call sends it as query
        // parameters and that one sends it as a JSON body.
        getService(ApiService.class).getCheckPopup(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postPopupContent(UnionRoleBaseRequest body, Dispatcher<UnionPopupContent> dispatcher) {
        getService(ApiService.class).postPopupContent(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void refreshPoints(UnionRoleBaseRequest body, Dispatcher<UnionPoints> dispatcher) {
        getService(ApiService.class).postRefreshPoints(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void toPointsMall(PointsLoginRequest body, Dispatcher<UnionUrl> dispatcher) {
        getService(ApiService.class).postPointsLogin(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadGameLog(GamePointLog body, Dispatcher<None> dispatcher) {
        // Goes to the point-log domain (union_point_log_url), not the API domain.
        getService(PointLogService.class).postUploadGameLog(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void questionnaireCheck(QuestionnaireRequest body, Dispatcher<UnionQuestionnaire> dispatcher) {
        getService(ApiService.class).postQuestionnaireCheck(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getUserStatus(UnionRoleBaseRequest body, Dispatcher<UnionStatus> dispatcher) {
        // The status lookup is sent as query parameters.
        getService(ApiService.class).getUserStatus(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getPhoneBindConfig(Dispatcher<UnionPhoneBindConfig> dispatcher) {
        getService(ApiService.class).getPhoneBindConfig().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postSendBindSms(SendSmsBindPhone phone, Dispatcher<None> dispatcher) {
        getService(ApiService.class).postSendBindSms(createBody(phone)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void postBindPhone(SendSmsBindPhone phone, Dispatcher<UnionUser> dispatcher) {
        getService(ApiService.class).postBindPhone(createBody(phone)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getEventConfigs(Dispatcher<EventConfig> dispatcher) {
        // EventService domains follow the sandbox-resource rule in getService instead of the env
        // suffix.
        getService(EventService.class).getEventConfigs().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void updateTaskStatus(TaskStatusRequest body, Dispatcher<SyncDataTask> dispatcher) {
        getService(EventService.class).updateTaskStatus(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getPreReportTask(PreReportRequest body, Dispatcher<SyncDataTask> dispatcher) {
        getService(EventService.class).getPreReportTask(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }


    @Override
    public void getUnReadStatus(Dispatcher<JsonObject> dispatcher) {
       // Goes to the customer-service domain (union_customer_url).
       getService(CsService.class).getUnReadStatus().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadHeartbeatLogs(UploadLogs uploadLogs, Dispatcher<String> dispatcher) {
        // Heartbeat logs go to their own domain (union_sdkhb_url), separate from uploadLogs.
        getService(LogHbService.class).uploadHbLogs(createBody(uploadLogs)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void reportOpenNotification(ReportOpenNotification body, Dispatcher<JsonObject> dispatcher) {
        // MessageService also uses the sandbox-resource rule rather than an env suffix.
        getService(MessageService.class).reportOpenNotification(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadAdjustId(UploadAdjustIdRequest body, Dispatcher<None> dispatcher) {
        // The attribution and token uploads below all go to the union_sdk_url domain.
        getService(SdkService.class).uploadAdjustId(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadAppsFlyerId(UploadAppsFlyerIdRequest body, Dispatcher<None> dispatcher) {
        getService(SdkService.class).uploadAppsFlyerId(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void uploadFirebaseToken(UploadFirebaseTokenRequest body, Dispatcher<None> dispatcher) {
        getService(SdkService.class).uploadFirebaseToken(createBody(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getAnnouncement(Dispatcher<JsonObject> dispatcher) {
        // The announcement calls use the games domain; the list and detail calls send their fields
        // as query parameters.
        getService(GameService.class).getAnnouncement().enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getAnnouncementList(GetAnnouncementList body, Dispatcher<JsonObject> dispatcher) {
        getService(GameService.class).getAnnouncementList(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }

    @Override
    public void getAnnouncementDetail(GetAnnouncementDetail body, Dispatcher<JsonObject> dispatcher) {
        getService(GameService.class).getAnnouncementDetail(GsonUtils.object2Map(body)).enqueue(new HttpCallback<>(dispatcher));
    }
}
