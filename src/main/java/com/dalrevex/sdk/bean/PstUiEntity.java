/*
 * Gson-mapped item of a PstUi list: currency read from cur, icon, name, a gift id and description,
 * a numeric real_gift_quota, an int status and a shown_gift_quota string.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PstUiEntity implements Serializable {
    @SerializedName("cur")
    public String currency;
    public String icon;
    public String name;
    @SerializedName("gift_desc")
    public String giftDesc;
    @SerializedName("gift_id")
    public String giftId;
    /**
     * realGiftQuota is a double, while shownGiftQuota keeps the text as sent, so the two can
     * differ in format, e.g. 5.0 against "5".
     */
    @SerializedName("real_gift_quota")
    public double realGiftQuota;
    public int status;
    @SerializedName("shown_gift_quota")
    public String shownGiftQuota;

    /**
     * Writes currency under the key currency, not cur, so Gson would not read this text back into
     * the same field.
     */
    @Override
    public String toString() {
        return "{" +
                "\"currency\":\"" + currency + '\"' +
                ", \"icon\":\"" + icon + '\"' +
                ", \"name\":\"" + name + '\"' +
                ", \"giftDesc\":\"" + giftDesc + '\"' +
                ", \"giftId\":\"" + giftId + '\"' +
                ", \"realGiftQuota\":" + realGiftQuota +
                ", \"status\":" + status +
                ", \"shownGiftQuota\":\"" + shownGiftQuota + '\"' +
                '}';
    }
}
