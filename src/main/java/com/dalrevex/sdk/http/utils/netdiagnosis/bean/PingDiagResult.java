/*
 * Public fields written directly by the ping probe. Gson writes the three round-trip times under
 * snake_case keys and the other fields under their own names.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a ping probe: loss in percent, round-trip times in ms.
 */
public class PingDiagResult {
    public String dest;
    public int count;
    public int loss;
    @SerializedName("min_rtt")
    public long minRtt;
    @SerializedName("avg_rtt")
    public long avgRtt;
    @SerializedName("max_rtt")
    public long maxRtt;

    @Override
    public String toString() {
        return "PingDiagResult{dest=" + dest + ", count=" + count + ", loss=" + loss
                + ", minRtt=" + minRtt + ", avgRtt=" + avgRtt + ", maxRtt=" + maxRtt + "}";
    }
}
