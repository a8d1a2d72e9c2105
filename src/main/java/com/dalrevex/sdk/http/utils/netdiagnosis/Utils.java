/*
 * Lazily builds and caches two process-wide HTTP clients for the diagnosis code: a Volley request
 * queue and an OkHttp client with 10-second timeouts. Both getters are synchronized, so concurrent
 * first calls still create only one instance of each.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared clients of the network diagnosis: one Volley queue and one short-timeout OkHttp client.
 */
public class Utils {
    private static RequestQueue requestQueue;
    private static OkHttpClient okHttpClient;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used so the queue, which lives as long as the process,
            // never holds an Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Built once, so every later caller shares this client and its connection pool.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
