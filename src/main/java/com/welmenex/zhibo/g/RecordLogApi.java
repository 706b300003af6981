/*
 * Declares a Retrofit service with one call that POSTs a fastjson JSONObject as the request body
 * to the record-log path and emits the server's HttpResult<String> through an RxJava 1 Observable.
 */
package com.welmenex.zhibo.g;

import com.alibaba.fastjson.JSONObject;
import com.welmenex.retrofit.callback.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface RecordLogApi {
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/recordlog")
    Observable<HttpResult<String>> postRecordLog(@Body JSONObject jsonObject);
}
