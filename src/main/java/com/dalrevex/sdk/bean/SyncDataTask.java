/*
 * Gson-mapped pair of strings read from the JSON keys key and content.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class SyncDataTask {
    @SerializedName("key")
    public String key;
    @SerializedName("content")
    public String content;
}
