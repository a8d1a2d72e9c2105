/*
 * Response carrying one address, read from the url key. The field stays null when that key is
 * absent.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionUrl extends BaseResponse {


    /**
     * 地址
     */
    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "UnionUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
