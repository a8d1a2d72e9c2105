/*
 * Gson-mapped entry of a PstResult channel list: name, icon, ids, flags for first, last, sum,
 * confirm and outside-browser states, tag and description strings, and the shown amount and
 * currency. Only fields whose JSON key differs from the field name carry @SerializedName. toString
 * renders all fields as JSON-like text.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PstChannel implements Serializable {
    /**
     * ad, cft, name, icon, pid, pw and spw have no annotation, so Gson reads them under their own
     * field names unless its naming policy says otherwise.
     */
    public String ad;
    public int cft;
    public String name;
    public String icon;
    public int pid;
    public String pw;
    public String spw;
    @SerializedName("is_outside_browser")
    public boolean isOutsideBrowser;
    @SerializedName("is_first")
    public boolean isFirst;
    @SerializedName("is_last")
    public boolean isLast;
    /**
     * Unlike the other is_ flags, this one is an int, so whatever number the JSON gives is kept as
     * it is and printed without quotes.
     */
    @SerializedName("is_pay_switch")
    public int isPaySwitch;
    @SerializedName("is_sum")
    public boolean isSum;
    @SerializedName("first_tag")
    public String firstTag;
    @SerializedName("points")
    public String points;
    @SerializedName("points_desc")
    public String pointsDesc;
    @SerializedName("first_desc")
    public String firstDesc;
    @SerializedName("sum_desc")
    public String sumDesc;
    @SerializedName("sum_tag")
    public String sumTag;
    @SerializedName("ad_tag")
    public String adTag;
    @SerializedName("is_confirm")
    public boolean isConfirm;
    @SerializedName("confirm_ui")
    public String confirmUi;
    /**
     * shown_am and shown_cu are kept as strings, so the amount text reaches the caller exactly as
     * sent.
     */
    @SerializedName("shown_am")
    public String shownAmount;
    @SerializedName("shown_cu")
    public String shownCurrency;

    /**
     * Builds JSON-looking text by hand, using the Java field names as keys, e.g.
     * "isOutsideBrowser" rather than is_outside_browser. Strings are wrapped in quotes without
     * escaping, so a null name comes out as "name":"null". Booleans and ints go in bare.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ad\":\"" + ad + '\"' +
                ", \"cft\":" + cft +
                ", \"name\":\"" + name + '\"' +
                ", \"icon\":\"" + icon + '\"' +
                ", \"pid\":" + pid +
                ", \"pw\":\"" + pw + '\"' +
                ", \"spw\":\"" + spw + '\"' +
                ", \"isOutsideBrowser\":" + isOutsideBrowser +
                ", \"isFirst\":" + isFirst +
                ", \"isLast\":" + isLast +
                ", \"isPaySwitch\":" + isPaySwitch +
                ", \"isSum\":" + isSum +
                ", \"firstTag\":\"" + firstTag + '\"' +
                ", \"points\":\"" + points + '\"' +
                ", \"pointsDesc\":\"" + pointsDesc + '\"' +
                ", \"firstDesc\":\"" + firstDesc + '\"' +
                ", \"sumDesc\":\"" + sumDesc + '\"' +
                ", \"sumTag\":\"" + sumTag + '\"' +
                ", \"adTag\":\"" + adTag + '\"' +
                ", \"isConfirm\":" + isConfirm +
                ", \"confirmUi\":\"" + confirmUi + '\"' +
                ", \"shownAmount\":\"" + shownAmount + '\"' +
                ", \"shownCurrency\":\"" + shownCurrency + '\"' +
                '}';
    }
}
