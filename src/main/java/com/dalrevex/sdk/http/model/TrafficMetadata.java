/*
 * Keeps the traffic figures of a call in a static map keyed by the Request object, so a later
 * stage that holds the same Request can take them out again. put stores or replaces an entry, and
 * remove drops it and prints it through toString.
 */
package com.dalrevex.sdk.http.model;

import com.dalrevex.sdk.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Traffic figures of one call, kept per request from DataCaptureInterceptor until the callback
 * removes them; removal logs them.
 */
public class TrafficMetadata {
    /**
     * A ConcurrentHashMap lets different threads put and remove at once, but it rejects null keys,
     * hence the null guard in remove.
     */
    private static final Map<Request, TrafficMetadata> METADATA = new ConcurrentHashMap<>();

    public String url;
    public long startTime;
    public long requestBytes;
    public int responseCode;
    public long responseBytes;
    public long costMs;

    public static void put(Request request, TrafficMetadata metadata) {
        METADATA.put(request, metadata);
    }

    public static void remove(Request request) {
        if (request == null) {
            return;
        }
        TrafficMetadata metadata = METADATA.remove(request);
        if (metadata != null) {
            Logger.print("TrafficMetadata", metadata.toString());
        }
    }

    @Override
    public String toString() {
        return "{url=" + url + ", requestBytes=" + requestBytes + ", responseCode=" + responseCode
                + ", responseBytes=" + responseBytes + ", costMs=" + costMs + "}";
    }
}
