/*
 * Declares Retrofit GETs for announcements: a list query and a detail query built from caller
 * maps, and one fetch with no parameters. All three return raw JsonObject payloads that the caller
 * reads by field name.
 */
package com.dalrevex.sdk.http.service;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.http.bean.Resp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GameService extends UnionService {
    
    @GET("/fe/notification/getList")
    Call<Resp<JsonObject>> getAnnouncementList(@QueryMap Map<String, Object> map);

    @GET("/fe/notification/getDetail")
    Call<Resp<JsonObject>> getAnnouncementDetail(@QueryMap Map<String, Object> map);

    @GET("/api/loadPost/client")
    Call<Resp<JsonObject>> getAnnouncement();
}
