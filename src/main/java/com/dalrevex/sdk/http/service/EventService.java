/*
 * Declares the Retrofit requests for event reporting: a GET for the reporting configuration, plus
 * two POSTs that fetch a report task and update its status. Both POSTs send the caller's
 * RequestBody unchanged and return SyncDataTask, and the configuration call carries the
 * IGNORE_ADVERTISING_ID header.
 */
package com.dalrevex.sdk.http.service;

import com.dalrevex.sdk.bean.EventConfig;
import com.dalrevex.sdk.bean.SyncDataTask;
import com.dalrevex.sdk.http.bean.Resp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EventService extends UnionService {

    /**
     * 获取事件上报配置
     */
    @Headers({"IGNORE_ADVERTISING_ID: true"})
    @GET("/syncData/v1/configs")
    Call<Resp<EventConfig>> getEventConfigs();

    /**
     * 获取上报任务
     */
    @POST("/syncData/v1/prepare")
    Call<Resp<SyncDataTask>> getPreReportTask(@Body RequestBody params);

    /**
     * 更新上报任务状态
     */
    @POST("/syncData/v1/updateStatus")
    Call<Resp<SyncDataTask>> updateTaskStatus(@Body RequestBody params);
}
