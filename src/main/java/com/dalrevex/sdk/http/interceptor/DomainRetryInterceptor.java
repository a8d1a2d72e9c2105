package com.dalrevex.sdk.http.interceptor;

import com.dalrevex.sdk.http.HttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On a DNS failure or a timeout, sends the request once more on the backup domain that
 * HttpClient.processRequest gives; without one the failure stands.
 */
public class DomainRetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (UnknownHostException | SocketTimeoutException e) {
            Request backup = HttpClient.getInstance().processRequest(request);
            if (backup == null) {
                throw e;
            }
            return chain.proceed(backup);
        }
    }
}
