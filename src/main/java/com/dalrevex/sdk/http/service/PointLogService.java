/*
 * Declares one Retrofit POST that uploads a caller-built game log body. Its reply carries a None
 * payload, so Resp's own fields are all there is to check.
 */
package com.dalrevex.sdk.http.service;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PointLogService extends UnionService {

    @POST("/game_log/v1")
    Call<Resp<None>> postUploadGameLog(@Body RequestBody map);
}
