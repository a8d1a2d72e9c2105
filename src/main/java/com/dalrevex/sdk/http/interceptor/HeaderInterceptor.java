/*
 * Rewrites each outgoing request in one pass: it reads the marker headers from the original
 * request, removes them from a copy, adds the common headers from HeaderFactory, and proceeds
 * through a chain that carries any timeouts set for that call.
 */
package com.dalrevex.sdk.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.http.utils.HeaderFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers and turns the marker headers of the service annotations
 * (CONNECT_TIMEOUT/READ_TIMEOUT/WRITE_TIMEOUT in ms, IGNORE_ADVERTISING_ID) into call settings;
 * the markers are not sent.
 */
public class HeaderInterceptor implements Interceptor {
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";
    private static final String IGNORE_ADVERTISING_ID = "IGNORE_ADVERTISING_ID";

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // parseBoolean gives true only for "true" in any letter case, so a missing or different
        // value passes false to HeaderFactory.
        boolean ignoreAdId = Boolean.parseBoolean(request.header(IGNORE_ADVERTISING_ID));
        Request.Builder builder = request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .removeHeader(IGNORE_ADVERTISING_ID);
        // A header the call sets itself (e.g. authorization of tokenRefresh) is kept
        for (Map.Entry<String, String> entry : HeaderFactory.create(context, ignoreAdId).entrySet()) {
            if (entry.getValue() != null && request.header(entry.getKey()) == null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        Chain timedChain = chain;
        // Marker values are read from the original request, because the builder copy no longer
        // holds them.
        String connect = request.header(CONNECT_TIMEOUT);
        if (!TextUtils.isEmpty(connect)) {
            // Values are whole milliseconds and are trimmed first, so a CONNECT_TIMEOUT of " 15000
            // " sets 15 s; a value that is not an integer throws NumberFormatException out of
            // intercept.
            timedChain = timedChain.withConnectTimeout(Integer.parseInt(connect.trim()), TimeUnit.MILLISECONDS);
        }
        String read = request.header(READ_TIMEOUT);
        if (!TextUtils.isEmpty(read)) {
            timedChain = timedChain.withReadTimeout(Integer.parseInt(read.trim()), TimeUnit.MILLISECONDS);
        }
        String write = request.header(WRITE_TIMEOUT);
        if (!TextUtils.isEmpty(write)) {
            timedChain = timedChain.withWriteTimeout(Integer.parseInt(write.trim()), TimeUnit.MILLISECONDS);
        }
        // Each with-timeout call returns a new chain, so only this call gets the timeouts and the
        // client's defaults stay as they were.
        return timedChain.proceed(builder.build());
    }
}
