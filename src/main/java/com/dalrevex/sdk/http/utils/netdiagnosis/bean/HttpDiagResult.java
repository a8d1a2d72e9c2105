/*
 * Holds the measured timings of one HTTP probe, filled through setters and serialized by Gson
 * under the snake_case keys from @SerializedName. The class has no getters, so its values leave
 * only through Gson or toString.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of one HTTP probe; times in ms.
 */
public class HttpDiagResult {
    private String dest;
    /**
     * Primitive fields default to 0 when their setter is never called, so a measurement that was
     * not taken serializes as 0 rather than being left out.
     */
    @SerializedName("http_code")
    private int httpCode;
    @SerializedName("request_time")
    private long requestTime;
    @SerializedName("dns_time")
    private long dnsTime;
    @SerializedName("tls_time")
    private long tlsTime;
    @SerializedName("connect_time")
    private long connectTime;
    @SerializedName("first_byte_time")
    private long firstByteTime;
    @SerializedName("all_byte_time")
    private long allByteTime;

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setTlsTime(long tlsTime) {
        this.tlsTime = tlsTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setFirstByteTime(long firstByteTime) {
        this.firstByteTime = firstByteTime;
    }

    public void setAllByteTime(long allByteTime) {
        this.allByteTime = allByteTime;
    }

    @Override
    public String toString() {
        // Uses the Java field names, not the JSON keys, so log output and serialized output name
        // the same values differently.
        return "HttpDiagResult{dest=" + dest + ", httpCode=" + httpCode + ", requestTime=" + requestTime
                + ", dnsTime=" + dnsTime + ", tlsTime=" + tlsTime + ", connectTime=" + connectTime
                + ", firstByteTime=" + firstByteTime + ", allByteTime=" + allByteTime + "}";
    }
}
