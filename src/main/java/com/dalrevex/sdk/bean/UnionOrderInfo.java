/*
 * Order details returned by the server and filled by Gson. Unannotated fields such as skuId use
 * their own Java names as JSON keys, and annotated ones use the snake_case keys shown. Numeric
 * fields stay 0 when their key is absent. payWayData is parsed by UnionPayWayDataAdapter, so it
 * accepts either an object or a plain string.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionOrderInfo extends BaseResponse {
    public String skuId;
    public String orderId;
    public String currency;
    public double amount;
    @SerializedName("pay_way_data")
    public UnionPayWayData payWayData;

    public String skuDesc;
    @SerializedName("sku_detail")
    public String skuDetail;
    public int skuNum;
    /**
     * pwdUrl is read from the short key pwd.
     */
    @SerializedName("pwd")
    public String pwdUrl;

    @SerializedName("real_err_code")
    public int realErrCode;

    public String ext;

    public int sandbox;

    @Override
    public String toString() {
        return "UnionOrderInfo{" +
                "skuId='" + skuId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", payWayData=" + payWayData +
                ", skuDesc='" + skuDesc + '\'' +
                ", skuDetail='" + skuDetail + '\'' +
                ", skuNum=" + skuNum +
                ", pwdUrl='" + pwdUrl + '\'' +
                ", realErrCode=" + realErrCode +
                ", ext='" + ext + '\'' +
                ", sandbox=" + sandbox +
                '}';
    }
}
