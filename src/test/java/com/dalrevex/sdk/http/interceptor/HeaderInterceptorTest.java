/*
 * Checks HeaderInterceptor. Marker headers are removed before the request goes on, and their
 * values become the chain's connect, read and write timeouts. The persisted user's token is added
 * as authorization unless the call sets its own. A final interceptor replaces the network: it
 * records what it receives and answers 200 without making any connection.
 */
package com.dalrevex.sdk.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.auth.UserPersisted;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {
    /**
     * Written by the recording interceptor on each call, so the second call overwrites what the
     * first left.
     */
    private Request sent;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    @Test
    public void markerHeadersAreStrippedAndTimeoutsApplied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        UnionUser user = new UnionUser();
        user.setToken("t0k");
        // The persisted user whose token the interceptor should add.
        UserPersisted.setAuthUser(context, user);

        // stands in for the network: records what the header interceptor hands on
        Interceptor network = chain -> {
            sent = chain.request();
            connectTimeout = chain.connectTimeoutMillis();
            readTimeout = chain.readTimeoutMillis();
            writeTimeout = chain.writeTimeoutMillis();
            // OkHttp's Response.Builder needs the request, protocol, code and message to build;
            // the body is a small JSON text with no media type.
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{}", null)).build();
        };
        // The header interceptor comes first, so the recorder sees the rewritten request and the
        // adjusted timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(context))
                .addInterceptor(network)
                .build();

        client.newCall(new Request.Builder().url("http://127.0.0.1/api/v1/order")
                .header("CONNECT_TIMEOUT", "15000").header("READ_TIMEOUT", "15000").header("WRITE_TIMEOUT", "12000")
                .header("IGNORE_ADVERTISING_ID", "true").build()).execute().close();
        assertNull(sent.header("CONNECT_TIMEOUT"));
        assertNull(sent.header("READ_TIMEOUT"));
        assertNull(sent.header("WRITE_TIMEOUT"));
        assertNull(sent.header("IGNORE_ADVERTISING_ID"));
        // The marker strings become milliseconds on the chain, for example "12000" becomes a write
        // timeout of 12000.
        assertEquals(15000, connectTimeout);
        assertEquals(15000, readTimeout);
        assertEquals(12000, writeTimeout);
        // the signed-in user's token is added
        assertEquals("gt t0k", sent.header("authorization"));

        // without markers the client's own timeouts stay, and a call's own authorization is kept
        client.newCall(new Request.Builder().url("http://127.0.0.1/api/v1/tokenRefresh")
                .header("authorization", "gt other").build()).execute().close();
        // 10000 is OkHttp's default 10 s read timeout, which applies when no marker is given.
        assertEquals(10000, readTimeout);
        assertEquals("gt other", sent.header("authorization"));
        // Clears the persisted user so later tests do not inherit the token.
        AuthManager.logout(context);
    }
}
