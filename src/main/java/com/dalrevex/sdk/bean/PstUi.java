/*
 * Gson-mapped UI block of a PstResult: banner text, type and link; button and headline strings;
 * two PstUiEntity lists for the first and sum sections; is_shown flags for the first, point and
 * sum parts; tab titles and UI strings; the shown amount and currency; and an alt tip. toString
 * turns the whole block into JSON-like text.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PstUi implements Serializable {
    public String banner;
    @SerializedName("banner_desc")
    public String bannerDesc;
    @SerializedName("banner_type")
    public String bannerType;
    @SerializedName("banner_url")
    public String bannerUrl;
    public String button;
    public String headline;
    /**
     * Both lists stay null when their key is absent, and toString then prints null in their place.
     */
    @SerializedName("first_items")
    public List<PstUiEntity> firstItems;
    @SerializedName("sum_items")
    public List<PstUiEntity> sumItems;
    /**
     * These flags default to false when their key is missing from the JSON.
     */
    @SerializedName("is_shown_first")
    public boolean isShownFirst;
    @SerializedName("is_shown_point")
    public boolean isShownPoint;
    @SerializedName("is_shown_sum")
    public boolean isShownSum;
    public String point;
    @SerializedName("sum_url")
    public String sumUrl;
    @SerializedName("sum_tab")
    public String sumTab;
    @SerializedName("wait_ui")
    public String waitUi;
    @SerializedName("first_tab")
    public String firstTab;
    @SerializedName("my_point_ui")
    public String myPointUi;
    @SerializedName("point_tab")
    public String pointTab;
    @SerializedName("send_point_ui")
    public String sendPointUi;
    @SerializedName("shown_am")
    public String shownAmount;
    @SerializedName("shown_cu")
    public String shownCurrency;
    @SerializedName("more_ui")
    public String moreUi;
    @SerializedName("alt_tip")
    public String altTip;

    /**
     * Keys are the Java field names, not the annotated JSON keys. String values are quoted without
     * escaping, and the lists print through PstUiEntity.toString, e.g. [{...}, {...}].
     */
    @Override
    public String toString() {
        return "{" +
                "\"banner\":\"" + banner + '\"' +
                ", \"bannerDesc\":\"" + bannerDesc + '\"' +
                ", \"bannerType\":\"" + bannerType + '\"' +
                ", \"bannerUrl\":\"" + bannerUrl + '\"' +
                ", \"button\":\"" + button + '\"' +
                ", \"headline\":\"" + headline + '\"' +
                ", \"firstItems\":" + firstItems +
                ", \"sumItems\":" + sumItems +
                ", \"isShownFirst\":" + isShownFirst +
                ", \"isShownPoint\":" + isShownPoint +
                ", \"isShownSum\":" + isShownSum +
                ", \"point\":\"" + point + '\"' +
                ", \"sumUrl\":\"" + sumUrl + '\"' +
                ", \"sumTab\":\"" + sumTab + '\"' +
                ", \"waitUi\":\"" + waitUi + '\"' +
                ", \"firstTab\":\"" + firstTab + '\"' +
                ", \"myPointUi\":\"" + myPointUi + '\"' +
                ", \"pointTab\":\"" + pointTab + '\"' +
                ", \"sendPointUi\":\"" + sendPointUi + '\"' +
                ", \"shownAmount\":\"" + shownAmount + '\"' +
                ", \"shownCurrency\":\"" + shownCurrency + '\"' +
                ", \"moreUi\":\"" + moreUi + '\"' +
                ", \"altTip\":\"" + altTip + '\"' +
                '}';
    }
}
