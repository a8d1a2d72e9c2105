/*
 * Points balance from a response. It is kept as a String, so a numeric JSON value arrives as its
 * text.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionPoints extends BaseResponse {

    /**
     * 积分
     */
    @SerializedName("points")
    public String points;

    @Override
    public String toString() {
        return "UnionPoints{" +
                "points='" + points + '\'' +
                '}';
    }
}
