/*
 * Sends every SDK network request through one of two transports, chosen by the device's Android
 * API level: Volley below 21, and Retrofit with OkHttp at 21 and above. init reads the environment
 * and region from manifest metadata and string resources, builds a base URL for each service, and
 * registers it with the matching helper's setService. The request methods then fetch those
 * services through getService, so init has to run before any request. Each request method passes
 * the same request object either directly to the Volley service, together with the dispatcher and
 * type token, or as headers plus a JSON body or query map to a Retrofit call that is enqueued with
 * a ResponseCallback. changeApiDomain and changeEventDomain later re-register a single service
 * each.
 */
package com.dalrevex.sdk.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.callback.ResponseCallback;
import com.dalrevex.sdk.http.request.AttributeBody;
import com.dalrevex.sdk.http.request.BindWithAccount;
import com.dalrevex.sdk.http.request.ChangePassword;
import com.dalrevex.sdk.http.request.CheckPstRequest;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.ForgotPassword;
import com.dalrevex.sdk.http.request.GamePointLog;
import com.dalrevex.sdk.http.request.GenerateImUserSig;
import com.dalrevex.sdk.http.request.GetAnnouncementDetail;
import com.dalrevex.sdk.http.request.GetAnnouncementList;
import com.dalrevex.sdk.http.request.GetAvatarList;
import com.dalrevex.sdk.http.request.GetOrderRequest;
import com.dalrevex.sdk.http.request.GetSdkConfig;
import com.dalrevex.sdk.http.request.LoginByPartner;
import com.dalrevex.sdk.http.request.LoginForWam;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.MegIdRequest;
import com.dalrevex.sdk.http.request.PageRequest;
import com.dalrevex.sdk.http.request.PointsLoginRequest;
import com.dalrevex.sdk.http.request.PreReportRequest;
import com.dalrevex.sdk.http.request.QuestionnaireRequest;
import com.dalrevex.sdk.http.request.RefreshPointsRequest;
import com.dalrevex.sdk.http.request.ReportAdBehaviour;
import com.dalrevex.sdk.http.request.ReportOpenNotification;
import com.dalrevex.sdk.http.request.SendGuardCode;
import com.dalrevex.sdk.http.request.SendSmsBindPhone;
import com.dalrevex.sdk.http.request.SetCloudCustomData;
import com.dalrevex.sdk.http.request.ShareConfigData;
import com.dalrevex.sdk.http.request.SignInWithAccessToken;
import com.dalrevex.sdk.http.request.SignInWithAccount;
import com.dalrevex.sdk.http.request.SignInWithThird;
import com.dalrevex.sdk.http.request.TaskStatusRequest;
import com.dalrevex.sdk.http.request.TranslateInfo;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.http.request.UpdateUserInfo;
import com.dalrevex.sdk.http.request.UpdateVersion;
import com.dalrevex.sdk.http.request.UploadAdjustId;
import com.dalrevex.sdk.http.request.UploadAppsFlyerId;
import com.dalrevex.sdk.http.request.UploadFirebaseToken;
import com.dalrevex.sdk.http.request.UploadLogs;
import com.dalrevex.sdk.http.request.UploadRoleInfo;
import com.dalrevex.sdk.http.request.VerifyPreRegisterReceiptData;
import com.dalrevex.sdk.http.request.VerifyReceiptData;
import com.dalrevex.sdk.http.request.VerifyReceiptDataWithOrderId;
import com.dalrevex.sdk.http.request.WelfareRewardRequest;
import com.dalrevex.sdk.http.service.ApiService;
import com.dalrevex.sdk.http.service.CsService;
import com.dalrevex.sdk.http.service.EventService;
import com.dalrevex.sdk.http.service.GameService;
import com.dalrevex.sdk.http.service.LogHbService;
import com.dalrevex.sdk.http.service.LogService;
import com.dalrevex.sdk.http.service.MessageService;
import com.dalrevex.sdk.http.service.PointLogService;
import com.dalrevex.sdk.http.service.SdkService;
import com.dalrevex.sdk.http.utils.HeaderFactory;
import com.dalrevex.sdk.http.utils.RetrofitUtils;
import com.dalrevex.sdk.http.volley.VolleyUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The class holds no state of its own. All configuration lives in VolleyUtils, RetrofitUtils and
 * AuthManager, which is why every member is static. The transport choice is made again on each
 * call from Build.VERSION.SDK_INT, and that value does not change while the process runs.
 */
public class UnionHttpApi {

