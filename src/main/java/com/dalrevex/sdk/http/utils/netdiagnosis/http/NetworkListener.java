/*
 * Records timings of OkHttp call phases into one HttpDiagResult, using wall-clock milliseconds.
 * Start events save a timestamp in a field, and the matching end event stores the difference. For
 * example, dnsStart at 1000 and dnsEnd at 1030 give a DNS time of 30 ms. Fields are never reset,
 * so an instance tracks a single call, and HttpDiag creates one per probe. The request-side events
 * are only logged, while DNS, TLS, connect, first-byte, all-byte and total times go into the
 * result.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.http;

import android.util.Log;

import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkListener extends EventListener {
    private final String TAG = "NetworkListener";
    /**
     * connectEnd is also the base for first-byte and all-byte times, so it is seeded at call start
     * and advanced by connection events.
     */
    private long dnsStart, connectStart, secureConnectStart, connectEnd, callStart;

    private HttpDiagResult httpDiagResult = new HttpDiagResult();

    public NetworkListener() {
    }

    /**
     * Returns the live object, which later events may still update. A new empty result is returned
     * only if the field is null.
     */
    public HttpDiagResult getHttpDiagResult() {
        if (httpDiagResult != null) {
            return httpDiagResult;
        }
        return new HttpDiagResult();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        callStart = System.currentTimeMillis();
        // Gives the byte-timing events a base when no connect events fire for the call.
        connectEnd = callStart;
        Log.d(TAG, "callStart = " + callStart);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dnsStart = System.currentTimeMillis();
        Log.d(TAG, "dnsStart = " + dnsStart);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        long dnsEnd = System.currentTimeMillis();
        Log.d(TAG, "dnsEnd = " + dnsEnd);
        if (httpDiagResult != null) {
            // If several lookups happen in one call, the last one's duration is the one kept.
            httpDiagResult.setDnsTime(dnsEnd - dnsStart);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        connectStart = System.currentTimeMillis();
        Log.d(TAG, "connectStart = " + connectStart);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // TLS events fire only for HTTPS, so plain HTTP calls never set a TLS time.
        secureConnectStart = System.currentTimeMillis();
        Log.d(TAG, "secureConnectStart = " + secureConnectStart);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long secureConnectEnd = System.currentTimeMillis();
        Log.d(TAG, "secureConnectEnd = " + secureConnectEnd);
        if (httpDiagResult != null) {
            httpDiagResult.setTlsTime(secureConnectEnd - secureConnectStart);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Each route attempt resets connectStart, so the recorded connect time is that of the last
        // attempt.
        connectEnd = System.currentTimeMillis();
        Log.d(TAG, "connectEnd = " + connectEnd);
        if (httpDiagResult != null) {
            httpDiagResult.setConnectTime(connectEnd - connectStart);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed attempt also records its duration and moves connectEnd. A later successful
        // attempt overwrites both.
        connectEnd = System.currentTimeMillis();
        Log.d(TAG, "connectFailed = " + connectEnd);
        if (httpDiagResult != null) {
            httpDiagResult.setConnectTime(connectEnd - connectStart);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        // This event and the request-body events are only logged, and none of them feeds the
        // result.
        long requestHeadersStart = System.currentTimeMillis();
        Log.d(TAG, "requestHeadersStart = " + requestHeadersStart);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        long requestHeadersEnd = System.currentTimeMillis();
        Log.d(TAG, "requestHeadersEnd = " + requestHeadersEnd);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        long requestBodyStart = System.currentTimeMillis();
        Log.d(TAG, "requestBodyStart = " + requestBodyStart);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        long requestBodyEnd = System.currentTimeMillis();
        Log.d(TAG, "requestBodyEnd = " + requestBodyEnd);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        long responseHeadersStart = System.currentTimeMillis();
        Log.d(TAG, "responseHeadersStart = " + responseHeadersStart);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        long responseHeadersEnd = System.currentTimeMillis();
        Log.d(TAG, "responseHeadersEnd = " + responseHeadersEnd);
        if (httpDiagResult != null) {
            // Measured from connect end, not from request start, so it includes sending the
            // request and server processing; with a pooled connection connectEnd is the call start.
            httpDiagResult.setFirstByteTime(responseHeadersEnd - connectEnd);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        long responseBodyStart = System.currentTimeMillis();
        Log.d(TAG, "responseBodyStart = " + responseBodyStart);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        long responseBodyEnd = System.currentTimeMillis();
        Log.d(TAG, "responseBodyEnd = " + responseBodyEnd);
        if (httpDiagResult != null) {
            // Example: connectEnd at 1200 and responseBodyEnd at 1500 give 300 ms, which covers
            // the request, the wait and the whole body.
            httpDiagResult.setAllByteTime(responseBodyEnd - connectEnd);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        long callEnd = System.currentTimeMillis();
        Log.d(TAG, "callEnd = " + callEnd);
        if (httpDiagResult != null) {
            // Total time from callStart to callEnd, covering every phase including any retries.
            httpDiagResult.setRequestTime(callEnd - callStart);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        long callFailed = System.currentTimeMillis();
        Log.d(TAG, "callFailed = " + callFailed);
        if (httpDiagResult != null) {
            // Failed calls also get a total time, measured to the moment of failure.
            httpDiagResult.setRequestTime(callFailed - callStart);
        }
    }
}
