/*
 * Implements the client interface by handing each request to a Volley-backed service interface.
 * Every method reads the application context from the lifecycle monitor singleton and asks
 * VolleyUtils for an instance of the matching service class with that context. It then calls the
 * corresponding service method with the context, the request body and the caller's dispatcher.
 * Most calls go to ApiService, while logs, heartbeat logs, game point logs, events, unread status,
 * notifications, the id and token uploads and announcements each use their own service class.
 * Calls that take no body send a freshly created UnionReqBody, and results reach the caller only
 * through the dispatcher passed in.
 */
package com.dalrevex.sdk.http.client;

import android.content.Context;

import com.google.gson.JsonObject;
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
import com.dalrevex.sdk.http.volley.VolleyUtils;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.List;

/**
 * Holds no fields, and each call resolves the context and the service again, so nothing carries
 * over between requests within this class.
 */
public class VolleyClient implements BaseClient {


    /**
     * Reads the application context from the lifecycle monitor singleton on every call rather than
     * caching it. Each request method calls it twice, once for the service lookup and once as the
     * argument passed to the service method.
     */
    private Context getContext() {
        return AppLifecycleMonitor.getInstance().getAppContext();
    }



    /**
     * Receipt verification goes through ApiService, and the verified order comes back as
     * UnionOrderInfo, the same result type createOrder uses.
     */
    @Override
    public void verifyReceiptData(VerifyOrderBody body, Dispatcher<UnionOrderInfo> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .verifyReceiptData(getContext(), body, dispatcher);
    }

    /**
     * The None type parameter marks that this email captcha request expects no result data.
     */
    @Override
    public void sendCaptchaToEmail(SendCodeBody body, Dispatcher<None> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .sendCaptchaToEmail(getContext(), body, dispatcher);
    }

