/*
 * Declares the asynchronous client contract for the SDK's server operations: login and account
 * binding, orders and receipts, configuration, logs, consent, ads, announcements and account
 * deletion. Every method returns void, and every one except reset takes a Dispatcher as its last
 * parameter, so results and errors arrive through that dispatcher rather than as return values.
 * Most methods also take a request object describing the call; those with only a dispatcher take
 * no input from the caller.
 */
package com.dalrevex.sdk.http.client;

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

import java.util.List;

/**
 * Implementations decide how each call is sent; the dispatcher's type parameter fixes the type
 * delivered on success, for example UnionUser for the sign-in methods.
 */
public interface BaseClient {
    void getCheckPopup(UnionRoleBaseRequest req, Dispatcher<UnionCheckPopup> callback);

    void postPopupContent(UnionRoleBaseRequest request, Dispatcher<UnionPopupContent> callback);

    void setCloudCustomData(final SetCloudCustomData body, final Dispatcher<None> callback);

    /**
     * Delivers a raw JsonObject instead of a bean, so callers read its fields by name; isNewUser
     * and the announcement methods do the same.
     */
    void getUnReadStatus(Dispatcher<JsonObject> callback);

    void getEventConfigs(Dispatcher<EventConfig> callback);

    void uploadGameLog(GamePointLog body, Dispatcher<None> callback);

    void getOrderInfo(GetOrderRequest body, Dispatcher<UnionGetOrder> callback);

    /**
     * The only member without a dispatcher; it takes nothing and returns nothing, so any state it
     * clears belongs to the implementation.
     */
    void reset();

    void uploadHeartbeatLogs(UploadLogs uploadLogs, Dispatcher<String> callback);

    /**
     * Two-argument form; the overload below adds a disableEncrypt flag, and which value this form
     * uses is up to the implementation.
     */
    void uploadLogs(UploadLogs uploadLogs, Dispatcher<String> callback);

    void uploadLogs(UploadLogs uploadLogs, boolean disableEncrypt, Dispatcher<String> callback);

    void getSdkConfig(GetSdkConfig body, Dispatcher<UnionConfig> callback);

    /**
     * Receipt verification and order creation both deliver UnionOrderInfo, so one handler type can
     * serve both calls.
     */
    void verifyReceiptData(final VerifyOrderBody body, final Dispatcher<UnionOrderInfo> callback);

    void createOrder(final CreateOrder body, final Dispatcher<UnionOrderInfo> callback);

    void isNewUser(Dispatcher<JsonObject> callback);

    void signInWithVisitorId(UnionReqBody body, Dispatcher<UnionUser> callback);

    void signInWithBindThird(LoginWithBindThird body, Dispatcher<UnionUser> callback);

    void loginByUsernameAndPwd(SignInAccountBody body, Dispatcher<UnionUser> callback);

    void bindWithUsernameAndPwd(BindAccountRequest body, Dispatcher<UnionUser> callback);

    void forgotPassword(ForgotPasswordRequest body, Dispatcher<None> callback);

    void sendCaptchaToEmail(SendCodeBody body, Dispatcher<None> callback);

    /**
     * This overload takes no request body, while the overload below accepts an explicit
     * SignInWithAccessToken, so any token this form sends is not supplied by the caller.
     */
    void signInWithAccessToken(Dispatcher<UnionUser> callback);

    void signInWithAccessToken(SignInWithAccessToken body, Dispatcher<UnionUser> callback);

    void changePassword(ChangePasswordRequest body, Dispatcher<None> callback);

    void updateApp(UpdateVersion body, Dispatcher<UnionVersion> callback);

    void getUserInit(Dispatcher<UnionUserInit> callback);

    void getUserBindInfo(Dispatcher<UnionUserBindInfo> callback);

    void getPhoneBindConfig(Dispatcher<UnionPhoneBindConfig> callback);

    void postSendBindSms(SendSmsBindPhone body, Dispatcher<None> callback);

