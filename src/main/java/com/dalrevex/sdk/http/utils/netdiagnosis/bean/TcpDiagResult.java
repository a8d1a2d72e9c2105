package com.dalrevex.sdk.http.utils.netdiagnosis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a TCP connect probe; the average counts successful connects only.
 */
public class TcpDiagResult {
    public String dest;
    public int port;
    public int count;
    public int success;
    @SerializedName("avg_connect_ms")
    public long avgConnectMs;

    @Override
    public String toString() {
        return "TcpDiagResult{dest=" + dest + ", port=" + port + ", count=" + count
                + ", success=" + success + ", avgConnectMs=" + avgConnectMs + "}";
    }
}
