/*
 * Carries one flag from the is_need_age key, false when that key is absent.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户初始化信息: 是否需要填写年龄
 */
public class UnionUserInit {

    @SerializedName("is_need_age")
    public boolean isNeedAge;
}
