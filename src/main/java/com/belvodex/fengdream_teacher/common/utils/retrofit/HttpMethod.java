/*
 * Declares a Retrofit service whose calls take their endpoint at call time through @Url and return
 * the raw ResponseBody, so callers parse responses themselves.
 */
package com.belvodex.fengdream_teacher.common.utils.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit请求方式
 */
public interface HttpMethod {

    /**
     * Each map entry becomes a query-string parameter on the supplied URL.
     */
    @GET
    Call<ResponseBody> getMethod(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMethod(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The caller builds the body, for example a multipart one for files, and it is sent unchanged.
     */
    @POST
    Call<ResponseBody> uploadFileOrImage(@Url String url, @Body RequestBody body);
}