    /**
     * 初始化Http请求服务
     */
    public static void init(Context context) {
        // UNION_ENV decides the URL suffix for most services, and for the message and event
        // services it decides whether the sandbox resource is used.
        String envStr = MetaData.getInstance(context).getValue("UNION_ENV");
        // Logs the raw metadata value before it is mapped, so "release" shows up here even though
        // the suffix applied below is empty.
        Log.e("TAG", "UnionHttpApi init: "+envStr);
        // The value "release" becomes an empty suffix, so production resource URLs are used
        // unchanged. Any other value is appended as written. For example, "sandbox" turns
        // union_log_url into union_log_url + "sandbox".
        String env = TextUtils.equals(envStr, "release") ? "" : envStr;
        // UNION_REGION affects only ApiService. It feeds both getGenerateDomain and suffixRule for
        // that one registration.
        String region = MetaData.getInstance(context).getValue("UNION_REGION");
        // api_url is a string-array resource. When the array is empty, setBaseUrl is skipped on
        // either transport, and the helper keeps whatever base URL list it already had.
        String[] urls = Resource.getStringArrayValue(context, "api_url");
        // union_base_url is passed to setDomainFormat unconditionally, even when api_url is empty.
        String unionBaseUrl = Resource.getStringValue(context, "union_base_url");
        // Evaluated once for the whole of init. Each transport helper has its own registry, so
        // only the branch that matches this device gets populated.
        boolean useVolley = isLessThan21();
        if (useVolley) {
            if (urls.length > 0) {
                Logger.print("UnionHttpApi - init ", "api_url length", urls.length + "");
                // Only the Volley helper receives the base URL list in this branch. The Retrofit
                // branch below does the same for RetrofitUtils.
                VolleyUtils.setBaseUrl(urls);
            }
            // The domain format is set before any service is registered. Both branches keep this
            // order.
            VolleyUtils.setDomainFormat(unionBaseUrl);
            //日志地址
            VolleyUtils.setService(context, Resource.getStringValue(context, "union_log_url") + env, LogService.class);
            // ApiService is the only service registered through the four-argument setService. Its
            // URL is union_api_url plus env, followed by "-" and the region when a region is set,
            // and suffixRule supplies "rg" or "". Example: env "sandbox" with region "eu" gives
            // union_api_url + "sandbox-eu" and the suffix "rg".
            VolleyUtils.setService(context, getGenerateDomain(region, Resource.getStringValue(context, "union_api_url") + env), suffixRule(region), ApiService.class);
            //客服地址
            VolleyUtils.setService(context, Resource.getStringValue(context, "union_customer_url") + env, CsService.class);
            //获取公告地址
            VolleyUtils.setService(context, Resource.getStringValue(context, "union_games_url") + env, GameService.class);
            //获取消息系统地址
            VolleyUtils.setService(context,
                    (env.equals("sandbox")) ? Resource.getStringValue(context, "union_msg_sandbox_url") : Resource.getStringValue(context, "union_msg_url"),
                    MessageService.class);
           // SdkService follows the same rule as the log, customer and games services: the
           // resource URL plus the env suffix, with no region.
           VolleyUtils.setService(context,Resource.getStringValue(context,"union_sdk_url")+env,SdkService.class);

           // The heartbeat log service has its own resource, union_sdkhb_url, separate from
           // union_log_url, and it gets the same env suffix.
           VolleyUtils.setService(context,Resource.getStringValue(context,"union_sdkhb_url")+env,LogHbService.class);

           // Like the message service above, the event URL never carries the env suffix. Env
           // "sandbox" selects union_event_sandbox_url, and every other value, including
           // non-release ones such as "test", uses union_event_url as it is.
           VolleyUtils.setService(context,
               (env.equals("sandbox")) ? Resource.getStringValue(context, "union_event_sandbox_url") : Resource.getStringValue(context, "union_event_url"),
               EventService.class);

           // The point log service is the last registration and uses the same resource-plus-env
           // rule.
           VolleyUtils.setService(context,Resource.getStringValue(context,"union_point_log_url")+env,PointLogService.class);

        } else {
            // The Retrofit branch mirrors the Volley branch call for call. A new service must be
            // registered in both branches so that devices on either side of API 21 can reach it.
            if (urls.length > 0) {
                Logger.print("UnionHttpApi - init ", "api_url length", urls.length + "");
                RetrofitUtils.setBaseUrl(urls);
            }
            // The domain format is set before the services, in the same order as in the Volley
            // branch.
            RetrofitUtils.setDomainFormat(unionBaseUrl);
            RetrofitUtils.setService(context, Resource.getStringValue(context, "union_log_url") + env, LogService.class);
            // Uses the same ApiService URL expression as the Volley branch. changeApiDomain
            // rebuilds it with the identical formula, so all three copies must change together.
            RetrofitUtils.setService(context, getGenerateDomain(region, Resource.getStringValue(context, "union_api_url") + env), suffixRule(region), ApiService.class);
            RetrofitUtils.setService(context, Resource.getStringValue(context, "union_customer_url") + env, CsService.class);
            RetrofitUtils.setService(context, Resource.getStringValue(context, "union_games_url") + env, GameService.class);
            // For the message service, sandbox picks its own resource, and every other env uses
            // union_msg_url with no suffix.
            RetrofitUtils.setService(context,
                    (env.equals("sandbox")) ? Resource.getStringValue(context, "union_msg_sandbox_url") : Resource.getStringValue(context, "union_msg_url"),
                    MessageService.class);
            // The SDK, heartbeat and point log services are suffixed with env exactly as in the
            // Volley branch.
            RetrofitUtils.setService(context,Resource.getStringValue(context,"union_sdk_url")+env,SdkService.class);
            RetrofitUtils.setService(context,Resource.getStringValue(context,"union_sdkhb_url")+env,LogHbService.class);
            // The event URL is selected as in the Volley branch, and changeEventDomain repeats the
            // same selection.
            RetrofitUtils.setService(context,(env.equals("sandbox")) ? Resource.getStringValue(context, "union_event_sandbox_url") : Resource.getStringValue(context, "union_event_url"),
                EventService.class);
            RetrofitUtils.setService(context,Resource.getStringValue(context,"union_point_log_url")+env,PointLogService.class);
        }

        // Registers URL paths with AuthManager after both transport branches have run, so it
        // applies whichever branch was taken. The list holds the token refresh, visitor, social,
        // third-party, binding, plain, partner and wam login paths plus /user/v1/bindPhone. An
        // endpoint belongs to this set only if its exact path string is added here.
        AuthManager.setNeedPersistedUrs(new String []{"/api/v1/tokenRefresh", "/api/v1/visitorLogin", "/api/v1/socialiteLogin", "/api/v1/third/login", "/api/v1/binding", "/api/v1/login", "/api/v1/partnerLogin", "/api/v1/wamLogin"
                ,"/user/v1/bindPhone"
        });

    }

