/*
 * Declares one Retrofit POST that uploads a caller-built log body to a path ending in a slash,
 * with a String payload in reply.
 */
package com.dalrevex.sdk.http.service;

import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogHbService extends UnionService {
    @POST("/sdkhblog/v1/")
    Call<Resp<String>> uploadHbLogs(@Body RequestBody body);
}
