/*
 * Declares the Retrofit endpoints for the SDK's login, binding, account, order, configuration,
 * advertising, points and user-centre requests, and Retrofit turns each method into one HTTP
 * request. POST methods send the caller-built RequestBody unchanged, and GET methods write a Map
 * as query parameters. Each reply is converted into Resp wrapping the declared payload type. The
 * methods share no state, but each returned Call can run only once, so a caller must execute or
 * enqueue it a single time, or clone it to retry.
 */
package com.dalrevex.sdk.http.service;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.AdPosition;
import com.dalrevex.sdk.bean.BindStatus;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.PstResult;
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
import com.dalrevex.sdk.bean.UnionShareInfo;
import com.dalrevex.sdk.bean.UnionStatus;
import com.dalrevex.sdk.bean.UnionTranslate;
import com.dalrevex.sdk.bean.UnionUrl;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.bean.UnionUserInit;
import com.dalrevex.sdk.bean.UnionVersion;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.request.DeleteAccountRequest;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService extends UnionService {

    /**
     * The body is passed through without conversion, so the caller picks its media type and
     * encoding; a null body makes Retrofit throw IllegalArgumentException when the request is
     * built.
     */
    @POST("/api/v1/sendEmail")
    Call<Resp<None>> sendCaptchaToEmail(@Body RequestBody map);//发送邮箱验证码

    @POST("/api/v1/login")
    Call<Resp<UnionUser>> loginByUsernameAndPwd(@Body RequestBody map);//用户名登录接口
    /**
     * Posts to the same /api/v1/binding path as onlyBindThird, so the two calls differ only in the
     * body the caller builds.
     */
    @POST("/api/v1/binding")
    Call<Resp<UnionUser>>  bindWithUsernameAndPwd(@Body RequestBody map); //用户名绑定第三方接口

    @POST("/api/v1/third/login")
    Call<Resp<UnionUser>>  signInWithBindThird(@Body RequestBody map); //第三方直接登录接口

    /**
     * Retrofit splits each entry at its first colon, so this call carries CONNECT_TIMEOUT,
     * READ_TIMEOUT and WRITE_TIMEOUT headers set to 10000; the trailing comma is legal Java and
     * adds no entry.
     */
    @Headers({
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000",
    })
    @POST("/api/v1/visitorLogin")
    Call<Resp<UnionUser>> signInWithVisitorId(@Body RequestBody map);

    /**
     * The declaration has no parameters, so Retrofit sends a POST with an empty body, and nothing
     * in it identifies the user.
     */
    @Headers({
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000",
    })
    @POST("/api/v1/tokenRefresh")
    Call<Resp<UnionUser>> signInWithAccessToken();

    /**
     * This overload uses the same tokenRefresh path and sets authorization from its argument per
     * call; Retrofit skips a header whose value is null, so null gives the same request as the
     * overload without arguments.
     */
    @Headers({
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000",
    })
    @POST("/api/v1/tokenRefresh")
    Call<Resp<UnionUser>> signInWithAccessToken(
            @Header("authorization") String authorization);

    /**
     * Order creation and receipt verification set each timeout header to 15000, higher than the
     * 10000 used by the sign-in calls.
     */
    @Headers({
            "CONNECT_TIMEOUT:15000",
            "READ_TIMEOUT:15000",
            "WRITE_TIMEOUT:15000"
    })
    @POST("/api/v1/order")
    Call<Resp<UnionOrderInfo>> createOrder(@Body RequestBody map);

    @Headers({
            "CONNECT_TIMEOUT:15000",
            "READ_TIMEOUT:15000",
            "WRITE_TIMEOUT:15000"
    })
    @POST("/api/v1/verify")
    Call<Resp<UnionOrderInfo>> verifyReceiptData(@Body RequestBody map);

    @POST("/api/v1/resetPassword")
    Call<Resp<None>> forgotPassword(@Body RequestBody map);

    @POST("/api/v1/changePassword")
    Call<Resp<None>> changePassword(@Body RequestBody map);

    /**
     * Retrofit writes each map value with toString and URL-encodes it, and a null key or value
     * throws IllegalArgumentException. The IGNORE_ADVERTISING_ID header is also set on
     * getSdkConfig and getEventConfigs.
     */
    @GET("/api/v1/updateApp")
    @Headers({"IGNORE_ADVERTISING_ID: true"})
    Call<Resp<UnionVersion>> updateApp(@QueryMap Map<String, Object> map);

    /**
     * The payload is typed as Object, so its runtime shape depends on the converter, and callers
     * must inspect or cast it.
     */
    @GET("/im/api/v1/genUserSig")
    Call<Resp<Object>> generateImUserSig(@QueryMap Map<String, Object> map);

    /**
     * A raw JsonObject payload leaves field names unchecked, so callers read fields by name and
     * handle any that are absent.
     */
    @GET("/api/v1/isNewUser")
    Call<Resp<JsonObject>> isNewUser();

    @POST("/api/v1/checkBind")
    Call<Resp<BindStatus>> postCheckBind(@Body RequestBody map);

    /**
     * Shares /api/v1/binding with bindWithUsernameAndPwd and returns the same UnionUser payload.
     */
    @POST("/api/v1/binding")
    Call<Resp<UnionUser>> onlyBindThird(@Body RequestBody map);

    @POST("/api/v1/socialiteLogin")
    Call<Resp<UnionUser>> onlyLoginByThird(@Body RequestBody map);

    @POST("/pf/v1/kolReward")
    Call<Resp<None>> postKolReward(@Body RequestBody map);

    /**
     * Like the refresh call without arguments, this is a POST with an empty body.
     */
    @POST("/api/v1/logOut")
    Call<Resp<None>> logout();

    @GET("/api/v1/checkPst")
    Call<Resp<PstResult>> checkPst(@QueryMap Map<String, Object> map);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the other paths here resolve from the host root. The two forms give the same URL only when
     * the base URL has no path.
     */
    @GET("api/v1/ipInfo")
    Call<Resp<UnionIpInfo>> getIpInfo();

    /**
     * The payload is a list of positions, so one call returns every position that matches the
     * query map.
     */
    @GET("/api/v1/ad/positions")
    Call<Resp<List<AdPosition>>> getAdPosition(@QueryMap Map<String, Object> map);

    @GET("/api/v1/config")
    @Headers({"IGNORE_ADVERTISING_ID: true"})
    Call<Resp<UnionConfig>> getSdkConfig(@QueryMap Map<String, Object> options);

    @POST("/api/v1/userInfo")
    Call<Resp<None>> setCloudCustomData(@Body RequestBody map);

    @POST("/api/v1/ad/report")
    Call<Resp<String>> reportAdBehaviour(@Body RequestBody map);

    @POST("/api/v1/ad/watchReport")
    Call<Resp<String>> reportAdWatch(@Body RequestBody map);

    @POST("/api/v1/userRole")
    Call<Resp<None>> uploadRoleInfo(@Body RequestBody body);

    /**
     * A POST with an empty body whose reply uses DeleteAccountRequest as its payload, the same
     * type getCanDeleteAccount returns.
     */
    @POST("/api/v1/deleteAccount")
    Call<Resp<DeleteAccountRequest>> postDeleteAccount();

    @GET("/api/v1/canDeleteAccount")
    Call<Resp<DeleteAccountRequest>> getCanDeleteAccount();

    /**
     * The path prefixes /user, /pay, /pf and /points all resolve from the root of the same base
     * URL.
     */
    @GET("/user/v1/getUserStatus")
    Call<Resp<UnionStatus>> getUserStatus(@QueryMap Map<String, Object> map);

    // Token登录
    @POST("/points/web/v1/tokenLogin")
    Call<Resp<UnionUrl>> postPointsLogin(@Body RequestBody map);

    //刷新积分
    @POST("/pay/v1/mySumPoints")
    Call<Resp<UnionPoints>> postRefreshPoints(@Body RequestBody map);



    // 查询token用户绑定信息
    @GET("/user/v1/getUser")
    Call<Resp<UnionUserBindInfo>> getUserBindInfo();

    // 发送绑定手机短信验证码
    @POST("/user/v1/sendBindSms")
    Call<Resp<None>> postSendBindSms(@Body RequestBody map);

    // 绑定手机
    @POST("/user/v1/bindPhone")
    Call<Resp<UnionUser>> postBindPhone(@Body RequestBody map);

    // 获取登录初始化
    @GET("/user/v1/loginInitConfig")
    Call<Resp<UnionLoginUIConfig>> getLoginUIConfig();


    // 获取手机绑定初始化
    @GET("/user/v1/mobileInitConfig")
    Call<Resp<UnionPhoneBindConfig>> getPhoneBindConfig();

    /**
     * The query map follows the same rules as updateApp, so null keys or values fail before
     * anything is sent.
     */
    @GET("/pay/v1/getOrder")
    Call<Resp<UnionGetOrder>> getOrder(@QueryMap Map<String, Object> map);

    //用户初始化
    @GET("/user/v1/getUserInit")
    Call<Resp<UnionUserInit>> getUserInit();

    //保存年龄
    @POST("/user/v1/saveAge")
    Call<Resp<None>> postSaveAge(@Body RequestBody map);


    //获取分享信息
    @GET("/pf/v1/shareConfig")
    Call<Resp<UnionShareInfo>> getShareMessage(@QueryMap Map<String, Object> map);

    //欧盟地区标识
    @GET("/pf/v1/privacy/verifyEUAddress")
    Call<Resp<UnionConsentData>> getConsentModeData();

    //欧盟用户授权操作
    @POST("/pf/v1/privacy/verifySetting")
    Call<Resp<None>> postConsentModeSetting(@Body RequestBody map);

    /**
     * The popup check sends its fields as query parameters, while postPopupContent sends its
     * fields in a body.
     */
    @GET("/pf/web/v1/userCenter/checkPopup")
    Call<Resp<UnionCheckPopup>> getCheckPopup(@QueryMap Map<String, Object> map);

    @POST("/pf/web/v1/userCenter/getPopupContent")
    Call<Resp<UnionPopupContent>> postPopupContent(@Body RequestBody map);

    //翻译
    @POST("/pf/v1/translate")
    Call<Resp<UnionTranslate>> getTranslateInfo(@Body RequestBody map);

    /*
     * 问卷调查接口
     * */
    @POST("/customer/questionnaire/check")
    Call<Resp<UnionQuestionnaire>> postQuestionnaireCheck(@Body RequestBody map);
}
