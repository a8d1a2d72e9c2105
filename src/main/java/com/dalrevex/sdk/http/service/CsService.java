/*
 * Declares one Retrofit GET that returns an unread status as a raw JsonObject; its path has no
 * leading slash, so it resolves against the base URL's path.
 */
package com.dalrevex.sdk.http.service;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.http.bean.Resp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CsService extends UnionService {
    @GET("api/customerComment/getUnread")
    Call<Resp<JsonObject>> getUnReadStatus();
}