    /**
     * Bind check takes the plain base request body and reports a BindStatus.
     */
    @Override
    public void postCheckBind(UnionReqBody body, Dispatcher<BindStatus> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class).postCheckBind(getContext(),
                body, dispatcher);
    }

    /**
     * The dispatcher is typed as List<AdPosition>, so the service delivers the ad positions as a
     * list rather than a single entry.
     */
    @Override
    public void getAdPosition(AdRequest body, Dispatcher<List<AdPosition>> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .getAdPosition(getContext(), body, dispatcher);
    }

    /**
     * Shares ReportAdBody and the String result type with reportAdWatch below; the two differ only
     * in which ApiService method is called.
     */
    @Override
    public void reportAdBehaviour(ReportAdBody body, Dispatcher<String> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .reportAdBehaviour(getContext(), body, dispatcher);
    }

    /**
     * Watch report, forwarded to its own ApiService method with the same body and result types as
     * the behaviour report.
     */
    @Override
    public void reportAdWatch(ReportAdBody body, Dispatcher<String> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .reportAdWatch(getContext(), body, dispatcher);
    }

    /**
     * 修改密码
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void changePassword(ChangePasswordRequest body, Dispatcher<None> dispatcher) {
        // Password change with no result payload; the body and dispatcher pass through unchanged.
        VolleyUtils.getService(getContext(), ApiService.class)
                .changePassword(getContext(), body, dispatcher);
    }

    /**
     * 忘记密码
     *
     * @param dispatcher
     */
    @Override
    public void forgotPassword(ForgotPasswordRequest body, Dispatcher<None> dispatcher) {
        // The forgot-password flow also goes through ApiService and yields no payload.
        VolleyUtils.getService(getContext(), ApiService.class)
                .forgotPassword(getContext(), body, dispatcher);
    }

    /**
     * 用户名密码绑定
     *
     * @param dispatcher
     */
    @Override
    public void bindWithUsernameAndPwd(BindAccountRequest body, Dispatcher<UnionUser> dispatcher) {
        // Binding a username and password returns the updated UnionUser, the result type also used
        // by the login methods below.
        VolleyUtils.getService(getContext(), ApiService.class)
                .bindWithUsernameAndPwd(getContext(), body, dispatcher);
    }

    @Override
    public void loginByUsernameAndPwd(SignInAccountBody body, Dispatcher<UnionUser> dispatcher) {
        // Username and password login; it shares the UnionUser result type with the other sign-in
        // methods in this class.
        VolleyUtils.getService(getContext(), ApiService.class)
                .loginByUsernameAndPwd(getContext(), body, dispatcher);
    }

    /**
     * im 账号相关，生成  UserSig
     *
     * @param body
     * @param dispatcher
     * @param <T>
     */
    @Override
    public <T> void generateImUserSig(GenerateImUserSig body, Dispatcher<T> dispatcher) {
        // T is fixed by the caller's dispatcher and is passed through unchanged to
        // ApiService.generateImUserSig; this class does no conversion of its own.
        VolleyUtils.getService(getContext(), ApiService.class)
                .generateImUserSig(getContext(), body, dispatcher);
    }

    @Override
    public void getSdkConfig(GetSdkConfig body, Dispatcher<UnionConfig> dispatcher) {
        // SDK configuration request: the caller supplies the GetSdkConfig body, and the result
        // arrives as UnionConfig.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getSdkConfig(getContext(), body, dispatcher);
    }

    /**
     * This no-argument overload builds a new UnionReqBody with default contents and sends it
     * through the same ApiService method as the overload below.
     */
    @Override
    public void signInWithAccessToken(Dispatcher<UnionUser> dispatcher) {
        VolleyUtils.getService(getContext(), ApiService.class)
                .signInWithAccessToken(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void signInWithAccessToken(SignInWithAccessToken body,
                                      Dispatcher<UnionUser> dispatcher) {
        // This overload takes an explicit SignInWithAccessToken body for callers that supply their
        // own request fields.
        VolleyUtils.getService(getContext(), ApiService.class)
                .signInWithAccessToken(getContext(), body, dispatcher);
    }

    @Override
    public void signInWithVisitorId(UnionReqBody body, Dispatcher<UnionUser> dispatcher) {
        // Visitor sign-in, where the caller provides the base body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .signInWithVisitorId(getContext(), body, dispatcher);
    }

    @Override
    public void logout(Dispatcher<None> dispatcher) {
        // Logout needs no caller data, so a new default UnionReqBody is sent each time.
        VolleyUtils.getService(getContext(), ApiService.class)
                .logout(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void setCloudCustomData(SetCloudCustomData body, Dispatcher<None> dispatcher) {
        // Custom cloud data upload with no result payload.
        VolleyUtils.getService(getContext(), ApiService.class)
                .setCloudCustomData(getContext(), body, dispatcher);
    }

    @Override
    public void uploadRoleInfo(UploadRoleInfo body, Dispatcher<None> dispatcher) {
        // Role info upload through ApiService, expecting no result data.
        VolleyUtils.getService(getContext(), ApiService.class)
                .uploadRoleInfo(getContext(), body, dispatcher);
    }

    /**
     * 创建日志
     *
     * @param dispatcher
     */
    @Override
    public void uploadLogs(UploadLogs body, Dispatcher<String> dispatcher) {
        // Log upload is routed to LogService rather than ApiService, and that service instance is
        // looked up the same way.
        VolleyUtils.getService(getContext(), LogService.class)
                .uploadLogs(getContext(), body, dispatcher);
    }

    @Override
    public void uploadLogs(UploadLogs body, boolean eventLog, Dispatcher<String> dispatcher) {
        // Forwards the body and dispatcher to LogService.uploadLogs exactly as the overload above
        // does.
        VolleyUtils.getService(getContext(), LogService.class)
                .uploadLogs(getContext(), body, dispatcher);
    }


    @Override
    public void signInWithBindThird(LoginWithBindThird body, Dispatcher<UnionUser> dispatcher) {
        // Sign-in combined with a third-party bind, returning the user.
        VolleyUtils.getService(getContext(), ApiService.class)
                .signInWithBindThird(getContext(), body, dispatcher);
    }

    @Override
    public void onlyBindThird(UnionReqBody body, Dispatcher<UnionUser> dispatcher) {
        // Third-party bind only, using the base request body type.
        VolleyUtils.getService(getContext(), ApiService.class)
                .onlyBindThird(getContext(), body, dispatcher);
    }

    @Override
    public void onlyLoginByThird(SignInWithThird body, Dispatcher<UnionUser> dispatcher) {
        // Third-party login only, with its own SignInWithThird body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .onlyLoginByThird(getContext(), body, dispatcher);
    }


    @Override
    public void createOrder(CreateOrder body, Dispatcher<UnionOrderInfo> dispatcher) {
        // Order creation returns UnionOrderInfo, the same type verifyReceiptData reports.
        VolleyUtils.getService(getContext(), ApiService.class)
                .createOrder(getContext(), body, dispatcher);
    }

    @Override
    public void isNewUser(Dispatcher<JsonObject> dispatcher) {
        // Asks whether the user is new. The answer comes back as a raw Gson JsonObject rather than
        // a typed bean, so callers read its fields by name.
        VolleyUtils.getService(getContext(), ApiService.class)
                .isNewUser(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void updateApp(UpdateVersion body, Dispatcher<UnionVersion> dispatcher) {
        // App update check, returning UnionVersion.
        VolleyUtils.getService(getContext(), ApiService.class)
                .updateApp(getContext(), body, dispatcher);
    }

    @Override
    public void getShareMessage(ShareConfigData body, Dispatcher<UnionShareInfo> dispatcher) {
        // Share message lookup built from the caller's ShareConfigData body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getShareMessage(getContext(), body, dispatcher);
    }

    @Override
    public void getIpInfo(Dispatcher<UnionIpInfo> dispatcher) {
        // IP info request sent with a fresh default body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getIpInfo(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void kolReward(AttributeBody body, Dispatcher<None> dispatcher) {
        // The interface name kolReward maps to ApiService.postKolReward, and the AttributeBody
        // passes through as is.
        VolleyUtils.getService(getContext(), ApiService.class)
                .postKolReward(getContext(), body, dispatcher);
    }

    @Override
    public void getCanDeleteAccount(Dispatcher<DeleteAccountRequest> dispatcher) {
        // Account deletion eligibility check; its result type is DeleteAccountRequest, the same as
        // postDeleteAccount.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getCanDeleteAccount(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void postDeleteAccount(Dispatcher<DeleteAccountRequest> dispatcher) {
        // Account deletion itself, also sent with a new default body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .postDeleteAccount(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void getTranslateInfo(TranslateInfo body, Dispatcher<UnionTranslate> dispatcher) {
        // Translation request with a TranslateInfo body.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getTranslateInfo(getContext(), body, dispatcher);
    }

    @Override
    public void checkPst(CheckPstRequest body, Dispatcher<PstResult> dispatcher) {
        // Sends a CheckPstRequest body and reports the outcome as a PstResult.
        VolleyUtils.getService(getContext(), ApiService.class)
                .checkPst(getContext(), body, dispatcher);
    }

    @Override
    public void getConsentModeData(Dispatcher<UnionConsentData> dispatcher) {
        // Consent mode data fetch, which pairs with postConsentModeSetting below.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getConsentModeData(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void postConsentModeSetting(ConsentModeRequest body, Dispatcher<None> dispatcher) {
        // Saves the consent settings supplied in the ConsentModeRequest.
        VolleyUtils.getService(getContext(), ApiService.class)
                .postConsentModeSetting(getContext(), body, dispatcher);
    }

    /**
     * Meets the interface with an empty body; this client holds no state to clear, so calling it
     * changes nothing.
     */
    @Override
    public void reset() {

    }

    /**
     * 获取订单信息
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void getOrderInfo(GetOrderRequest body, Dispatcher<UnionGetOrder> dispatcher) {
        // Named getOrderInfo in the interface but forwards to ApiService.getOrder.
        VolleyUtils.getService(getContext(), ApiService.class)
                .getOrder(getContext(), body, dispatcher);
    }

    /**
     * 获取用户初始化信息
     *
     * @param dispatcher
     */
    @Override
    public void getUserInit(Dispatcher<UnionUserInit> dispatcher) {
        // User init data request; it takes no caller input, so a new default body is used.
        VolleyUtils.getService(getContext(), ApiService.class).getUserInit(getContext(),
                new UnionReqBody(), dispatcher);
    }

    /**
     * 获取用户绑定信息
     *
     * @param dispatcher
     */
    @Override
    public void getUserBindInfo(Dispatcher<UnionUserBindInfo> dispatcher) {
        // Bind info fetch, sent with a new default body.
        VolleyUtils.getService(getContext(), ApiService.class).getUserBindInfo(getContext(),
                new UnionReqBody(), dispatcher);
    }

    /**
     * 提交年龄
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void postSaveAge(UnionReqBody body, Dispatcher<None> dispatcher) {
        // Age submission, where the caller fills the base request body.
        VolleyUtils.getService(getContext(), ApiService.class).postSaveAge(getContext(), body,
                dispatcher);
    }

    /**
     * 获取登录UI配置
     *
     * @param dispatcher
     */
    @Override
    public void getLoginUIConfig(Dispatcher<UnionLoginUIConfig> dispatcher) {
        // Login UI configuration, fetched with a new default body.
        VolleyUtils.getService(getContext(), ApiService.class).getLoginUIConfig(getContext(),
                new UnionReqBody(), dispatcher);
    }

    /**
     * 检测弹窗
     *
     * @param body       body
     * @param dispatcher dispatcher
     */
    @Override
    public void getCheckPopup(UnionRoleBaseRequest body,
                              Dispatcher<UnionCheckPopup> dispatcher) {
        // Popup check with a role-based request body, the same body type that postPopupContent
        // takes.
        VolleyUtils.getService(getContext(), ApiService.class).getCheckPopup(getContext(),
                body, dispatcher);
    }

    /**
     * 获取弹窗内容
     *
     * @param body       body
     * @param dispatcher dispatcher
     */
    @Override
    public void postPopupContent(UnionRoleBaseRequest body,
                                 Dispatcher<UnionPopupContent> dispatcher) {
        // Takes the same UnionRoleBaseRequest type as getCheckPopup and returns the popup content
        // as UnionPopupContent.
        VolleyUtils.getService(getContext(), ApiService.class).postPopupContent(getContext(),
                body, dispatcher);
    }

    /**
     * 刷新积分
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void refreshPoints(UnionRoleBaseRequest body,
                              Dispatcher<UnionPoints> dispatcher) {
        // refreshPoints forwards to ApiService.postRefreshPoints.
        VolleyUtils.getService(getContext(), ApiService.class).postRefreshPoints(getContext(),
                body, dispatcher);
    }

    @Override
    public void toPointsMall(PointsLoginRequest body, Dispatcher<UnionUrl> dispatcher) {
        // Points mall entry: forwards to postPointsLogin and returns a UnionUrl.
        VolleyUtils.getService(getContext(), ApiService.class).postPointsLogin(getContext(), body,
                dispatcher);
    }

    /**
     * 上传游戏日志
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void uploadGameLog(GamePointLog body, Dispatcher<None> dispatcher) {
        // Game point logs go to PointLogService, a separate service class from ApiService, through
        // its postUploadGameLog method.
        VolleyUtils.getService(getContext(), PointLogService.class).postUploadGameLog(getContext(),
                body, dispatcher);
    }

    /**
     * 问卷调查检查
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void questionnaireCheck(QuestionnaireRequest body,
                                   Dispatcher<UnionQuestionnaire> dispatcher) {
        // questionnaireCheck maps to postQuestionnaireCheck on ApiService.
        VolleyUtils.getService(getContext(), ApiService.class)
                .postQuestionnaireCheck(getContext(), body, dispatcher);
    }

    /**
     * 获取账号状态
     *
     * @param body
     * @param dispatcher
     */
    @Override
    public void getUserStatus(UnionRoleBaseRequest body,
                              Dispatcher<UnionStatus> dispatcher) {
        // Account status lookup with a role-based body, returning UnionStatus.
        VolleyUtils.getService(getContext(), ApiService.class).getUserStatus(getContext(),
                body, dispatcher);
    }

    /**
     * 获取手机绑定配置
     *
     * @param dispatcher
     */
    @Override
    public void getPhoneBindConfig(Dispatcher<UnionPhoneBindConfig> dispatcher) {
        // Phone bind configuration, fetched with a new default body.
        VolleyUtils.getService(getContext(), ApiService.class).getPhoneBindConfig(getContext(),
                new UnionReqBody(), dispatcher);
    }

    @Override
    public void postSendBindSms(SendSmsBindPhone body, Dispatcher<None> dispatcher) {
        // Sends the bind SMS, using the same SendSmsBindPhone body type as postBindPhone.
        VolleyUtils.getService(getContext(), ApiService.class).postSendBindSms(getContext(),
                body, dispatcher);
    }

    @Override
    public void postBindPhone(SendSmsBindPhone body, Dispatcher<UnionUser> dispatcher) {
        // Completes phone binding and returns the updated UnionUser.
        VolleyUtils.getService(getContext(), ApiService.class).postBindPhone(getContext(), body,
                dispatcher);
    }

    /**
     * 获取事件执行配置
     * @param dispatcher
     */
    @Override
    public void getEventConfigs(Dispatcher<EventConfig> dispatcher) {
        // Event configuration is the first of three calls served by EventService, sent with a new
        // default body.
        VolleyUtils.getService(getContext(), EventService.class).getEventConfigs(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void updateTaskStatus(TaskStatusRequest body, Dispatcher<SyncDataTask> dispatcher) {
        // Task status update returns a SyncDataTask, the same type getPreReportTask reports.
        VolleyUtils.getService(getContext(), EventService.class).updateTaskStatus(getContext(), body, dispatcher);
    }

    @Override
    public void getPreReportTask(PreReportRequest body, Dispatcher<SyncDataTask> dispatcher) {
        // Pre-report task fetch through EventService.
        VolleyUtils.getService(getContext(), EventService.class).getPreReportTask(getContext(), body, dispatcher);
    }

    @Override
    public void getUnReadStatus(Dispatcher<JsonObject> dispatcher) {
        // Unread status comes from CsService as a raw JsonObject.
        VolleyUtils.getService(getContext(), CsService.class).getUnReadStatus(getContext(), new UnionReqBody(), dispatcher);
    }

    @Override
    public void uploadHeartbeatLogs(UploadLogs body, Dispatcher<String> dispatcher) {
        // Heartbeat logs use their own LogHbService and its uploadHbLogs method, kept apart from
        // the LogService used by uploadLogs.
        VolleyUtils.getService(getContext(), LogHbService.class).uploadHbLogs(getContext(), body, dispatcher);
    }

    @Override
    public void reportOpenNotification(ReportOpenNotification body, Dispatcher<JsonObject> dispatcher) {
        // Notification-open reports go to MessageService, and the reply is an untyped JsonObject.
        VolleyUtils.getService(getContext(), MessageService.class).reportOpenNotification(getContext(), body, dispatcher);
    }

    /**
     * 上报adjustId
     * @param body
     * @param dispatcher
     */
    @Override
    public void uploadAdjustId(UploadAdjustIdRequest body, Dispatcher<None> dispatcher) {
        // This is the first of three SdkService uploads, each of which returns no payload.
        VolleyUtils.getService(getContext(), SdkService.class).uploadAdjustId(getContext(), body, dispatcher);
    }

    /**
     * 上报appsflyerId
     * @param body
     * @param dispatcher
     */
    @Override
    public void uploadAppsFlyerId(UploadAppsFlyerIdRequest body, Dispatcher<None> dispatcher) {
        // Attribution id upload, the second SdkService call.
        VolleyUtils.getService(getContext(), SdkService.class).uploadAppsFlyerId(getContext(), body, dispatcher);
    }

    /**
     * 上报firebase token
     * @param body
     * @param dispatcher
     */
    @Override
    public void uploadFirebaseToken(UploadFirebaseTokenRequest body, Dispatcher<None> dispatcher) {
        // Token upload, the third SdkService call.
        VolleyUtils.getService(getContext(), SdkService.class).uploadFirebaseToken(getContext(), body, dispatcher);
    }

    /**
     * 公告
     * @param dispatcher
     */
    @Override
    public void getAnnouncement(Dispatcher<JsonObject> dispatcher) {
        // Announcement fetch from GameService with a new default body; like the list and detail
        // calls below, it returns a JsonObject.
        VolleyUtils.getService(getContext(), GameService.class).getAnnouncement(getContext(), new UnionReqBody(), dispatcher);
    }

    /**
     * 公告列表
     * @param body
     * @param dispatcher
     */
    @Override
    public void getAnnouncementList(GetAnnouncementList body, Dispatcher<JsonObject> dispatcher) {
        // Announcement list, where the caller's GetAnnouncementList body passes through to
        // GameService.
        VolleyUtils.getService(getContext(), GameService.class).getAnnouncementList(getContext(), body, dispatcher);
    }

    /**
     * 公告详情
     * @param body
     * @param dispatcher
     */
    @Override
    public void getAnnouncementDetail(GetAnnouncementDetail body, Dispatcher<JsonObject> dispatcher) {
        // Announcement detail, the last GameService call, taking the caller's
        // GetAnnouncementDetail body.
        VolleyUtils.getService(getContext(), GameService.class).getAnnouncementDetail(getContext(), body, dispatcher);
    }
}
