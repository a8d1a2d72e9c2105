/*
 * Builds request hosts for each subdomain and moves failing "api" requests onto a backup domain,
 * while every API method is forwarded to a BaseClient delegate. The class is a single shared
 * instance. init loads the domain list and format from app resources and binds the delegate from
 * RetrofitClient, so it must run before any API method is called. Domain choice is driven by
 * sldIndexMap, where index 0 is the primary entry of apiUrls and higher indexes pick backup
 * entries set through setUrlIndex. processRequest rewrites a request to entry 1 and notes both
 * URLs in tempMap. reset clears both maps and the delegate's own state.
 */
package com.dalrevex.sdk.http;

import android.util.Log;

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
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.client.BaseClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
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
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpClient implements BaseClient {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process; the
     * constructor loads nothing, so init is a separate required step.
     */
    private static HttpClient instance;
    /**
     * Domain suffixes that are appended after "subdomain."; entry 0 is the primary and entry 1 is
     * the backup used by processRequest. After init this is a fixed-size list from Arrays.asList,
     * so add or remove would throw UnsupportedOperationException.
     */
    public List<String> apiUrls = new ArrayList<>();
    /**
     * Format string that receives two arguments: the subdomain, and either the UNION_REGION
     * metadata value (for "api"-prefixed subdomains) or an empty string.
     */
    public String domainFormat;
    /**
     * Null until init runs, and every forwarding method dereferences it, so a call made before
     * init throws NullPointerException.
     */
    private BaseClient client;
    // 记录切换备用域名时涉及的旧URL和新URL
    public static Map<String, Boolean> tempMap = new ConcurrentHashMap<>();
    /**
     * Subdomain to domain-list index; a missing key means index 0, the primary domain.
     */
    private final Map<String, Integer> sldIndexMap = new ConcurrentHashMap<>();

    private HttpClient() {
        // 私有构造函数，确保单例
    }

    public static synchronized HttpClient getInstance() {
        // 加锁以确保线程安全
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The order matters: reset runs first, so on a repeat init the old delegate is reset before
     * being replaced. On the first call client is still null and that step is skipped. Requires
     * AppLifecycleMonitor to already hold the application context.
     */
    public void init() {
        reset();
        apiUrls = Arrays.asList(Resource.getStringArrayValue(AppLifecycleMonitor.getInstance().getAppContext(), "api_url"));
        domainFormat = Resource.getStringValue(AppLifecycleMonitor.getInstance().getAppContext(), "union_base_url");
        // Assigned last, so a request made while init is running still goes to the previous
        // delegate.
        client = RetrofitClient.getInstance();
    }

    /**
     *
     * @param sld 二级域名
     * @return 获取二级域名对应的域名索引
     */
    public int getUrlIndex(String sld) {
        if (sld == null) {
            return 0;
        }
        Integer integer = sldIndexMap.get(sld);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    /**
     * 可指定二级域名对应的域名索引
     * @param sld 二级域名
     * @param index newIndex
     */
    public void setUrlIndex(String sld ,int index) {
        if (sld != null) {
            sldIndexMap.put(sld,index);
        }
    }

    /**
     * 生成要访问的URL
     * @param sld 二级域名
     * @return url
     */
    public String generateDomain(String sld) {
        Logger.print("generateDomain:",sld);
        int urlIndex = getUrlIndex(sld);

        // 索引大于0且在域名列表范围内时 使用列表中对应的备用域名
        // 否则使用默认域名格式生成
        if (urlIndex > 0 && !apiUrls.isEmpty() && urlIndex < apiUrls.size()) {
            return String.format("https://%1$s." + apiUrls.get(urlIndex), sld);
        }

        // Reloads the format lazily, so generateDomain still works if it runs before init has set
        // the field.
        if (domainFormat == null) {
            domainFormat = Resource.getStringValue(AppLifecycleMonitor.getInstance().getAppContext(), "union_base_url");
        }
        // A null sld gets index 0 above and then throws NullPointerException at startsWith, so
        // callers must pass a non-null subdomain. Subdomains without the "api" prefix receive an
        // empty region argument.
        return String.format(domainFormat, sld, sld.startsWith("api") ? MetaData.getInstance(AppLifecycleMonitor.getInstance().getAppContext()).getValue("UNION_REGION") : "");
    }

    /**
     *
     * @param request 旧请求
     * @return 将旧请求的URL转换为备用URL 无法切换时返回null
     */
    public Request processRequest(Request request) {
        if (request != null && apiUrls != null && !apiUrls.isEmpty()) {
            HttpUrl url = request.url();
            // The dot is escaped because split takes a regex; split always returns at least one
            // element, so split[0] is the leftmost host label.
            String[] split = url.host().split("\\.");
            if (split.length > 0) {
                String sld = split[0];
                // Hosts whose first label does not start with "api" are never switched and fall
                // through to null.
                if (sld.startsWith("api")) {
                    // index.0 是主域名 index.1 是备用域名
                    int i = getUrlIndex(sld);
                    // A subdomain already moved to a nonzero index by setUrlIndex is not switched
                    // again. A list with a single entry has no backup, so both cases return null.
                    if (i == 0 && apiUrls.size() > 1) {
                        // 记录旧URL和切换后的备用URL
                        tempMap.put(url.toString(), true);
                        // Always uses entry 1, whatever the list length, so entries beyond index 1
                        // are reachable only through setUrlIndex and generateDomain.
                        HttpUrl newUrl = url.newBuilder().host(sld + "." + this.apiUrls.get(1)).build();
                        Log.e("HttpClient", "Switching to backup domain: " + newUrl + ", old url: " + url);
                        tempMap.put(newUrl.toString(), true);
                        return request.newBuilder().url(newUrl).build();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void reset() {
        sldIndexMap.clear();
        tempMap.clear();
        if (client != null) {
            client.reset();
        }
    }

    /**
     * This override and every later one pass their arguments unchanged to the delegate bound in
     * init and return nothing. The result reaches the caller only through the Dispatcher, and no
     * domain logic is added on this path.
     */
    @Override
    public void verifyReceiptData(VerifyOrderBody verifyBody, Dispatcher<UnionOrderInfo> listener) {
        client.verifyReceiptData(verifyBody, listener);
    }

    @Override
    public void sendCaptchaToEmail(SendCodeBody sendCodeBody, Dispatcher<None> unionCallBack) {
        client.sendCaptchaToEmail(sendCodeBody, unionCallBack);
    }

    @Override
    public void postCheckBind(UnionReqBody unionReqBody, Dispatcher<BindStatus> unionCallBack) {
        client.postCheckBind(unionReqBody, unionCallBack);
    }

    @Override
    public void getAdPosition(AdRequest adRequest, Dispatcher<List<AdPosition>> unionCallBack) {
        client.getAdPosition(adRequest, unionCallBack);
    }

    @Override
    public void reportAdBehaviour(ReportAdBody body, Dispatcher<String> unionCallBack) {
        client.reportAdBehaviour(body, unionCallBack);
    }

    @Override
    public void reportAdWatch(ReportAdBody body, Dispatcher<String> unionCallBack) {
        client.reportAdWatch(body, unionCallBack);
    }

    @Override
    public void changePassword(ChangePasswordRequest changePasswordRequest, Dispatcher<None> unionCallBack) {
        client.changePassword(changePasswordRequest, unionCallBack);
    }

    @Override
    public void forgotPassword(ForgotPasswordRequest forgotPasswordRequest, Dispatcher<None> unionCallBack) {
        client.forgotPassword(forgotPasswordRequest, unionCallBack);
    }

    @Override
    public void bindWithUsernameAndPwd(BindAccountRequest bindAccountRequest, Dispatcher<UnionUser> unionCallBack) {
        client.bindWithUsernameAndPwd(bindAccountRequest, unionCallBack);
    }

    @Override
    public void loginByUsernameAndPwd(SignInAccountBody signInAccountBody, Dispatcher<UnionUser> unionCallBack) {
        client.loginByUsernameAndPwd(signInAccountBody, unionCallBack);
    }

    /**
     * The response type T is set by the caller's Dispatcher type argument and passed through
     * unchecked; nothing here confirms that it matches what the delegate delivers.
     */
    @Override
    public <T> void generateImUserSig(GenerateImUserSig generateImUserSig, Dispatcher<T> unionCallBack) {
        client.generateImUserSig(generateImUserSig, unionCallBack);
    }

    @Override
    public void getSdkConfig(GetSdkConfig getSdkConfig, Dispatcher<UnionConfig> unionCallBack) {
        client.getSdkConfig(getSdkConfig, unionCallBack);
    }

    /**
     * Overload without a request body; which body the delegate builds is not decided here. The
     * next overload takes an explicit SignInWithAccessToken.
     */
    @Override
    public void signInWithAccessToken(Dispatcher<UnionUser> unionCallBack) {
        client.signInWithAccessToken(unionCallBack);
    }

    @Override
    public void signInWithAccessToken(SignInWithAccessToken signInWithAccessToken, Dispatcher<UnionUser> unionCallBack) {
        client.signInWithAccessToken(signInWithAccessToken, unionCallBack);
    }

    @Override
    public void signInWithVisitorId(UnionReqBody unionReqBody, Dispatcher<UnionUser> unionCallBack) {
        client.signInWithVisitorId(unionReqBody, unionCallBack);
    }

    @Override
    public void logout(Dispatcher<None> unionCallBack) {
        client.logout(unionCallBack);
    }

    @Override
    public void setCloudCustomData(SetCloudCustomData setCloudCustomData, Dispatcher<None> unionCallBack) {
        client.setCloudCustomData(setCloudCustomData, unionCallBack);
    }

    @Override
    public void uploadRoleInfo(UploadRoleInfo uploadRoleInfo, Dispatcher<None> unionCallBack) {
        client.uploadRoleInfo(uploadRoleInfo, unionCallBack);
    }

    @Override
    public void uploadLogs(UploadLogs body, Dispatcher<String> unionCallBack) {
        client.uploadLogs(body, unionCallBack);
    }

    /**
     * The devLog flag is not interpreted here; it only selects the matching delegate overload.
     */
    @Override
    public void uploadLogs(UploadLogs body, boolean devLog, Dispatcher<String> unionCallBack) {
        client.uploadLogs(body, devLog, unionCallBack);
    }

    @Override
    public void signInWithBindThird(LoginWithBindThird loginWithBindThird, Dispatcher<UnionUser> unionCallBack) {
        client.signInWithBindThird(loginWithBindThird, unionCallBack);
    }

    @Override
    public void onlyBindThird(UnionReqBody unionReqBody, Dispatcher<UnionUser> unionCallBack) {
        client.onlyBindThird(unionReqBody, unionCallBack);
    }

    @Override
    public void onlyLoginByThird(SignInWithThird signInWithThird, Dispatcher<UnionUser> unionCallBack) {
        client.onlyLoginByThird(signInWithThird, unionCallBack);
    }

    @Override
    public void createOrder(CreateOrder createOrder, Dispatcher<UnionOrderInfo> unionCallBack) {
        client.createOrder(createOrder, unionCallBack);
    }

    /**
     * Delivers a raw JsonObject, so field names and parsing are left to the caller.
     */
    @Override
    public void isNewUser(Dispatcher<JsonObject> unionCallBack) {
        client.isNewUser(unionCallBack);
    }

    @Override
    public void updateApp(UpdateVersion upgradeVersion, Dispatcher<UnionVersion> unionCallBack) {
        client.updateApp(upgradeVersion, unionCallBack);
    }

    @Override
    public void getShareMessage(ShareConfigData shareConfigData, Dispatcher<UnionShareInfo> unionCallBack) {
        client.getShareMessage(shareConfigData, unionCallBack);
    }

    @Override
    public void getIpInfo(Dispatcher<UnionIpInfo> unionCallBack) {
        client.getIpInfo(unionCallBack);
    }

    @Override
    public void kolReward(AttributeBody body, Dispatcher<None> unionCallBack) {
        client.kolReward(body, unionCallBack);
    }

    /**
     * The Dispatcher is typed with DeleteAccountRequest, so the response is delivered as that
     * request class. postDeleteAccount below uses the same type.
     */
    @Override
    public void getCanDeleteAccount(Dispatcher<DeleteAccountRequest> unionCallBack) {
        client.getCanDeleteAccount(unionCallBack);
    }

    @Override
    public void postDeleteAccount(Dispatcher<DeleteAccountRequest> unionCallBack) {
        client.postDeleteAccount(unionCallBack);
    }

    @Override
    public void getTranslateInfo(TranslateInfo translateInfo, Dispatcher<UnionTranslate> unionCallBack) {
        client.getTranslateInfo(translateInfo, unionCallBack);
    }

    @Override
    public void checkPst(CheckPstRequest checkPstRequest, Dispatcher<PstResult> unionCallBack) {
        client.checkPst(checkPstRequest, unionCallBack);
    }

    @Override
    public void getConsentModeData(Dispatcher<UnionConsentData> unionCallBack) {
        client.getConsentModeData(unionCallBack);
    }

    @Override
    public void postConsentModeSetting(ConsentModeRequest consentModeRequest, Dispatcher<None> unionCallBack) {
        client.postConsentModeSetting(consentModeRequest, unionCallBack);
    }

    @Override
    public void getOrderInfo(GetOrderRequest getOrderRequest, Dispatcher<UnionGetOrder> unionCallBack) {
        client.getOrderInfo(getOrderRequest, unionCallBack);
    }

    @Override
    public void getUserInit(Dispatcher<UnionUserInit> unionCallBack) {
        client.getUserInit(unionCallBack);
    }

    @Override
    public void getUserBindInfo(Dispatcher<UnionUserBindInfo> unionCallBack) {
        client.getUserBindInfo(unionCallBack);
    }

    @Override
    public void postSaveAge(UnionReqBody unionReqBody, Dispatcher<None> unionCallBack) {
        client.postSaveAge(unionReqBody, unionCallBack);
    }

    @Override
    public void getLoginUIConfig(Dispatcher<UnionLoginUIConfig> unionCallBack) {
        client.getLoginUIConfig(unionCallBack);
    }

    @Override
    public void getCheckPopup(UnionRoleBaseRequest unionRoleBaseRequest, Dispatcher<UnionCheckPopup> unionCallBack) {
        client.getCheckPopup(unionRoleBaseRequest, unionCallBack);
    }

    @Override
    public void postPopupContent(UnionRoleBaseRequest unionRoleBaseRequest, Dispatcher<UnionPopupContent> unionCallBack) {
        client.postPopupContent(unionRoleBaseRequest, unionCallBack);
    }

    @Override
    public void refreshPoints(UnionRoleBaseRequest unionRoleBaseRequest, Dispatcher<UnionPoints> unionCallBack) {
        client.refreshPoints(unionRoleBaseRequest, unionCallBack);
    }

    @Override
    public void toPointsMall(PointsLoginRequest pointsLoginRequest, Dispatcher<UnionUrl> unionCallBack) {
        client.toPointsMall(pointsLoginRequest, unionCallBack);
    }

    @Override
    public void uploadGameLog(GamePointLog gamePointLog, Dispatcher<None> unionCallBack) {
        client.uploadGameLog(gamePointLog, unionCallBack);
    }

    @Override
    public void questionnaireCheck(QuestionnaireRequest questionnaireRequest, Dispatcher<UnionQuestionnaire> unionCallBack) {
        client.questionnaireCheck(questionnaireRequest, unionCallBack);
    }

    @Override
    public void getUserStatus(UnionRoleBaseRequest unionRoleBaseRequest, Dispatcher<UnionStatus> unionCallBack) {
        client.getUserStatus(unionRoleBaseRequest, unionCallBack);
    }

    @Override
    public void getPhoneBindConfig(Dispatcher<UnionPhoneBindConfig> unionCallBack) {
        client.getPhoneBindConfig(unionCallBack);
    }

    @Override
    public void postSendBindSms(SendSmsBindPhone sendSmsBindPhone, Dispatcher<None> unionCallBack) {
        client.postSendBindSms(sendSmsBindPhone, unionCallBack);
    }

    @Override
    public void postBindPhone(SendSmsBindPhone sendSmsBindPhone, Dispatcher<UnionUser> unionCallBack) {
        client.postBindPhone(sendSmsBindPhone, unionCallBack);
    }


    /**
     * Takes no request body; any parameters for the call come from the delegate.
     */
    @Override
    public void getEventConfigs(Dispatcher<EventConfig> unionCallBack) {
        client.getEventConfigs(unionCallBack);
    }

    @Override
    public void updateTaskStatus(TaskStatusRequest taskStatusRequest, Dispatcher<SyncDataTask> unionCallBack) {
        client.updateTaskStatus(taskStatusRequest, unionCallBack);
    }

    @Override
    public void getPreReportTask(PreReportRequest preReportRequest, Dispatcher<SyncDataTask> unionCallBack) {
        client.getPreReportTask(preReportRequest, unionCallBack);
    }

    @Override
    public void getUnReadStatus(Dispatcher<JsonObject> unionCallBack) {
        client.getUnReadStatus(unionCallBack);
    }

    /**
     * Uses the same UploadLogs body as uploadLogs but a separate delegate method, so heartbeat
     * uploads can be handled apart from ordinary log uploads.
     */
    @Override
    public void uploadHeartbeatLogs(UploadLogs logs, Dispatcher<String> unionCallBack) {
        client.uploadHeartbeatLogs(logs, unionCallBack);
    }

    /**
     * The response is a raw JsonObject, like isNewUser, getUnReadStatus and the announcement calls
     * below.
     */
    @Override
    public void reportOpenNotification(ReportOpenNotification reportOpenNotification, Dispatcher<JsonObject> unionCallBack) {
        client.reportOpenNotification(reportOpenNotification, unionCallBack);
    }

    /**
     * This and the next two upload methods send one identifier or token each and report only
     * success or failure through a None Dispatcher.
     */
    @Override
    public void uploadAdjustId(UploadAdjustIdRequest uploadAdjustIdRequest, Dispatcher<None> unionCallBack) {
        client.uploadAdjustId(uploadAdjustIdRequest, unionCallBack);
    }

    @Override
    public void uploadAppsFlyerId(UploadAppsFlyerIdRequest uploadAppsFlyerIdRequest, Dispatcher<None> unionCallBack) {
        client.uploadAppsFlyerId(uploadAppsFlyerIdRequest, unionCallBack);
    }

    @Override
    public void uploadFirebaseToken(UploadFirebaseTokenRequest uploadFirebaseTokenRequest, Dispatcher<None> unionCallBack) {
        client.uploadFirebaseToken(uploadFirebaseTokenRequest, unionCallBack);
    }

    /**
     * This call and the two that follow all deliver untyped JsonObject results; the list and
     * detail calls take paging or id data in their request objects.
     */
    @Override
    public void getAnnouncement(Dispatcher<JsonObject> unionCallBack) {
        client.getAnnouncement(unionCallBack);
    }

    @Override
    public void getAnnouncementList(GetAnnouncementList getAnnouncementList, Dispatcher<JsonObject> unionCallBack) {
        client.getAnnouncementList(getAnnouncementList, unionCallBack);
    }

    @Override
    public void getAnnouncementDetail(GetAnnouncementDetail getAnnouncementDetail, Dispatcher<JsonObject> unionCallBack) {
        client.getAnnouncementDetail(getAnnouncementDetail, unionCallBack);
    }

}
