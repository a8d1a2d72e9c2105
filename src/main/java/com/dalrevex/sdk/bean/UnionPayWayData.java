/*
 * Holds the payment-way details nested in an order. The @JsonAdapter sends Gson parsing of this
 * type through UnionPayWayDataAdapter, which reads the same keys by hand and can also take a bare
 * string. That adapter only deserializes, so the @SerializedName keys still apply when Gson writes
 * the object.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(UnionPayWayDataAdapter.class)
public class UnionPayWayData {

    @SerializedName("notify_url")
    public String notifyUrl;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("server_id")
    public String serverId;
    @SerializedName("callback_url")
    public String callbackUrl;

    /**
     * Also filled when the data is a plain string
     */
    public String url;

    @Override
    public String toString() {
        return "UnionPayWayData{" +
                "notifyUrl='" + notifyUrl + '\'' +
                ", orderId='" + orderId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
