/*
 * Gson-mapped ad slot: ad_position_id, identify and a nested Advertiser object come from JSON,
 * while requestId and customData carry no annotation and are plain fields that toString prints
 * alongside the rest.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class AdPosition {
    @SerializedName("ad_position_id")
    public int positionId;
    @SerializedName("identify")
    public String identify;
    @SerializedName("advertise")
    public Advertiser advertise;

    public String requestId;
    public String customData;

    @Override
    public String toString() {
        return "AdPosition{" +
                "positionId=" + positionId +
                ", identify='" + identify + '\'' +
                ", advertise=" + advertise +
                ", requestId='" + requestId + '\'' +
                ", customData='" + customData + '\'' +
                '}';
    }
}
