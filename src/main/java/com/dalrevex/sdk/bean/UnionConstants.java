/*
 * Holds the string and int constants that other SDK classes share: cache keys, backend login-type
 * names, request, result and error codes, and the SDK's own event names.
 */
package com.dalrevex.sdk.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Keys, login types and request/result/error codes shared across the SDK.
 */
public class UnionConstants {

    // Cache keys
    public static final String CACHE_KEY_LATEST_LOGIN_TYPE = "latest_login_type";
    public static final String CACHE_KEY_OPENED_TIMES = "opened_times";
    public static final String CACHE_KEY_FIRST_OPEN_DATE = "first_open_date";
    public static final String CACHE_KEY_LAST_OPEN_DATE = "last_open_date";
    public static final String CACHE_KEY_AD_PAID = "ad_paid";
    public static final String CACHE_KEY_SAVE_PASSWORD = "save_password";
    public static final String CACHE_KEY_HEARTBEAT_RUN_TIMES = "heartbeat_run_times";
    /**
     * Unlike the other cache keys this one ends in an underscore, so it reads as a prefix for
     * composed keys.
     */
    public static final String CACHE_KEY_ACTIVITIES = "activities_";

    // Login types as the backend names them
    public static final String LOGIN_TYPE_VISITOR = "visitor";
    /**
     * The constant names differ from their values ("common", "goat", "ldmnq"), and only the values
     * travel, so comparisons should use the constants rather than literal names.
     */
    public static final String LOGIN_TYPE_ACCOUNT = "common";
    public static final String LOGIN_TYPE_GID = "goat";
    public static final String LOGIN_TYPE_HUAWEI = "huawei";
    public static final String LOGIN_TYPE_HONOR = "honor";
    public static final String LOGIN_TYPE_YUAN_YOU = "yuanyou";
    public static final String LOGIN_TYPE_LEI_DIAN = "ldmnq";

    /**
     * The request and result codes sit in one 10001 to 10004 block so that each is distinct, and a
     * new code should stay outside the host's own codes.
     */
    public static final int REQUEST_CODE_PST = 10001;
    public static final int REQUEST_CODE_PERMISSION = 10002;
    public static final int REQUEST_CODE_APP_SETTING_PERMISSION = 10003;
    public static final int RESULT_CODE_PST = 10004;

    /**
     * The error codes are negative and grouped by thousand, -1001 for network and -2001 for in-app
     * purchase, so they cannot be confused with positive counts or ids.
     */
    public static final int ERROR_CODE_NETWORK_ERROR = -1001;
    public static final int ERROR_CODE_IN_APP_PURCHASE_ERROR = -2001;

    // Events the SDK tracks itself; passed through unmapped and refused from the game
    public static final List<String> SDK_EVENT_LIST = Arrays.asList(
            "sdk_login_start",
            "sdk_login_success",
            "sdk_login_failure",
            "sdk_login_error"
    );
}
