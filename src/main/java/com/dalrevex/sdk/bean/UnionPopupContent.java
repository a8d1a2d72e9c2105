/*
 * One popup entry filled by Gson. type, id and popupType stay 0 when their keys are absent, and
 * jumpLinkUrl is read from jump_link_url.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionPopupContent {
    /**
     * 媒体类型
     */
    public int type;
    /**
     * 媒体地址
     */
    public String url;
    public int id;

    /**
     * 语言
     */
    public String language;
    /**
     * 弹窗跳转连接
     */
    @SerializedName("jump_link_url")
    public String jumpLinkUrl;


    @SerializedName("popup_type")
    public int popupType;

}
