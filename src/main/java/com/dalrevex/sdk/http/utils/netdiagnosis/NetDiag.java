/*
 * Fetches a diagnosis config from the network-report URL and then runs repeated ping, TCP and HTTP
 * probes against the destination it names. initNetDiagnosis reads UnionConfig from ConfigStorage
 * and requests the config through Retrofit. A non-null body is passed to startNetDiagnosis, which
 * posts a self-rescheduling runnable on the main looper. Each probe's result is stored in
 * NetDiagStorage under its own key. The singleton's mHandler and runnable are the state shared by
 * startNetDiagnosis and stopNetDiagnosis. A Volley-based fetch parses the same config with Gson
 * and follows the same path.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Clazz;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.NetDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.TcpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.http.DiagnosisService;
import com.dalrevex.sdk.http.utils.netdiagnosis.http.HttpDiag;
import com.dalrevex.sdk.http.utils.netdiagnosis.ping.PingDiag;
import com.dalrevex.sdk.http.utils.netdiagnosis.storage.NetDiagStorage;
import com.dalrevex.sdk.http.utils.netdiagnosis.tcp.TcpDiag;
import com.dalrevex.sdk.storage.ConfigStorage;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetDiag {

    /**
     * Delay between diagnosis rounds in milliseconds: 60 * 1000 = 60,000 ms, or one minute.
     */
    private static final int netDiagnosisTime = 60 * 1000;

    private final String TAG = "NetDiag";
    /**
     * Holds the latest handler and its self-reposting runnable, so stopNetDiagnosis and a later
     * startNetDiagnosis can cancel the pending round.
     */
    private Handler mHandler;
    private Runnable runnable;

    private NetDiag() {
    }

    private static volatile NetDiag INSTANCE;

    /**
     * Double-checked lazy init; INSTANCE is volatile, and the synchronized block makes the single
     * construction.
     */
    public static NetDiag getInstance() {
        if (INSTANCE == null) {
            synchronized (NetDiag.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetDiag();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Entry point. It does nothing unless a config exists and has a non-empty network-report URL.
     * Otherwise it starts the asynchronous config fetch, and diagnosis begins only when that fetch
     * succeeds.
     */
    public void initNetDiagnosis(Context context) {
        final UnionConfig unionConfig = ConfigStorage.getInstance().getCfg();
        if (unionConfig == null || TextUtils.isEmpty(unionConfig.getNetworkReportUrl())) {
            Log.d(TAG, "no need to startNetDiagnosis");
            return;
        }

        // Setup errors are logged rather than thrown, so a failed start never reaches the caller.
        try {
            doRetrofitRequest(context, unionConfig);
        } catch (Exception e) {
            String errorMsg;
            if (!TextUtils.isEmpty(e.getMessage())) {
                errorMsg = "initNetDiagnosis error = " + e.getMessage();
            } else {
                errorMsg = "initNetDiagnosis error";
            }
            Log.e(TAG, errorMsg);
        }
    }

    /**
     * Replaces any running schedule with one driven by the given config, and runs the first round
     * right away.
     */
    private void startNetDiagnosis(Context context, NetDiagResult netDiagResult) {
        // The old runnable must be removed before the fields are reassigned. After reassignment it
        // could no longer be cancelled, and two loops would run side by side.
        if (mHandler != null) {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
        }
        // The main looper means each round, and the start of each probe, runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Each probe is enabled separately by its flag in the config, and all enabled
                    // probes use the same destination.
                    if (netDiagResult.isPingEnable()) {
                        PingDiag.start(netDiagResult.getDest(), 10, new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String task, Object object) {
                                // The cast must match the object the ping probe dispatches, or the
                                // ClassCastException surfaces inside the callback.
                                NetDiagStorage.getInstance(context).setNetDiagResult("PING_DIAG_RESULT_KEY", (PingDiagResult) object);
                                Log.d(TAG, object.toString());
                            }
                        });
                    }
                    if (netDiagResult.isTcpEnable()) {
                        TcpDiag.start(netDiagResult.getDest(), 80, 10, new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String task, Object object) {
                                NetDiagStorage.getInstance(context).setNetDiagResult("TCP_DIAG_RESULT_KEY", (TcpDiagResult) object);
                                Log.d(TAG, object.toString());
                            }
                        });
                    }
                    if (netDiagResult.isHttpEnable()) {
                        HttpDiag.start(context, netDiagResult.getDest(), new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String task, Object object) {
                                NetDiagStorage.getInstance(context).setNetDiagResult("HTTP_DIAG_RESULT_KEY", (HttpDiagResult) object);
                                Log.d(TAG, object.toString());
                            }
                        });
                    }
                    // Rescheduling is the last step of the try block. If an earlier step throws,
                    // the catch skips it and no further rounds run until startNetDiagnosis is
                    // called again.
                    mHandler.postDelayed(this, netDiagnosisTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // post rather than postDelayed, so the first round runs as soon as the main looper reaches
        // it.
        mHandler.post(runnable);
    }

    /**
     * Fetches the config as JSON with Volley, converts it to NetDiagResult with Gson and hands it
     * to startNetDiagnosis.
     */
    private void doVolleyRequest(final Context context, UnionConfig unionConfig) {
        Response.Listener<JSONObject> netDiagnosisListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A null response or one whose string form is empty is only logged, and
                    // diagnosis does not start.
                    if (response != null && !TextUtils.isEmpty(response.toString())) {
                        Gson gson = new Gson();
                        NetDiagResult netDiagResult = gson.fromJson(response.toString(), NetDiagResult.class);
                        if (netDiagResult != null) {
                            startNetDiagnosis(context, netDiagResult);
                        } else {
                            Log.e(TAG, "initNetDiagnosis netDiagResult is null");
                        }
                    } else {
                        Log.e(TAG, "initNetDiagnosis response is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener netDiagnosisErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg;
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    errorMsg = "initNetDiagnosis error = " + error.getMessage();
                } else {
                    errorMsg = "initNetDiagnosis error";
                }
                Log.e(TAG, errorMsg);
            }
        };

        // GET with a null JSON body, so no request payload is sent.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                unionConfig.getNetworkReportUrl(), null, netDiagnosisListener, netDiagnosisErrorListener);

        RequestQueue requestQueue = Utils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the config through Retrofit. Nothing is attempted unless the Gson converter class is
     * reported present by Clazz.isDependency.
     */
    private void doRetrofitRequest(final Context context, UnionConfig unionConfig) {
        try {
            if (Clazz.isDependency("retrofit2.converter.gson.GsonConverterFactory")) {
                // Retrofit requires a base URL. getDiagConfig passes the full report URL through
                // @Url, and an absolute URL there replaces the base.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                DiagnosisService diagnosisService = retrofit.create(DiagnosisService.class);
                Call<NetDiagResult> call = diagnosisService.getDiagConfig(unionConfig.getNetworkReportUrl());
                // The call runs asynchronously, and on Android Retrofit delivers these callbacks
                // on the main thread by default.
                call.enqueue(new Callback<NetDiagResult>() {
                    @Override
                    public void onResponse(Call<NetDiagResult> call, retrofit2.Response<NetDiagResult> response) {
                        try {
                            // Retrofit gives a null body for non-2xx responses, so those are
                            // logged here instead of starting diagnosis.
                            if (response.body() != null) {
                                startNetDiagnosis(context, response.body());
                            } else {
                                Log.e(TAG, "initNetDiagnosis response.body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NetDiagResult> call, Throwable t) {
                        // Failure is only logged, with no retry. Diagnosis stays off until
                        // initNetDiagnosis is called again.
                        Log.e(TAG, "initNetDiagnosis onFailure");
                    }
                });
            } else {
                Log.e(TAG, "retrofit2:converter-gson plugin is not exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the pending next round only. Probe callbacks already started still arrive and store
     * their results, and the fields are kept for a later start.
     */
    public void stopNetDiagnosis() {
        if (mHandler != null) {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
        }
    }
}
