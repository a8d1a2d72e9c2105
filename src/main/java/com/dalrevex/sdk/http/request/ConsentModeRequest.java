package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body saving the consent settings; settingList is the JSON list of ConsentModeItemRequest.
 */
public class ConsentModeRequest extends UnionReqBody {
    @SerializedName("setting_list")
    public String settingList;
    public String tag;

}