    /**
     * Rebuilds only the ApiService URL from the current UNION_ENV and UNION_REGION metadata, using
     * the same formula as init. The base URL list, the domain format and every other service keep
     * the values init gave them.
     */
    public static void changeApiDomain(Context context) {
        String envStr = MetaData.getInstance(context).getValue("UNION_ENV");
        String env = TextUtils.equals(envStr, "release") ? "" : envStr;
        String region = MetaData.getInstance(context).getValue("UNION_REGION");

        // Uses the same API-level test as init, so the new registration lands in the registry that
        // the request methods read from.
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.setService(context, getGenerateDomain(region, Resource.getStringValue(context, "union_api_url") + env), suffixRule(region), ApiService.class);
        } else {
            RetrofitUtils.setService(context, getGenerateDomain(region, Resource.getStringValue(context, "union_api_url") + env), suffixRule(region), ApiService.class);
        }
    }
        /**
         * 切换事件上报域名
         * @param context 上下文
         */
    public static void changeEventDomain(Context context) {
        // Only the environment is read here. The region plays no part because the event URL never
        // carries a region.
        String envStr = MetaData.getInstance(context).getValue("UNION_ENV");
        String env = TextUtils.equals(envStr, "release") ? "" : envStr;

        // 根据Android版本选择不同的请求框架
        boolean useVolley = isLessThan21();
        // The same registry split applies as in init: re-registering on the other transport would
        // have no effect on this device.
        if (useVolley) {
            // SDK 21以下使用Volley框架
            VolleyUtils.setService(context,
                (env.equals("sandbox")) ? Resource.getStringValue(context, "union_event_sandbox_url") : Resource.getStringValue(context, "union_event_url"),
                EventService.class);
        } else {
            // SDK 21及以上使用Retrofit框架
            RetrofitUtils.setService(context,
                (env.equals("sandbox")) ? Resource.getStringValue(context, "union_event_sandbox_url") : Resource.getStringValue(context, "union_event_url"),
                EventService.class);
        }
    }

    /**
     * Appends "-" and the region to the base domain. When the region is null or empty, which
     * TextUtils.isEmpty treats alike, the base domain is returned unchanged. Example: base "X"
     * with region "sg" gives "X-sg".
     */
    private static String getGenerateDomain(String region, String baseDomain) {
        if (TextUtils.isEmpty(region))
            return baseDomain;
        return baseDomain + "-" + region;
    }

    /**
     * Returns the fixed string "rg" whenever a region is set, and "" otherwise. It is passed
     * alongside the regional domain, only for ApiService.
     */
    private static String suffixRule(String region) {
        if (TextUtils.isEmpty(region))
            return "";
        return "rg";
    }

    /**
     * Serializes the request with a new Gson instance into a JSON string and wraps it as an OkHttp
     * body with media type application/json. Under Gson's default settings, null and transient
     * fields are left out of the JSON.
     */
    private static RequestBody createBody(UnionReqBody reqBody) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reqBody);
        return RequestBody.create(strEntity, MediaType.parse("application/json"));
    }
    /**
     * Converts the request object into a field map with GsonUtils.object2Map. It is used for
     * Retrofit endpoints that take their parameters as a map rather than a JSON body. The Volley
     * path always receives the request object itself.
     */
    private static Map<String, Object> createQueryMap(UnionReqBody reqBody) {
        return GsonUtils.object2Map(reqBody);
    }

    /**
     * API level 21 is the split point: below it every call goes through VolleyUtils, and at or
     * above it through RetrofitUtils.
     */
    private static boolean isLessThan21() {
        return Build.VERSION.SDK_INT < 21;
    }


    /**
     * Follows the pattern every request method uses. The Volley service receives context, the
     * request object, the dispatcher and the token directly. Retrofit receives headers from
     * HeaderFactory.create(context) and the object as a JSON body, and its call is enqueued with a
     * ResponseCallback that holds the context, the dispatcher and the TypeToken<Resp<T>>
     * describing the expected reply.
     */
    public static <T> void verifyPreRegisterReceiptData(Context context, VerifyPreRegisterReceiptData receiptData, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).verifyPreRegisterReceiptData(context, receiptData, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).verifyPreRegisterReceiptData(HeaderFactory.create(context), createBody(receiptData)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Same route as the pre-register variant, but through ApiService.verifyReceiptData. The
     * receipt object goes whole to Volley and as a JSON body to Retrofit.
     */
    public static <T> void verifyReceiptData(Context context, VerifyReceiptData receiptData, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).verifyReceiptData(context, receiptData, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).verifyReceiptData(HeaderFactory.create(context), createBody(receiptData)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Receipt verification whose request type carries an order id. Both transports call
     * verifyReceiptDataWithOrderId on ApiService, with the Retrofit side serializing the object to
     * JSON.
     */
    public static <T> void verifyReceiptDataWithOrderId(Context context, VerifyReceiptDataWithOrderId verifyReceiptDataWithOrderId, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).verifyReceiptDataWithOrderId(context, verifyReceiptDataWithOrderId, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).verifyReceiptDataWithOrderId(HeaderFactory.create(context), createBody(verifyReceiptDataWithOrderId)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Takes no request parameters. Volley is handed a new empty UnionReqBody, while the Retrofit
     * call carries only the default headers and no body.
     */
    public static <T> void getUserInfo(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getUserInfo(context, new UnionReqBody(), dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getUserInfo(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * The caller's UpdateUserInfo is sent as a JSON body on Retrofit and passed unchanged to
     * Volley. Which fields reach the server depends on what Gson serializes.
     */
    public static <T> void updateUserInfo(Context context, UpdateUserInfo updateUserInfo, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).updateUserInfo(context, updateUserInfo, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).updateUserInfo(HeaderFactory.create(context), createBody(updateUserInfo)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * A parameterless ApiService query: an empty UnionReqBody for Volley, and headers only for
     * Retrofit.
     */
    public static <T> void getPlayingGameList(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getPlayingGameList(context, new UnionReqBody(), dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getPlayingGameList(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * The avatar request is turned into a query map for Retrofit rather than a JSON body, so its
     * fields travel as map entries built by object2Map.
     */
    public static <T> void getAvatarList(Context context, GetAvatarList getAvatarList, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getAvatarList(context, getAvatarList, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getAvatarList(HeaderFactory.create(context), createQueryMap(getAvatarList)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }


    /**
     * Sends the SendGuardCode request to ApiService.sendCaptchaToEmail, as JSON on Retrofit.
     */
    public static <T> void sendCaptchaToEmail(Context context, SendGuardCode sendGuardCode, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).sendCaptchaToEmail(context, sendGuardCode, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).sendCaptchaToEmail(HeaderFactory.create(context), createBody(sendGuardCode)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Accepts a plain UnionReqBody built by the caller and forwards it unchanged to Volley, or as
     * a JSON body to Retrofit.
     */
    public static <T> void postCheckBind(Context context, UnionReqBody reqBody, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postCheckBind(context, reqBody, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postCheckBind(HeaderFactory.create(context), createBody(reqBody)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * The no-argument overload sends an empty UnionReqBody on both transports. For Retrofit it is
     * first turned into a query map, so only whatever object2Map produces for an empty body is
     * sent.
     */
    public static <T> void getAdPosition(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getAdPosition(context, new UnionReqBody(), dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getAdPosition(HeaderFactory.create(context),
                    createQueryMap(new UnionReqBody()))
                    .enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Same endpoint as the overload above, but the caller's fields become the Retrofit query map
     * or are handed whole to Volley.
     */
    public static <T> void getAdPosition(Context context, UnionReqBody reqBody, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getAdPosition(context, reqBody, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getAdPosition(HeaderFactory.create(context),
                    createQueryMap(reqBody))
                    .enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Both this method and reportAdWatch take a ReportAdBehaviour but call different ApiService
     * methods. Choosing the method is what separates the two reports.
     */
    public static <T> void reportAdBehaviour(Context context, ReportAdBehaviour reportAdBehaviour, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).reportAdBehaviour(context, reportAdBehaviour, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).reportAdBehaviour(HeaderFactory.create(context), createBody(reportAdBehaviour)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Sends the same request type as reportAdBehaviour, but to ApiService.reportAdWatch, as a JSON
     * body on Retrofit.
     */
    public static <T> void reportAdWatch(Context context, ReportAdBehaviour reportAdBehaviour, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).reportAdWatch(context, reportAdBehaviour, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, ApiService.class).reportAdWatch(HeaderFactory.create(context), createBody(reportAdBehaviour)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Goes to CsService, whose base URL init builds from union_customer_url plus env, not to
     * ApiService. There are no parameters: an empty body for Volley and headers only for Retrofit.
     */
    public static <T> void getUnReadStatus(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, CsService.class).getUnReadStatus(context, new UnionReqBody(), dispatcher, token);
        } else {
            RetrofitUtils.getService(context, CsService.class).getUnReadStatus(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Served by GameService, built from union_games_url plus env. A parameterless call: an empty
     * UnionReqBody for Volley and headers only for Retrofit.
     */
    public static <T> void getAnnouncement(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, GameService.class).getAnnouncement(context, new UnionReqBody(), dispatcher, token);
        } else {
            RetrofitUtils.getService(context, GameService.class).getAnnouncement(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Announcement list on GameService. The request fields become a query map on Retrofit.
     */
    public static <T> void getAnnouncementList(Context context, GetAnnouncementList getAnnouncementList, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, GameService.class).getAnnouncementList(context, getAnnouncementList, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, GameService.class).getAnnouncementList(HeaderFactory.create(context), createQueryMap(getAnnouncementList)).
                    enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Announcement detail on GameService, also sent as a query map on Retrofit, so its identifying
     * fields must be ones object2Map keeps.
     */
    public static <T> void getAnnouncementDetail(Context context, GetAnnouncementDetail getAnnouncementDetail, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, GameService.class).getAnnouncementDetail(context, getAnnouncementDetail, dispatcher, token);
        } else {
            RetrofitUtils.getService(context, GameService.class).getAnnouncementDetail(HeaderFactory.create(context), createQueryMap(getAnnouncementDetail))
                    .enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Goes to MessageService, whose URL comes from union_msg_url or the sandbox resource without
     * an env suffix. The notification report is sent as a JSON body on Retrofit.
     */
    public static <T> void reportOpenNotification(Context context, ReportOpenNotification reportOpenNotification, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, MessageService.class).reportOpenNotification(context, reportOpenNotification,
                    dispatcher, token);
        } else {
            RetrofitUtils.getService(context, MessageService.class).reportOpenNotification(HeaderFactory.create(context),
                    createBody(reportOpenNotification)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Uses SdkService, built from union_sdk_url plus env. The id upload is sent as JSON on
     * Retrofit and as the object itself to Volley.
     */
    public  static  <T>  void uploadAdjustId(Context context,  UploadAdjustId uploadAdjustId, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,SdkService.class).uploadAdjustId(context,
                    uploadAdjustId,dispatcher,token);
        }else{
            RetrofitUtils.getService(context,SdkService.class).uploadAdjustId(HeaderFactory.create(context),
                    createBody(uploadAdjustId)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * The same SdkService route as uploadAdjustId, but with the UploadAppsFlyerId request and the
     * service method of that name.
     */
    public  static  <T>  void uploadAppsFlyerId(Context context,  UploadAppsFlyerId uploadAppsFlyerId, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,SdkService.class).uploadAppsFlyerId(context,
                    uploadAppsFlyerId,dispatcher,token);
        }else{
            RetrofitUtils.getService(context,SdkService.class).uploadAppsFlyerId(HeaderFactory.create(context),
                    createBody(uploadAppsFlyerId)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * The third SdkService upload. The UploadFirebaseToken object is serialized by createBody on
     * the Retrofit path.
     */
    public  static  <T>  void uploadFirebaseToken(Context context,  UploadFirebaseToken uploadFirebaseToken, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,SdkService.class).uploadFirebaseToken(context,
                    uploadFirebaseToken,dispatcher,token);
        }else{
            RetrofitUtils.getService(context,SdkService.class).uploadFirebaseToken(HeaderFactory.create(context),
                    createBody(uploadFirebaseToken)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Password change through ApiService, sent as a JSON body on Retrofit.
     */
    public  static  <T>  void changePassword(Context context,  ChangePassword params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,ApiService.class).changePassword(context,params,dispatcher,token);
        }else{
            RetrofitUtils.getService (context,ApiService.class).changePassword(HeaderFactory.create(context),
                    createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Password reset through ApiService. The ForgotPassword object is passed whole to Volley and
     * as JSON to Retrofit.
     */
    public  static  <T>  void forgotPassword(Context context,  ForgotPassword params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,ApiService.class).forgotPassword(context,params,dispatcher,token);
        }else{
            RetrofitUtils.getService (context,ApiService.class).forgotPassword(HeaderFactory.create(context),
                    createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Binds an account using a BindWithAccount request, calling bindWithUsernameAndPwd on the
     * chosen transport.
     */
    public  static  <T>  void bindWithUsernameAndPwd(Context context,  BindWithAccount params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,ApiService.class).bindWithUsernameAndPwd(context,params,dispatcher,token);
        }else{
            RetrofitUtils.getService (context,ApiService.class).bindWithUsernameAndPwd(HeaderFactory.create(context),
                    createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }
    /**
     * Account login with a SignInWithAccount request, sent as a JSON body on Retrofit.
     */
    public  static  <T>  void loginByUsernameAndPwd(Context context,  SignInWithAccount params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> token){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,ApiService.class).loginByUsernameAndPwd(context,params,dispatcher,token);
        }else{
            RetrofitUtils.getService (context,ApiService.class).loginByUsernameAndPwd(HeaderFactory.create(context),
                    createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, token));
        }
    }

    /**
     * Parameterless switch query: an empty UnionReqBody for Volley and headers only for Retrofit.
     * The token parameter is named type here, but it plays the same role as in the methods above.
     */
    public static <T> void getSdkSwitch(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getSdkSwitch(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getSdkSwitch(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * The GenerateImUserSig request is sent as a query map on Retrofit, not as a JSON body.
     */
    public static <T> void generateImUserSig(Context context, GenerateImUserSig params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).generateImUserSig(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).generateImUserSig(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Partner login through ApiService.loginByPartner, with a JSON body on Retrofit.
     */
    public  static  <T>  void loginByPartner(Context context,  LoginByPartner params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type){
        boolean useVolley=isLessThan21();
        if(useVolley){
            VolleyUtils.getService(context,ApiService.class).loginByPartner(context,params,dispatcher,type);
        }else{
            RetrofitUtils.getService (context,ApiService.class).loginByPartner(HeaderFactory.create(context),
                    createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Builds the Retrofit headers with the two-argument HeaderFactory.create(context, true), the
     * same variant updateApp and getEventConfigs use. The parameters go as a query map. On Volley
     * the object is passed as usual, with no header argument.
     */
    public static <T> void getSdkConfig(Context context, GetSdkConfig params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getSdkConfig(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getSdkConfig(HeaderFactory.create(context,true), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Without a request object, this overload sends an empty UnionReqBody to Volley and only the
     * default headers to Retrofit.
     */
    public static <T> void signInWithAccessToken(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).signInWithAccessToken(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).signInWithAccessToken(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Retrofit builds the headers from signInWithAccessToken.getToken() through the four-argument
     * HeaderFactory.create with null and false, and sends no body. Volley receives the whole
     * object instead. The object must be non-null, because getToken() is called on it directly.
     */
    public static <T> void signInWithAccessToken(Context context, SignInWithAccessToken signInWithAccessToken, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).signInWithAccessToken(context, signInWithAccessToken, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).signInWithAccessToken(HeaderFactory.create(context,signInWithAccessToken.getToken(),null,false)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Visitor sign-in with a caller-built UnionReqBody, sent as a JSON body on Retrofit.
     */
    public static <T> void signInWithVisitorId(Context context, UnionReqBody unionReqBody, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).signInWithVisitorId(context, unionReqBody, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).signInWithVisitorId(HeaderFactory.create(context),createBody(unionReqBody)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }


    /**
     * Parameterless logout: an empty UnionReqBody for Volley and headers only for Retrofit.
     */
    public static <T> void logout(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).logout(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).logout(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }


    /**
     * The SetCloudCustomData request goes to ApiService as a JSON body on Retrofit.
     */
    public static <T> void setCloudCustomData(Context context, SetCloudCustomData params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).setCloudCustomData(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).setCloudCustomData(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Role info upload through ApiService, serialized with createBody on Retrofit.
     */
    public static <T> void uploadRoleInfo(Context context, UploadRoleInfo params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).uploadRoleInfo(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).uploadRoleInfo(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Convenience overload that calls the full version with isGoodness set to false.
     */
    public static <T> void uploadLogs(Context context, UploadLogs params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        uploadLogs(context, params, false, dispatcher, type);
    }

    /**
     * isGoodness is passed to HeaderFactory.create only on the Retrofit path. The Volley call
     * takes no header argument, so the flag has no effect below API 21. Logs go to LogService,
     * which is registered from union_log_url plus env.
     */
    public static <T> void uploadLogs(Context context, UploadLogs params, boolean isGoodness, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, LogService.class).uploadLogs(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, LogService.class).uploadLogs(HeaderFactory.create(context, isGoodness), createBody(params))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Third-party sign-in with binding via a LoginWithBindThird request, sent as JSON on Retrofit.
     */
    public static <T> void signInWithBindThird(Context context, LoginWithBindThird params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).signInWithBindThird(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).signInWithBindThird(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Takes a plain UnionReqBody and calls ApiService.onlyBindThird on either transport.
     */
    public static <T> void onlyBindThird(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).onlyBindThird(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).onlyBindThird(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * The public name differs from the service method: both transports call
     * ApiService.onlyLoginByThird with the SignInWithThird request.
     */
    public static <T> void signInWithThird(Context context, SignInWithThird params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).onlyLoginByThird(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).onlyLoginByThird(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Order creation through ApiService. The CreateOrder object becomes a JSON body on Retrofit.
     */
    public static <T> void createOrder(Context context, CreateOrder params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).createOrder(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).createOrder(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Maps to ApiService.loginByWam on both transports, sending the LoginForWam object as JSON on
     * Retrofit.
     */
    public static <T> void loginForWam(Context context, LoginForWam params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).loginByWam(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).loginByWam(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Goes to LogHbService, built from union_sdkhb_url. Retrofit headers are built by passing the
     * path string "/sdkhblog/v1/" to HeaderFactory.create instead of a boolean or token.
     */
    public static <T> void uploadHeartbeatLogs(Context context, UploadLogs params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, LogHbService.class).uploadHbLogs(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, LogHbService.class).uploadHbLogs(HeaderFactory.create(context, "/sdkhblog/v1/"), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless ApiService query: an empty body for Volley and headers only for Retrofit.
     */
    public static <T> void isNewUser(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).isNewUser(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).isNewUser(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless welfare level query, following the same empty-body versus headers-only split.
     */
    public static <T> void getWelfareLevelList(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getWelfareLevelList(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getWelfareLevelList(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Posts the WelfareRewardRequest as a JSON body on Retrofit.
     */
    public static <T> void postRewardWelfare(Context context, WelfareRewardRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postRewardWelfare(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postRewardWelfare(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Uses HeaderFactory.create(context, true) like getSdkConfig, and sends the UpdateVersion
     * fields as a query map on Retrofit.
     */
    public static <T> void updateApp(Context context, UpdateVersion params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).updateApp(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).updateApp(HeaderFactory.create(context,true), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Share configuration lookup. The ShareConfigData fields become a Retrofit query map.
     */
    public static <T> void getShareMessage(Context context, ShareConfigData params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type){
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getShareMessage(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getShareMessage(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless IP info query: an empty UnionReqBody for Volley and headers only for Retrofit.
     */
    public static <T> void getIpInfo(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getIpInfo(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getIpInfo(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Public name kolReward, but the service method on both transports is postKolReward. The
     * AttributeBody goes as JSON on Retrofit.
     */
    public static <T> void kolReward(Context context, AttributeBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postKolReward(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postKolReward(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless check, through getCanDeleteAccount on ApiService.
     */
    public static <T> void getCanDeleteAccount(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getCanDeleteAccount(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getCanDeleteAccount(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Sends no parameters even though it posts. Volley gets an empty UnionReqBody, and Retrofit
     * gets headers only.
     */
    public static <T> void postDeleteAccount(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postDeleteAccount(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postDeleteAccount(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless query through ApiService.getPST.
     */
    public static <T> void getPST(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getPST(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getPST(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Unlike most lookups, the TranslateInfo request is sent as a JSON body, not as a query map.
     */
    public static <T> void getTranslateInfo(Context context, TranslateInfo params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getTranslateInfo(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getTranslateInfo(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Paged message list. The PageRequest fields become a Retrofit query map, which is how paging
     * values reach the server on that path.
     */
    public static <T> void getMessageList(Context context, PageRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getMessageList(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getMessageList(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Message detail by id. MegIdRequest is converted with object2Map for Retrofit.
     */
    public static <T> void getMessageDetails(Context context, MegIdRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getMessageDetails(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getMessageDetails(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless check through ApiService.getHasMessage.
     */
    public static <T> void getHasMessage(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getHasMessage(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getHasMessage(HeaderFactory.create(context)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * CheckPstRequest is sent as a query map on Retrofit.
     */
    public static <T> void checkPst(Context context, CheckPstRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).checkPst(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).checkPst(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Event configs come from EventService, whose URL is the sandbox or production resource chosen
     * in init or changeEventDomain. Retrofit headers use HeaderFactory.create(context, true).
     */
    public static <T> void getEventConfigs(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
            boolean useVolley = isLessThan21();
            if (useVolley) {
                VolleyUtils.getService(context, EventService.class).getEventConfigs(context, new UnionReqBody(), dispatcher, type);
            } else {
                RetrofitUtils.getService(context, EventService.class).getEventConfigs(HeaderFactory.create(context,true))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
            }
        }
    /**
     * Task status update on EventService, with the TaskStatusRequest as a JSON body on Retrofit.
     */
    public static <T> void updateTaskStatus(Context context, TaskStatusRequest request, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, EventService.class).updateTaskStatus(context, request, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, EventService.class).updateTaskStatus(HeaderFactory.create(context), createBody(request))
                .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Pre-report task request on EventService. The PreReportRequest is serialized with createBody.
     */
    public static <T> void getPreReportTask(Context context, PreReportRequest request, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, EventService.class).getPreReportTask(context, request, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, EventService.class).getPreReportTask(HeaderFactory.create(context), createBody(request))
                .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Parameterless consent data query: an empty body for Volley and headers only for Retrofit.
     */
    public static <T> void getConsentModeData(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getConsentModeData(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getConsentModeData(HeaderFactory.create(context))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Posts the caller's UnionReqBody as the consent setting, as JSON on Retrofit.
     */
    public static <T> void postConsentModeSetting(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postConsentModeSetting(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postConsentModeSetting(HeaderFactory.create(context), createBody(params))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Public name getOrderInfo, but the service method is getOrder. The GetOrderRequest fields
     * become a Retrofit query map.
     */
    public static <T> void getOrderInfo(Context context, GetOrderRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getOrder(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getOrder(HeaderFactory.create(context),createQueryMap(params))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }
    /**
     * Parameterless user init query through ApiService.
     */
    public static <T> void getUserInit(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getUserInit(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getUserInit(HeaderFactory.create(context))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Parameterless bind info query: an empty UnionReqBody for Volley and headers only for
     * Retrofit.
     */
    public static <T> void getUserBindInfo(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getUserBindInfo(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getUserBindInfo(HeaderFactory.create(context))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Sends the caller-built UnionReqBody as a JSON body to postSaveAge.
     */
    public static <T> void postSaveAge(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postSaveAge(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postSaveAge(HeaderFactory.create(context), createBody(params))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }


    /**
     * Parameterless login UI configuration query through ApiService.
     */
    public static <T> void getLoginUIConfig(Context context, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getLoginUIConfig(context, new UnionReqBody(), dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getLoginUIConfig(HeaderFactory.create(context))
                    .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }


    /**
     * The caller's UnionReqBody is turned into a query map for Retrofit, so only fields that
     * object2Map keeps are sent.
     */
    public static <T> void getCheckPopup(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getCheckPopup(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getCheckPopup(HeaderFactory.create(context),createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Posts the UnionReqBody as a JSON body to postPopupContent.
     */
    public static <T> void postPopupContent(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postPopupContent(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postPopupContent(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }


    //刷新积分
    public static <T> void refreshPoints(Context context, RefreshPointsRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        // Maps to ApiService.postRefreshPoints on both transports, with the RefreshPointsRequest
        // as JSON on Retrofit.
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postRefreshPoints(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postRefreshPoints(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    //登陆积分商城
    public static <T> void toPointsMall(Context context, PointsLoginRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        // Maps to ApiService.postPointsLogin. The PointsLoginRequest is serialized with createBody
        // on Retrofit.
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postPointsLogin(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postPointsLogin(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    //上报积分商城发生的积分场景
    public static <T> void uploadPointLog(Context context, GamePointLog params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        // Goes to PointLogService, built from union_point_log_url plus env, rather than
        // ApiService. The GamePointLog is sent as a JSON body.
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, PointLogService.class).postUploadPointLog(context, params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, PointLogService.class).postUploadPointLog(HeaderFactory.create(context), createBody(params))
                .enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Maps to ApiService.postQuestionnaireCheck, with the QuestionnaireRequest as a JSON body on
     * Retrofit.
     */
    public static <T> void questionnaireCheck(Context context, QuestionnaireRequest params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postQuestionnaireCheck(context,params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postQuestionnaireCheck(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * User status lookup. The UnionReqBody fields become a Retrofit query map.
     */
    public static <T> void getUserStatus(Context context, UnionReqBody params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).getUserStatus(context,params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).getUserStatus(HeaderFactory.create(context), createQueryMap(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Both this method and postBindPhone take a SendSmsBindPhone. This one calls postSendBindSms,
     * sending the object as JSON on Retrofit.
     */
    public static <T> void postSendBindSms(Context context, SendSmsBindPhone params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postSendBindSms(context,params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postSendBindSms(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

    /**
     * Uses the same request type as postSendBindSms, but the ApiService.postBindPhone method, with
     * JSON on Retrofit and the whole object on Volley.
     */
    public static <T> void postBindPhone(Context context, SendSmsBindPhone params, Dispatcher<T> dispatcher, TypeToken<Resp<T>> type) {
        boolean useVolley = isLessThan21();
        if (useVolley) {
            VolleyUtils.getService(context, ApiService.class).postBindPhone(context,params, dispatcher, type);
        } else {
            RetrofitUtils.getService(context, ApiService.class).postBindPhone(HeaderFactory.create(context), createBody(params)).enqueue(new ResponseCallback<>(context, dispatcher, type));
        }
    }

}
