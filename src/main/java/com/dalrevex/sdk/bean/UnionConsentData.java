/*
 * Gson-mapped consent data: int values for data return status, in_eu, show_win, pop type and show
 * count, a country string, nested pop and content objects, and a local updatePage flag. toString
 * renders them as JSON-like text.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Values such as inEu and showWin are ints, not booleans, so any number the server sends is kept
 * as it is; all of them are 0 when their key is absent.
 */
public class UnionConsentData {
    //af数据是否回传成功
    @SerializedName("af_data_return_status")
    public int afDataReturnStatus;

    // 是否在欧盟
    @SerializedName("in_eu")
    public int inEu;

    // pop数据
    @SerializedName("pop_data_version_one")
    public UnionConsentPopData popData;

    // 是否显示cmp
    @SerializedName("show_win")
    public int showWin;

    // 国别
    @SerializedName("country")
    public String country;

    // pop类型
    @SerializedName("pop_type")
    public int popType;

    // 弹出次数
    @SerializedName("show_times")
    public int showTimes;

    // 内容信息
    @SerializedName("content_info")
    public UnionContentIInfo contentInfo;

    // 是否需要更新页面
    public boolean updatePage;

    /**
     * Prints popData after contentInfo, though popData is declared earlier. Nested objects print
     * through their own toString, and country is quoted without escaping.
     */
    @Override
    public String toString() {
        return "{" +
                "\"afDataReturnStatus\":" + afDataReturnStatus +
                ", \"inEu\":" + inEu +
                ", \"showWin\":" + showWin +
                ", \"country\":\"" + country + '\"' +
                ", \"popType\":" + popType +
                ", \"showTimes\":" + showTimes +
                ", \"contentInfo\":" + contentInfo +
                ", \"popData\":" + popData +
                ", \"updatePage\":" + updatePage +
                '}';
    }
}
