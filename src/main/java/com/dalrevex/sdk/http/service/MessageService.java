/*
 * Declares one Retrofit POST to /tpApi/openMessages that sends the caller's body unchanged and
 * returns the reply as a raw JsonObject for the caller to read by field name.
 */
package com.dalrevex.sdk.http.service;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageService extends UnionService {

    @POST("/tpApi/openMessages")
    Call<Resp<JsonObject>> reportOpenNotification(@Body RequestBody body);

}
