/*
 * Read-only config parsed by Gson from the report answer: the host to probe and one flag each for
 * the ping, TCP and HTTP probes. Flags absent from the JSON stay false, and there are no setters.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Diagnosis config from the network report URL: the destination and which probes run.
 */
public class NetDiagResult {
    private String dest;
    @SerializedName("ping_enable")
    private boolean pingEnable;
    @SerializedName("tcp_enable")
    private boolean tcpEnable;
    @SerializedName("http_enable")
    private boolean httpEnable;

    public String getDest() {
        return dest;
    }

    public boolean isPingEnable() {
        return pingEnable;
    }

    public boolean isTcpEnable() {
        return tcpEnable;
    }

    public boolean isHttpEnable() {
        return httpEnable;
    }
}
