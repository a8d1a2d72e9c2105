/*
 * Holds relative endpoint paths for the SDK's HTTP calls as public string constants, grouped by
 * leading segments such as /api/v1, /user/v1, /pf/v1, /pay/v1 and /syncData/v1. The class holds no
 * state beyond these constants, so editing a value changes the path for every use of that constant
 * at once.
 */
package com.dalrevex.sdk.http.bean;

public class ApiConstants {
    /**
     * Ends in a trailing slash, as does POST_UPLOAD_LOGS, while most other paths here,
     * POST_GAMES_LOG included, do not, so keep the exact form when editing.
     */
    public static final String POST_LOG_HEARTBEAT = "/sdkhblog/v1/";
    public static final String POST_UPLOAD_LOGS = "/sdklog/v1/";
    public static final String POST_GAMES_LOG = "/game_log/v1";
    public static final String GET_EVENT_CONFIGS = "/syncData/v1/configs";
    public static final String POST_VERIFY_RECEIPT_DATA = "/api/v1/verify";
    public static final String GET_ORDER = "/pay/v1/getOrder";
    public static final String POST_CREATE_ORDER = "/api/v1/order";
    public static final String GET_SDK_CONFIG = "/api/v1/config";
    public static final String POST_SIGN_IN_WITH_VISITOR_ID = "/api/v1/visitorLogin";
    public static final String POST_SIGN_IN_WITH_BIND_THIRD = "/api/v1/third/login";
    public static final String POST_LOGIN_BY_USERNAME_AND_PWD = "/api/v1/login";
    public static final String POST_SIGN_IN_WITH_ACCESS_TOKEN = "/api/v1/tokenRefresh";
    public static final String POST_FORGOT_PASSWORD = "/api/v1/resetPassword";
    public static final String POST_SEND_CAPTCHA_TO_EMAIL = "/api/v1/sendEmail";
    public static final String GET_UPDATE_APP = "/api/v1/updateApp";
    public static final String GET_USER_INIT = "/user/v1/getUserInit";
    public static final String GET_USER_BIND_INFO = "/user/v1/getUser";
    public static final String GET_PHONE_BIND_CONFIG = "/user/v1/mobileInitConfig";
    public static final String POST_SEND_BIND_SMS = "/user/v1/sendBindSms";
    public static final String POST_BIND_PHONE = "/user/v1/bindPhone";
    public static final String POST_CHANGE_PASSWORD = "/api/v1/changePassword";
    public static final String POST_CHECK_BIND = "/api/v1/checkBind";
    /**
     * Holds the same string as POST_BIND_WITH_USERNAME_AND_PWD, so any lookup keyed on the path
     * value cannot tell these two constants apart.
     */
    public static final String POST_ONLY_BIND_THIRD = "/api/v1/binding";
    public static final String POST_ONLY_LOGIN_BY_THIRD = "/api/v1/socialiteLogin";
    public static final String GET_LOGIN_UI_CONFIG = "/user/v1/loginInitConfig";
    /**
     * Same value as POST_ONLY_BIND_THIRD; changing one without the other makes the two operations
     * target different paths.
     */
    public static final String POST_BIND_WITH_USERNAME_AND_PWD = "/api/v1/binding";
    public static final String POST_CONSENT_MODE_SETTING = "/pf/v1/privacy/verifySetting";
    public static final String GET_CHECK_PST = "/api/v1/checkPst";
    /**
     * Unlike most constants here, this path has no leading slash; GET_UNREAD_STATUS has the same
     * form.
     */
    public static final String GET_IP_INFO = "api/v1/ipInfo";
    public static final String GET_VERIFY_CONSENT_MODE = "/pf/v1/privacy/verifyEUAddress";
    public static final String GET_PRE_REPORT_TASK = "/syncData/v1/prepare";
    public static final String UPDATE_TASK_STATUS = "/syncData/v1/updateStatus";
    public static final String GET_TRANSLATE_INFO = "/pf/v1/translate";
    public static final String POST_UPLOAD_FIREBASE_TOKEN = "/api/v1/firebase/upload";
    public static final String POST_UPLOAD_ADJUST_ID = "/api/v1/adjust/upload";
    public static final String POST_UPLOAD_APPSFLYER_ID = "/api/v1/appsflyer/upload";
    public static final String GET_SHARE_MESSAGE = "/pf/v1/shareConfig";
    public static final String GET_AD_POSITION = "/api/v1/ad/positions";
    public static final String GET_USER_STATUS = "/user/v1/getUserStatus";
    public static final String POST_LOGOUT = "/api/v1/logOut";
    /**
     * Like the announcement, notification and unread-status paths, this one carries no v1 segment.
     */
    public static final String POST_QUESTIONNAIRE_CHECK = "/customer/questionnaire/check";
    public static final String POST_SET_CLOUD_CUSTOM_DATA = "/api/v1/userInfo";
    public static final String POST_REFRESH_POINTS = "/pay/v1/mySumPoints";
    /**
     * The two popup paths sit under /pf/web/v1, a deeper prefix than the other /pf/v1 entries.
     */
    public static final String POST_POPUP_CONTENT = "/pf/web/v1/userCenter/getPopupContent";
    public static final String GET_CHECK_POPUP = "/pf/web/v1/userCenter/checkPopup";
    public static final String POST_SAVE_AGE = "/user/v1/saveAge";
    public static final String GET_UNREAD_STATUS = "api/customerComment/getUnread";
    public static final String POST_POINTS_LOGIN = "/points/web/v1/tokenLogin";
    /**
     * The announcement paths use different prefixes: /api/loadPost here and /fe/notification for
     * the detail and list paths.
     */
    public static final String GET_ANNOUNCEMENT = "/api/loadPost/client";
    public static final String GET_ANNOUNCEMENT_DETAIL = "/fe/notification/getDetail";
    public static final String GET_ANNOUNCEMENT_LIST = "/fe/notification/getList";
    public static final String POST_REPORT_OPEN_NOTIFICATION = "/tpApi/openMessages";
    public static final String POST_REPORT_AD_WATCH = "/api/v1/ad/watchReport";
    public static final String POST_REPORT_AD_BEHAVIOUR = "/api/v1/ad/report";
    public static final String GET_GENERATE_IM_USER_SIG = "/im/api/v1/genUserSig";
    public static final String GET_IS_NEW_USER = "/api/v1/isNewUser";
    public static final String POST_DELETE_ACCOUNT = "/api/v1/deleteAccount";
    public static final String GET_CAN_DELETE_ACCOUNT = "/api/v1/canDeleteAccount";
    public static final String POST_KOL_REWARD = "/pf/v1/kolReward";
    public static final String POST_UPLOAD_ROLE_INFO = "/api/v1/userRole";
}
