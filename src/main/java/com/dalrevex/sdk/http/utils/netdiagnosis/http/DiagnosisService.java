/*
 * Retrofit endpoints: a root GET used as the HTTP probe, and a GET of an absolute URL returning
 * the diagnosis config.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.http;

import com.dalrevex.sdk.http.utils.netdiagnosis.bean.NetDiagResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DiagnosisService {

    @GET("/")
    Call<ResponseBody> netDiagnosis();

    @GET
    Call<NetDiagResult> getDiagConfig(@Url String url);
}
