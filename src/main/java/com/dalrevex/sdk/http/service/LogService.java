/*
 * Declares one Retrofit POST that sends a caller-built log body to /sdklog/v1/, keeping the
 * trailing slash, and returns a String payload.
 */
package com.dalrevex.sdk.http.service;

import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogService extends UnionService {
    @POST("/sdklog/v1/")
    Call<Resp<String>> uploadLogs(@Body RequestBody body);
}
