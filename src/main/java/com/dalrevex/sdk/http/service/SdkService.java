/*
 * Declares three independent Retrofit POSTs that upload an Adjust identifier, a Firebase token and
 * an AppsFlyer identifier. Each sends a caller-built body unchanged and returns a None payload.
 */
package com.dalrevex.sdk.http.service;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SdkService extends UnionService {
    @POST("/api/v1/adjust/upload")
    Call<Resp<None>> uploadAdjustId(@Body RequestBody body);

    @POST("/api/v1/firebase/upload")
    Call<Resp<None>> uploadFirebaseToken(@Body RequestBody body);

    @POST("/api/v1/appsflyer/upload")
    Call<Resp<None>> uploadAppsFlyerId(@Body RequestBody body);

}
