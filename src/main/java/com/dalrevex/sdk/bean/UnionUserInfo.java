package com.dalrevex.sdk.bean;

/**
 * Account details of the signed-in user (api/v1/userAccount).
 */
public class UnionUserInfo {
}
