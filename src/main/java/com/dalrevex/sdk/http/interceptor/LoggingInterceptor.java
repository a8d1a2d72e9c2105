/*
 * Logs each call under the tag OkHttp, more fully at each higher Level: BASIC prints the request
 * line and the response status with elapsed milliseconds, HEADERS adds both header blocks, and
 * BODY adds the request body and the start of the response body.
 */
package com.dalrevex.sdk.http.interceptor;

import com.dalrevex.sdk.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs calls through Logger.print at the given level (sandbox builds use BODY).
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Cap of 64 KiB (65536 bytes) on the response body copied for the log; a longer body is
     * printed cut short, and peekBody leaves the real body unread for the caller.
     */
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Level level;

    public LoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Logger.print("OkHttp", "--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            Logger.print("OkHttp", request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Logger.print("OkHttp", buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Only chain.proceed is timed; the nanosecond difference divided by 1,000,000 gives
        // milliseconds, e.g. 250,000,000 ns prints 250ms.
        Logger.print("OkHttp", "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level != Level.BASIC) {
            Logger.print("OkHttp", response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            Logger.print("OkHttp", response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
