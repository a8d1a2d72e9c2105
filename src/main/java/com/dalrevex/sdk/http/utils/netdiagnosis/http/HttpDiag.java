package com.dalrevex.sdk.http.utils.netdiagnosis.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Clazz;
import com.dalrevex.sdk.http.utils.netdiagnosis.Utils;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpDiag {
    /**
     * Context is used only for the Volley request queue, and dest is the scheme-normalized target.
     */
    private final Context context;
    private final String dest;
    private final Dispatcher iDispatcherCallback;

    private final String TAG = "HttpDiag";

    private HttpDiag(Context context, String dest, Dispatcher dispatcher) {
        this.context = context;
        this.dest = dest;
        this.iDispatcherCallback = dispatcher;
    }

    public static void start(Context context, String dest, Dispatcher iDispatcherCallback) {
        try {
            if (!dest.regionMatches(true, 0, "http://", 0, 7)
                    && !dest.regionMatches(true, 0, "https://", 0, 8)) {
                dest = "http://" + dest;
            }
            new HttpDiag(context, dest, iDispatcherCallback).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void run() {
        try {
            doRetrofitRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the listener's own result object, which holds whatever phase timings OkHttp events
     * recorded, and dispatches it. It is used on success, on failure and on a setup exception.
     */
    private void postCallback(NetworkListener listener, int httpCode) {
        HttpDiagResult httpDiagResult = listener.getHttpDiagResult();
        httpDiagResult.setDest(dest);
        httpDiagResult.setHttpCode(httpCode);
        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "completed", httpDiagResult);
    }

    private void doVolleyRequest() {

        final HttpDiagResult httpDiagResult = new HttpDiagResult();
        httpDiagResult.setDest(dest);

        // Taken before the request is queued, so the measured time includes time waiting in the
        // Volley queue.
        final long callStart = System.currentTimeMillis();
        Response.Listener<String> httpDiagListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    long allRequestTime = System.currentTimeMillis() - callStart;
                    httpDiagResult.setRequestTime(allRequestTime);
                    // Volley reaches this listener only for a successful response, and the code is
                    // reported as 200 whatever the actual 2xx status.
                    httpDiagResult.setHttpCode(200);
                    DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "completed", httpDiagResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener httpDiagErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    long allRequestTime = System.currentTimeMillis() - callStart;
                    httpDiagResult.setRequestTime(allRequestTime);
                    // -2 marks an error with no network response, such as a timeout or no
                    // connection.
                    int statusCode = -2;
                    if (error != null && error.networkResponse != null) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    httpDiagResult.setHttpCode(statusCode);
                    // Dispatched before logging, so a failed probe still delivers a result with
                    // its elapsed time.
                    DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "completed", httpDiagResult);

                    String errorMsg;
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        errorMsg = "initNetDiagnosis run error = " + error.getMessage();
                    } else {
                        errorMsg = "initNetDiagnosis run error";
                    }
                    Log.e(TAG, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.GET, dest,
                httpDiagListener, httpDiagErrorListener);
        RequestQueue requestQueue = Utils.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Does nothing, and dispatches nothing, when the Gson converter dependency is absent.
     */
    private void doRetrofitRequest() {
        if (Clazz.isDependency("retrofit2.converter.gson.GsonConverterFactory")) {
            // Created outside the try, so the catch block can still report through it.
            final NetworkListener networkListener = new NetworkListener();
            try {
                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(dest.endsWith("/") ? dest : dest + "/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Utils.getOkHttpClient().newBuilder()
                                .eventListener(networkListener)
                                .build())
                        .build();
                DiagnosisService connectionService = retrofit.create(DiagnosisService.class);
                Call<ResponseBody> call = connectionService.netDiagnosis();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            // Any status code, including 4xx and 5xx, counts as a response and is
                            // reported unchanged.
                            postCallback(networkListener, response.code());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        postCallback(networkListener, -1);
                        String errorMsg;
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            errorMsg = "httpDiag run onFailure = " + t.getMessage();
                        } else {
                            errorMsg = "httpDiag run onFailure";
                        }
                        Log.e(TAG, errorMsg);
                    }
                });
            } catch (Exception e) {
                // Reached, for example, when the base URL cannot be parsed. The result carries -2
                // and whatever timings were already recorded.
                postCallback(networkListener, -2);
                String errorMsg;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    errorMsg = "httpDiag run error = " + e.getMessage();
                } else {
                    errorMsg = "httpDiag run error";
                }
                Log.e(TAG, errorMsg);
            }
        } else {
            Log.e(TAG, "retrofit2:converter-gson plugin is not exists");
        }
    }
}
