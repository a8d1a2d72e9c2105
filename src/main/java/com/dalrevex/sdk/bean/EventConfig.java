/*
 * Gson-mapped polling settings; only initPolling is renamed, from init_polling, and the other
 * three carry no annotation.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class EventConfig {
    @SerializedName("init_polling")
    public long initPolling;
    public long polling;
    public String dimension;
    public float interval;
}