    /**
     * Reuses SendSmsBindPhone, the same request type as postSendBindSms, but delivers a UnionUser
     * instead of None.
     */
    void postBindPhone(SendSmsBindPhone body, Dispatcher<UnionUser> callback);

    void postCheckBind(UnionReqBody reqBody, Dispatcher<BindStatus> callback);

    /**
     * Takes the generic UnionReqBody, unlike onlyLoginByThird, which takes SignInWithThird.
     */
    void onlyBindThird(UnionReqBody body, Dispatcher<UnionUser> callback);

    void onlyLoginByThird(SignInWithThird body, Dispatcher<UnionUser> callback);

    void getLoginUIConfig(Dispatcher<UnionLoginUIConfig> callback);

    void getConsentModeData(Dispatcher<UnionConsentData> callback);

    void postConsentModeSetting(ConsentModeRequest body, Dispatcher<None> callback);

    void checkPst(final CheckPstRequest body, Dispatcher<PstResult> callback);

    void getIpInfo(Dispatcher<UnionIpInfo> callback);

    void getPreReportTask(PreReportRequest body, Dispatcher<SyncDataTask> callback);

    /**
     * Shares SyncDataTask as its result type with getPreReportTask, so both calls deliver the same
     * task shape.
     */
    void updateTaskStatus(TaskStatusRequest body, Dispatcher<SyncDataTask> callback);

    void getTranslateInfo(TranslateInfo body, Dispatcher<UnionTranslate> callback);

    void uploadFirebaseToken(UploadFirebaseTokenRequest body, Dispatcher<None> callback);

    void uploadAdjustId(UploadAdjustIdRequest body, Dispatcher<None> callback);

    void uploadAppsFlyerId(UploadAppsFlyerIdRequest body, Dispatcher<None> callback);

    void getShareMessage(ShareConfigData body, Dispatcher<UnionShareInfo> callback);

    /**
     * The only method here whose dispatcher receives a List, with one AdPosition per element.
     */
    void getAdPosition(AdRequest body, Dispatcher<List<AdPosition>> callback);

    void getUserStatus(UnionRoleBaseRequest body, Dispatcher<UnionStatus> callback);

    void logout(Dispatcher<None> callback);

    /**
     * Takes no request body and delivers a DeleteAccountRequest as its result, the same result
     * type as getCanDeleteAccount.
     */
    void postDeleteAccount(Dispatcher<DeleteAccountRequest> callback);

    void questionnaireCheck(QuestionnaireRequest body, Dispatcher<UnionQuestionnaire> callback);

    /**
     * refreshPoints, getUserStatus and the two popup methods all take UnionRoleBaseRequest.
     */
    void refreshPoints(UnionRoleBaseRequest body, Dispatcher<UnionPoints> callback);

    <T> void generateImUserSig(GenerateImUserSig body, Dispatcher<T> callback);

    void toPointsMall(PointsLoginRequest body, Dispatcher<UnionUrl> callback);

    void postSaveAge(UnionReqBody body, Dispatcher<None> callback);

    void getAnnouncement(Dispatcher<JsonObject> callback);

    void getAnnouncementDetail(GetAnnouncementDetail body, Dispatcher<JsonObject> callback);

    void getAnnouncementList(GetAnnouncementList body, Dispatcher<JsonObject> callback);

    void reportOpenNotification(ReportOpenNotification body, Dispatcher<JsonObject> callback);

    /**
     * reportAdWatch and reportAdBehaviour take the same ReportAdBody and both deliver a String, so
     * the body type alone does not tell the two reports apart.
     */
    void reportAdWatch(ReportAdBody body, Dispatcher<String> callback);

    void reportAdBehaviour(ReportAdBody body, Dispatcher<String> callback);

    void getCanDeleteAccount(Dispatcher<DeleteAccountRequest> callback);

    /**
     * Uses AttributeBody, a request type no other method here takes.
     */
    void kolReward(AttributeBody body, Dispatcher<None> callback);

    /**
     * Like most upload methods here, delivers None, which carries no payload, so the caller learns
     * only success or failure.
     */
    void uploadRoleInfo(UploadRoleInfo body, Dispatcher<None> callback);
}
