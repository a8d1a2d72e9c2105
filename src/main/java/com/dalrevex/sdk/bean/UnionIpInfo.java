package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Where the backend places the caller's IP address.
 */
public class UnionIpInfo {
    public String ip;
    public String country;
    @SerializedName("country_code")
    public String countryCode;
}
