/*
 * Fills one TrafficMetadata per call, registers it under its Request before the call proceeds, and
 * completes it once a response comes back.
 */
package com.dalrevex.sdk.http.interceptor;

import com.dalrevex.sdk.http.model.TrafficMetadata;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the size, status and duration of each call into TrafficMetadata.
 */
public class DataCaptureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TrafficMetadata metadata = new TrafficMetadata();
        metadata.url = request.url().toString();
        metadata.startTime = System.currentTimeMillis();
        // contentLength is -1 when the size is unknown, as with a streamed body; a request with no
        // body gives 0.
        metadata.requestBytes = request.body() != null ? request.body().contentLength() : 0;
        TrafficMetadata.put(request, metadata);
        Response response = chain.proceed(request);
        metadata.responseCode = response.code();
        metadata.responseBytes = response.body() != null ? response.body().contentLength() : 0;
        // Measured when proceed returns, before the caller reads the body; if proceed throws, the
        // code, response size and cost stay unset.
        metadata.costMs = System.currentTimeMillis() - metadata.startTime;
        return response;
    }
}
